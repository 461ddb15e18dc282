package app.table;

/**
 * Key-seed helper of the code's hidden strings: it mixes its arguments into a long and decodes nothing.
 */
public class RecordBuilder {
    private final long high;
    private final long low;

    RecordBuilder(long high, long low) {
        this.high = high;
        this.low = low;
    }

    public static RecordBuilder create(long high, long low, Object owner) {
        return new RecordBuilder(high, low);
    }

    public long apply(long key) {
        return (high ^ key) * 31 + (low >>> 16);
    }

    public long getKey(long key) {
        return apply(key);
    }
}
