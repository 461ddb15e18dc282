package app.table;

import b.b.kF;

/**
 * The handler part a port configuration gets when its map has none.
 */
public class DefaultHandler implements kF {
}
