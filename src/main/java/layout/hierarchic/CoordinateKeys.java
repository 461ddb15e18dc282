package layout.hierarchic;

/**
 * Keys of the node data the horizontal placement reads: the room each node needs on its left and right.
 */
final class CoordinateKeys {
    static final Object LEFT_SPACE = "LEFT_SPACE";
    static final Object RIGHT_SPACE = "RIGHT_SPACE";

    private CoordinateKeys() {
    }
}
