package app.table;

/**
 * Style of a port or of a node realizer.
 */
public interface PortStyle {
}
