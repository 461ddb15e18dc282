/*
 * Serializable holder for one mutable label string, package-private.
 */
package app.table;

import java.io.Serializable;

final class KeyHolder implements Serializable {
  String label;
}
