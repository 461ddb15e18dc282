package graph.search;

import java.util.Collection;
import java.util.Iterator;

/**
 * DisjointSets is an implementation of an union-find data structure. It
 * maintains a collection of disjoint set and provides methods for union and
 * find. The find function is used to determine in what set a particular
 * element is.
 * 
 * Union can be used to create a union of two sets.
 *
 */
class DisjointSets {

  /**
   * Constructs a new empty set of disjoint sets.
   */
  public DisjointSets() {
  }

  /**
   * Creates a new set and places the element in that set. element must not
   * belong to another set, and must be not null.
   * 
   * @param  element  the element to add to its own disjoint set
   * @return          the new set element
   */
  public SetElement makeSet(Object element) {
    return new SetElement(element);
  }

  /**
   * Returns the representative for thisElement's set.
   * 
   * @param  thisElement  the element whose set we want to find
   * @return              the representative element for the element's set
   */
  public SetElement find(SetElement thisElement) {

    // There is no parent, i.e. its own root
    if (thisElement.parent == null) {
      return thisElement;
    }
    
    // Find the root
    SetElement root = thisElement;
    while (root.parent != null) {
      root = root.parent;
    }
    
    // Path compression: every element on the path points to the root
    while (thisElement.parent != root) {
      SetElement parent = thisElement.parent;
      thisElement.parent = root;
      thisElement = parent;
    }
    
    return root;
  }

  /**
   * Checks to see if these two elements are in the same set.
   * 
   * @param  thisElement   one element
   * @param  thatElement   another element
   * @return               true if thisElement and thatElement are in the same set, false otherwise
   */
  public boolean connected(SetElement thisElement, SetElement thatElement) {
    // Both calls compress their paths, so this also flattens the trees.
    return find(thisElement) == find(thatElement);
  }

  /**
   * Places the two sets that thisElement and thatElement belong to into their union. If thisElement
   * and thatElement are in the same set, nothing will happen.
   * 
   * @param  thisElement  one element to union
   * @param  thatElement  another element to union
   */
  public void union(SetElement thisElement, SetElement thatElement) {
    SetElement roota = find(thisElement);
    SetElement rootb = find(thatElement);
    if (roota == rootb) {
      return;
    }
    // The smaller tree goes under the larger root, which keeps trees shallow. On equal sizes the
    // root of thatElement wins.
    if (roota.size > rootb.size) {
      rootb.parent = roota;
      roota.size += rootb.size;
    } else {
      roota.parent = rootb;
      rootb.size += roota.size;
    }
  }

  /**
   * Detaches an element from the set is in.
   * 
   * <p>You are responsibile for updating the semantics of the nodes to
   * remain consistent. Particularly the rank (or size) of the disjoint sets.
   * 
   * @param  element  element to detach
   */
  void detach(SetElement element) {
    // A root is left unchanged. Only the element's own link is cleared, so elements below it now
    // find it as their root. The former parent's size is reset to 1 regardless of what remains
    // under it.
    SetElement p = element.parent;
    if (p != null) {
      p.size = 1;
      element.parent = null;
    }
  }

  /**
   * Detaches the collection of elements from their respective disjoint sets.
   * 
   * @param  elements  the collection of elements to detach
   * @see              #detach
   */
  public void detachAll(Collection elements) {
    for (Iterator iter = elements.iterator(); iter.hasNext();) {
      // Each element must be a SetElement, or the cast throws ClassCastException.
      detach((SetElement) iter.next());
    }
  }
  
  
  /**
   * Returns the value associated with the element.
   * @param e the element
   * @return the value of the element
   */
  public Object getValue (SetElement e) {
    return e.value;
  }
}
