/*
 * Gathers the nodes and edges met during a level-by-level traversal into two collections supplied
 * by the caller. addNode puts a start node at level 0, and addTarget adds each reached node with
 * its level to an index map. recordEdge queues an edge with its source and target in three
 * parallel lists. collectEdges then adds each queued edge whose endpoints were both collected and
 * lie on consecutive levels, and empties the queue.
 */
package app.table;

import app.graph.Edge;
import app.graph.IndexMap;
import app.graph.Node;
import app.util.MapFactory;
import java.util.ArrayList;
import java.util.Collection;

class PathEdgeCollector implements NodeCollector {
        
    private final Collection edges;
    private final Collection nodes;
    /**
     * Level of each collected node: written by addNode and addTarget, read by collectEdges.
     */
    private final IndexMap indexes;
    /**
     * sources, edgeList and targets are parallel: entry i of each describes the same recorded
     * edge.
     */
    private final ArrayList sources;
    private final ArrayList targets;
    private final ArrayList edgeList;
    
    PathEdgeCollector(Collection nodes, Collection edges) {
        super();
        
        this.nodes=nodes;
        this.edges=edges;
        
        this.indexes = MapFactory.createIndexMap();
        
        this.sources = new ArrayList();
        this.edgeList = new ArrayList();
        this.targets = new ArrayList();
    }
    
    public void onStart(int level) {}
    
    // Adds the recorded edges that lead from one level to the next, then forgets them
    public boolean collectEdges(int level) {
        int idx = 0;
        for( ; (idx < edgeList.size()); ++idx) {
            final Edge edge = (Edge)edgeList.get(idx);
            final boolean included = edges.contains(edge);
            if( NodeRealizer.enabled ) return included;
            
            if(!included) {
                final Object node1 = sources.get(idx);
                final Object node2 = targets.get(idx);
                
                if( (nodes.contains(node1) && (nodes.contains(node2)))) {
                    final int level1 = indexes.getInt(node1);
                    final int level2 = indexes.getInt(node2);
                    
                    // Only edges that go exactly one level deeper are kept, e.g. level 2 to 3, but
                    // not 3 to 2 or 2 to 2.
                    if(level1 +1  == level2) {
                        edges.add(edge);
                    }
                }
            }
            if( NodeRealizer.enabled ) break;
        }
        // Clearing the queue here keeps the next call from examining these edges again.
        sources.clear();
        edgeList.clear();
        targets.clear();
        return true;
    }
    
    public void recordEdge(Node source, Edge edge, Node target, int level) {
        sources.add(source);
        edgeList.add(edge);
        targets.add(target);
    }
    
    public boolean addTarget(Node node, Edge edge, Node target, int level) {
        nodes.add(target);
        indexes.setInt(target,level);
        return true;
    }
    
    public void addNode(Node node ) {
        nodes.add(node);
        indexes.setInt(node,0);
    }
}
