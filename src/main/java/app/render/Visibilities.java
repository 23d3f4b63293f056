/*
 * Exposes one static set of the Visibility values PUBLIC, INTERNAL, PROTECTED and PRIVATE, built
 * once through QueryScope.toSet.
 */
package app.render;

import app.functions.QueryScope;
import java.util.Set;

public abstract class Visibilities {

    public static final Set<Visibility> allVisibilities = QueryScope.toSet(
            new Visibility[]{
                    Visibility.PUBLIC,
                    Visibility.INTERNAL,
                    Visibility.PROTECTED,
                    Visibility.PRIVATE
            });
}
