/*
 * Computes a layout result for an edge realizer at a point.
 */
package app.table;

public interface LabelPlacer {
  LayoutResult computeLayout(EdgeRealizer realizer, LayoutContext context, double x, double y, LayoutData data);
}
