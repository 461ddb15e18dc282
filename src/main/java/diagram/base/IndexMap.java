package diagram.base;

import graph.base.NodeMap;

/**
 * Values per node of a diagram graph; an absent node reads as null or 0.
 */
public interface IndexMap extends DataProvider, NodeMap {
    int getInt(Object key);
}
