/*
 * Tests printDetails by capturing what it writes to System.out: the id, the leaf flag and both
 * lists with their sizes, the lists left out after clearLists, and a node with no RoutedNode and
 * null lists.
 */
package routing.reroute;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.Test;

public class NeighborhoodNodeTest {

  private static String printed(NeighborhoodNode node) {
    PrintStream out = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The buffer is put in place of System.out and swapped back in finally, so a print that throws
    // does not leave later tests writing into it. trim drops the line end and trailing spaces.
    System.setOut(new PrintStream(bytes, true));
    try {
      node.printDetails();
    } finally {
      System.setOut(out);
    }
    return bytes.toString().trim();
  }

  @Test
  @SuppressWarnings("unchecked")
  public void printsIdLeafNeighborsAndCandidatesThenWithoutLists() {
    NeighborhoodNode node = new NeighborhoodNode(new RoutedNode("n"), true, new ArrayList(), new ArrayList());
    node.neighbors.add(new RoutedNode("a"));
    node.neighbors.add(new RoutedNode("b"));
    node.neighborCandidates.add(new RoutedNode("c"));
    assertEquals("Id: n, Leaf: true, Neighbors(2): a, b, Neighbor candidates(1): c", printed(node));
    node.clearLists();
    assertEquals("Id: n, Leaf: true", printed(node));
    NeighborhoodNode noNode = new NeighborhoodNode(null, false, null, null);
    // With no routed node the Id part is left out, and the null lists print with size 0; the space
    // after the last colon is trimmed away.
    assertEquals("Leaf: false, Neighbors(0): , Neighbor candidates(0):", printed(noNode));
  }
}
