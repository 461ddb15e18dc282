package app.graphml.edge;

/**
 * A serializer of node graphics that the provider keeps.
 */
public interface GraphicsSerializer {
}
