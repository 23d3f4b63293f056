/*
 * Type with outer and package Names, source file and type parameters.
 */
package model.declaration;

import java.util.List;

public interface TypeDeclaration extends ModifierOwner, AnnotatedDeclaration {
   Name getOuter();

   FileDeclaration getSource();

   Name getPackageName();

   List getTypeParameters();
}
