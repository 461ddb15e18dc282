package b.geom;

/**
 * A mutable point.
 */
public class Point extends Vector2 {
}
