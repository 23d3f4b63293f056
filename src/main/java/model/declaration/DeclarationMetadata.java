/*
 * Combines annotations and modifiers; declares no members of its own.
 */
package model.declaration;

public interface DeclarationMetadata extends AnnotatedDeclaration, ModifierOwner {
}
