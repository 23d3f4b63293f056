/*
 * Combines k_2 and x_2 with accessors for identity, metadata, type info and a named item.
 */
package app.model;

import lf.f_2;
import lf.g_2;
import oe.k_2;
import oe.x_2;
import pf.b_2;

public interface StoreSchema extends k_2, x_2 {
    b_2 getIdentity();

    g_2 getMetadata();

    f_2 getTypeInfo();

    NamedItem getItem();
}
