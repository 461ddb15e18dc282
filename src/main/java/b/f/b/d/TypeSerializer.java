package b.f.b.d;

/**
 * Writes values of the types it can handle as GraphML content.
 */
public interface TypeSerializer {
    boolean canSerialize(Object value);

    void serialize(WriteContext context, Object value) throws WriteException;
}
