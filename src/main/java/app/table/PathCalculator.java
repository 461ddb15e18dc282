package app.table;

/**
 * Edge style part: computes the edge's path. A style must have one.
 */
public interface PathCalculator {
}
