package layout.hierarchic;

import diagram.layout.NodeLayout;

/**
 * The sides of a node with a box around it: how far the box reaches out at the north start, north end,
 * south start and south end, and the weights of the extra room it asks for on the right and the left.
 */
class ExtendedNodeSides extends NodeSides {
    final double[] extents = new double[4];
    final double[] weights = new double[2];

    ExtendedNodeSides(NodeLayout bounds) {
        super(bounds);
    }
}
