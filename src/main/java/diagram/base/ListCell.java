package diagram.base;

/**
 * A cell of an {@link ItemList}: its item and its neighbours.
 */
public class ListCell {
    Object info;
    ListCell pred;
    ListCell succ;

    ListCell(Object info) {
        this.info = info;
    }

    public ListCell succ() {
        return succ;
    }

    public ListCell pred() {
        return pred;
    }

    public Object getInfo() {
        return info;
    }
}
