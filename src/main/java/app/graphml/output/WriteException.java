package app.graphml.output;

/**
 * GraphML output that cannot be written.
 */
public class WriteException extends Exception {
    public WriteException(String message) {
        super(message);
    }
}
