package b.f.b.d;

/**
 * A context that writes where its parent does, with properties of its own over the parent's.
 */
public class ChildWriteContext extends WriteContext {
    public ChildWriteContext(WriteContext parent) {
        super(parent);
    }
}
