/*
 * Holds per-node state for a neighborhood search over routing graph nodes: the wrapped node, the
 * incoming and outgoing lists the caller passes in, neighbor and candidate lists that start empty,
 * and the leaf and done flags. clearLists drops all four lists, and printDetails handles that by
 * skipping any list that is null.
 */
package routing.reroute;

import java.util.ArrayList;
import java.util.Iterator;

class NeighborhoodNode {
	ArrayList incoming, outgoing;
	ArrayList neighbors;
	ArrayList neighborCandidates;
	RoutedNode node;
	boolean leaf;
	boolean done;

	/**
	 * 
	 * @param node : Node in the routing graph.
	 * @param leaf : Whether the node is a neighborhood leaf or not.
	 */
	NeighborhoodNode(RoutedNode node, boolean leaf, ArrayList incoming, ArrayList outgoing) {
		this.incoming = incoming;
		this.outgoing = outgoing;
		this.node = node;
		this.neighbors = new ArrayList();
		this.neighborCandidates = new ArrayList();
		this.leaf = leaf;
		this.done = false;
	}

	/**
	 * Releases the four list references while the node and both flags stay set; printDetails still
	 * works afterwards because it checks each list for null.
	 */
	void clearLists() {
		this.incoming = null;
		this.outgoing = null;
		this.neighbors = null;
		this.neighborCandidates = null;
	}

	/**
	 * Prints the node, its neighbors and neighbor candidates to standard out.
	 */
    @SuppressWarnings("rawtypes")
	void printDetails() {

		StringBuffer sb = new StringBuffer();
		if (node != null) {
			sb.append("Id: ");
			sb.append(node.getId());
			sb.append(", ");
		}
		sb.append("Leaf: ");
		sb.append(this.leaf);

		if (this.neighbors != null) {
			sb.append(", Neighbors(");
			sb.append(this.neighbors.size());
			sb.append("): ");
			for (Iterator iter = this.neighbors.iterator(); iter.hasNext();) {
				// Elements are cast to RoutedNode, so neighbors and neighborCandidates may only
				// hold RoutedNode instances, or printing throws a ClassCastException.
				RoutedNode item = (RoutedNode) iter.next();
				sb.append(item.getId());
				if (iter.hasNext()) {
					sb.append(", ");
				}
			}
		}

		if (this.neighborCandidates != null) {
			sb.append(", Neighbor candidates(");
			sb.append(this.neighborCandidates.size());
			sb.append("): ");
			for (Iterator iter = this.neighborCandidates.iterator(); iter.hasNext();) {
				RoutedNode item = (RoutedNode) iter.next();
				sb.append(item.getId());
				if (iter.hasNext()) {
					sb.append(", ");
				}
			}
		}
		System.out.println(sb.toString());
	}
}
