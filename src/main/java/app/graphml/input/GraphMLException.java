package app.graphml.input;

/**
 * GraphML input that cannot be read.
 */
public class GraphMLException extends Exception {
    public GraphMLException(String message) {
        super(message);
    }
}
