package app.graph;

import graph.base.DataMap;

/**
 * An int per node or edge; an absent key reads as 0.
 */
public class IndexMap extends DataMap {
}
