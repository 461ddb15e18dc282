package app.table;

/**
 * Key-seed helper of the code's hidden strings under its second name: the same mixing as RecordBuilder.
 */
public class BitKey extends RecordBuilder {
    BitKey(long high, long low) {
        super(high, low);
    }

    public static BitKey create(long high, long low, Object owner) {
        return new BitKey(high, low);
    }

    public long derive(long key) {
        return apply(key);
    }
}
