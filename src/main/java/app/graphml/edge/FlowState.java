package app.graphml.edge;

/**
 * The control-flow switch of the GraphML handlers; it stays 0.
 */
class FlowState {
    static int flag;
}
