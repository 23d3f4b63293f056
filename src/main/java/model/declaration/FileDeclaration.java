/*
 * File-level declaration: annotated and container-owned, with no extra members.
 */
package model.declaration;

public interface FileDeclaration extends ContainerOwner, AnnotatedDeclaration {
}
