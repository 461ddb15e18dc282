package app.table;

/**
 * Stand-in: the default style's path calculator. PathCalculator has no members and nothing says
 * what it computes, so this only marks a style as having one.
 */
class DefaultPathCalculator implements PathCalculator {
}
