/*
 * Covers the style registry reached through GraphModel.getStyleRegistry(): building a part map,
 * registering it under a name, looking parts up and applying a style to a model. The same registry
 * object comes back on each call, so a name registered here stays unless it is removed, and each
 * test removes the names it registers.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class StyleRegistryTest {
  private final StyleRegistry registry = GraphModel.getStyleRegistry();

  @Test
  public void theModelsRegistryRegistersLooksUpAndAppliesStyles() {
    assertSame(registry, GraphModel.getStyleRegistry());
    Map parts = registry.buildTypeMap();
    // A fresh map holds two parts; the second test shows register needs both the PathCalculator
    // entry and the BendHandler entry.
    assertEquals(2, parts.size());
    int[] calls = new int[2];
    ColorStyle colors = model -> calls[0]++;
    parts.put(ColorStyle.class, colors);
    // names is taken before registering and still shows later changes, so it is a live view, and
    // add throws, so it is read-only.
    Set names = registry.getStyleNames();
    registry.register("blue", parts);
    assertTrue(names.contains("blue"));
    assertSame(colors, registry.lookup("blue", ColorStyle.class));
    // Parts are looked up as they were stored, and a type with no entry gives null.
    assertSame(parts.get(PathCalculator.class), registry.lookup("blue", PathCalculator.class));
    assertNull(registry.lookup("blue", ArrowStyle.class));

    GraphModel model = new GraphModel() {
      @Override
      public void invalidate() {
        calls[1]++;
      }
    };
    registry.apply(model, "blue");
    // Applying the same style twice runs the ColorStyle and invalidate only once each, so the
    // repeat has no effect here.
    registry.apply(model, "blue");
    assertEquals(1, calls[0]);
    assertEquals(1, calls[1]);
    assertThrows(IllegalArgumentException.class, () -> registry.apply(model, "unknown"));
    registry.remove("blue");
    assertFalse(names.contains("blue"));
    assertThrows(UnsupportedOperationException.class, () -> names.add("x"));
  }

  @Test
  public void registerNeedsAPathCalculatorAndABendHandler() {
    Map parts = registry.buildTypeMap();
    parts.remove(PathCalculator.class);
    assertEquals("Need PathCalculator instance!",
        assertThrows(IllegalArgumentException.class, () -> registry.register("bad", parts)).getMessage());
    Map other = registry.buildTypeMap();
    other.remove(BendHandler.class);
    assertEquals("Need BendHandler instance!",
        assertThrows(IllegalArgumentException.class, () -> registry.register("bad", other)).getMessage());
    // A refused map leaves no name behind.
    assertFalse(registry.getStyleNames().contains("bad"));
  }

  @Test
  public void lookupAnswersOnlyTheExactInterfaceType() {
    registry.register("exact", registry.buildTypeMap());
    assertTrue(registry.lookup("exact", BendHandler.class) instanceof BendHandler);
    // lookup matches the key class exactly: neither DefaultBendHandler nor Object finds the
    // BendHandler entry.
    assertNull(registry.lookup("exact", DefaultBendHandler.class));
    assertNull(registry.lookup("exact", Object.class));
    assertNull(registry.lookup("missing", BendHandler.class));
    // Removing the name keeps it out of the shared registry for other tests.
    registry.remove("exact");
  }
}
