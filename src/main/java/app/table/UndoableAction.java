package app.table;

/**
 * An edit that can be taken back and done again.
 */
abstract class UndoableAction {
    public abstract void undo();

    public abstract void redo();
}
