package diagram.base;

import java.util.Arrays;

/**
 * A doubly linked list whose cells can be held and walked, and items inserted or removed at a cell.
 */
public class ItemList {
    private ListCell first;
    private ListCell last;
    private int size;

    public ItemList() {
    }

    public ItemList(Object[] items) {
        for (Object item : items) {
            add(item);
        }
    }

    public ListCell firstCell() {
        return first;
    }

    public ListCell lastCell() {
        return last;
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public void clear() {
        first = null;
        last = null;
        size = 0;
    }

    public void add(Object item) {
        addLast(item);
    }

    public void addLast(Object item) {
        insert(item, last, null);
    }

    public void addFirst(Object item) {
        insert(item, null, first);
    }

    /** Inserts the item in front of the cell and returns the new cell. */
    public ListCell insertBefore(Object item, ListCell cell) {
        return insert(item, cell.pred, cell);
    }

    /** Inserts the item behind the cell and returns the new cell. */
    public ListCell insertAfter(Object item, ListCell cell) {
        return insert(item, cell, cell.succ);
    }

    public void removeCell(ListCell cell) {
        if (cell.pred == null) {
            first = cell.succ;
        } else {
            cell.pred.succ = cell.succ;
        }
        if (cell.succ == null) {
            last = cell.pred;
        } else {
            cell.succ.pred = cell.pred;
        }
        size--;
    }

    /** Fills the array with the items in order (a larger one is made if it is too short) and returns it. */
    public Object[] toArray(Object[] array) {
        if (array.length < size) {
            array = Arrays.copyOf(array, size);
        }
        int i = 0;
        for (ListCell cell = first; cell != null; cell = cell.succ) {
            array[i++] = cell.info;
        }
        return array;
    }

    private ListCell insert(Object item, ListCell pred, ListCell succ) {
        ListCell cell = new ListCell(item);
        cell.pred = pred;
        cell.succ = succ;
        if (pred == null) {
            first = cell;
        } else {
            pred.succ = cell;
        }
        if (succ == null) {
            last = cell;
        } else {
            succ.pred = cell;
        }
        size++;
        return cell;
    }
}
