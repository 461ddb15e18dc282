package b.f.b.input;

import app.graphml.input.GraphMLException;

/**
 * A GraphML read that cannot go on.
 */
public class ReadException extends GraphMLException {
    public ReadException(String message) {
        super(message);
    }
}
