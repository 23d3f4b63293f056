/*
 * Collects the parts of one named class under construction: annotations, header and footer node
 * lists, an ordered item set, an attribute map, a flag set and a child list. The constructor
 * creates every one of these collections empty and mutable. Because getAnnotations and attributes
 * return the live collections, callers fill them in place.
 */
package app.render;

import app.functions.QueryScope;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

public final class ClassBuilder implements AttributeHolder, Annotated {
    public final String name;
    public final String path;

    public final ArrayList annotations;
    public final NodeList header;
    public final TreeSet sortedItems;
    public final String indent;
    public final LinkedHashMap attributes;
    public final LinkedHashSet flags;
    public final ArrayList children;
    public final NodeList footer;

    public ClassBuilder(String name, String path) {
        this.name = name;
        this.path = path;
        this.annotations = new ArrayList<>();
        Set defaults = BuilderDefaults.defaultSet;
        header = new NodeList();
        Attribute[] noAttributes = new Attribute[0];
        // A TreeSet built without a comparator uses natural ordering, so every item added to it
        // later must be Comparable with the others.
        TreeSet set = new TreeSet<>();
        QueryScope.toCollection(noAttributes, set);
        sortedItems = set;
        indent = "  ";
        attributes = new LinkedHashMap<>();
        flags = new LinkedHashSet<>();
        children = new ArrayList<>();
        footer = new NodeList();
    }

    @Override
    public ArrayList getAnnotations() {
        return annotations;
    }

    @Override
    public LinkedHashMap attributes() {
        return attributes;
    }
}
