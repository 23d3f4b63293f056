/*
 * Annotated declaration with a Name, metadata and a local flag.
 */
package model.declaration;

public interface NamedDeclaration extends AnnotatedDeclaration {
   DeclarationMetadata getMetadata();

   Name getName();

   boolean isLocal();
}
