/*
 * Interface merging c_2 with StoreSchema; declares no members of its own.
 */
package app.model;

import oe.c_2;

public interface StoreView extends c_2, StoreSchema {
}
