package b.f.b.d;

import java.util.Collection;

/**
 * Writes the data of one key: a handler that declares no key attributes writes no key.
 */
public interface OutputHandler {
    Collection createKeyAttributes();

    void writeData(WriteContext context, Object item) throws WriteException;
}
