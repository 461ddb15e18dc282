package app.graphml.edge;

/**
 * A provider of node graphics that the provider keeps.
 */
public interface GraphicsProvider {
}
