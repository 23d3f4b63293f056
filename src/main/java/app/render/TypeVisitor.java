/*
 * Adds nothing to SimpleTypeVisitor8, so each visit falls back to defaultAction and returns the
 * default value, which is null here.
 */
package app.render;

import javax.lang.model.util.SimpleTypeVisitor8;

public final class TypeVisitor extends SimpleTypeVisitor8 {
}
