package diagram.base;

/**
 * A list of nodes, such as one layer in order.
 */
public class NodeList extends ItemList {
}
