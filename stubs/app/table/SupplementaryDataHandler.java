/*
 * Stand-in: a data handler the GraphML provider registers for reading and writing. Only its name
 * and its two roles are known, so it does what BaseDataHandler does.
 */
package app.table;

public class SupplementaryDataHandler extends BaseDataHandler {
}
