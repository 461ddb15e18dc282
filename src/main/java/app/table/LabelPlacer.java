package app.table;

/**
 * Computes a label layout for an edge realizer from a context, a point and layout data.
 */
public interface LabelPlacer {
  app.table.LayoutResult computeLayout(app.table.EdgeRealizer realizer, app.table.LayoutContext context, double x, double y, app.table.LayoutData data);
}
