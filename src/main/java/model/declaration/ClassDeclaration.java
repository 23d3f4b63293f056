/*
 * Type declaration that also reports its declared constructor.
 */
package model.declaration;

public interface ClassDeclaration extends TypeDeclaration, ContainerOwner {
   ConstructorDeclaration getDeclaredConstructor();
}
