/*
 * Checks union by size with path compression in DisjointSets, and detaching an element into a set
 * of its own.
 */
package graph.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class DisjointSetsTest {
  private final DisjointSets sets = new DisjointSets();

  @Test
  public void unionFindAndDetach() {
    SetElement a = sets.makeSet("a");
    SetElement b = sets.makeSet("b");
    SetElement c = sets.makeSet("c");
    SetElement d = sets.makeSet("d");
    sets.union(a, b);
    sets.union(c, d);
    assertFalse(sets.connected(a, c));
    sets.union(b, d);
    assertTrue(sets.connected(a, c));
    assertEquals(4, sets.find(a).size);
    // union(b, d) joined two sets of size 2 and put b under d, so a reached d through b; after
    // find(a), a points straight at d.
    assertSame(sets.find(a), a.parent);
    assertEquals("c", sets.getValue(c));
    sets.detachAll(List.of(a));
    // After detachAll, a is a root again and is no longer connected to b.
    assertSame(a, sets.find(a));
    assertFalse(sets.connected(a, b));
  }

  @Test
  public void equalSizesPutTheFirstRootUnderTheSecond() {
    SetElement a = sets.makeSet("a");
    SetElement b = sets.makeSet("b");
    sets.union(a, b);
    assertSame(b, sets.find(a));
    assertEquals(2, b.size);
    SetElement c = sets.makeSet("c");
    // b's set has size 2 and c's has size 1, so the larger root b stays on top.
    sets.union(a, c);
    assertSame(b, sets.find(c));
    assertEquals(3, b.size);
  }
}
