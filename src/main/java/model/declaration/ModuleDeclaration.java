/*
 * Module declaration typed as a TypeDeclaration, adding no members.
 */
package model.declaration;

public interface ModuleDeclaration extends TypeDeclaration, ContainerOwner {
}
