package diagram.base;

/**
 * Values per edge of a diagram graph; an absent edge reads as null, 0 or false.
 */
public interface EdgeMap extends DataProvider, graph.base.EdgeMap {
}
