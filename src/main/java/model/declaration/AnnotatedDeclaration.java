/*
 * Contract for container-owned declarations that also expose their Annotations.
 */
package model.declaration;

import model.annotation.Annotations;

public interface AnnotatedDeclaration extends ContainerOwner {
   Annotations getAnnotations();
}
