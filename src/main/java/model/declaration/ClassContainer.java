/*
 * Adds a list of nested classes and a companion Name to ContainerOwner.
 */
package model.declaration;

import java.util.List;

public interface ClassContainer extends ContainerOwner {
   List getNestedClasses();

   Name getCompanion();
}
