/*
 * Callbacks for a node being added, removed or changed, and for a clear.
 */
package app.table;

public interface NodeListener {
    public void nodeAdded(Node2 node);
    public void nodeRemoved(Node2 node);
    public void nodeChanged(Node2 node);
    public void clear();
}
