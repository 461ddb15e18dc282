/*
 * Converts a value, given a source and a target graph node.
 */
package app.table;

public interface Transformer {
  Object transform(GraphNode source, Object value, GraphNode target);
}
