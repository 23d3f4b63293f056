/*
 * Extends n0_2 with an accessor that returns the item's name.
 */
package app.model;

import oe.n0_2;

public interface NamedItem extends n0_2 {
    String getName();
}
