/*
 * Contract for types that expose their attributes as an insertion-ordered LinkedHashMap.
 */
package app.render;

import java.util.LinkedHashMap;

public interface AttributeHolder {

    LinkedHashMap attributes();
}
