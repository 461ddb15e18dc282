/*
 * Immutable wrapper around a single int index fixed at construction.
 */
package app.table;

final class IndexHolder {

    final int index;

    IndexHolder(int index) {
        super();
        this.index = index;
    }
}
