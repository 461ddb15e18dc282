package app.model;

/**
 * The default edge realizer, the same thing as {@link app.table.EdgeRealizer}.
 */
public class EdgeRealizer extends app.table.EdgeRealizer {
}
