/*
 * Declarations exposing their modifiers as a raw Set, plus a container.
 */
package model.declaration;

import java.util.Set;

public interface ModifierOwner extends ContainerOwner {
   Set getModifiers();
}
