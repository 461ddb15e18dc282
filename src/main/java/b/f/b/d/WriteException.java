package b.f.b.d;

/**
 * A GraphML write that cannot go on.
 */
public class WriteException extends app.graphml.output.WriteException {
    public WriteException(String message) {
        super(message);
    }
}
