/*
 * Base of every other declaration interface here; supplies getContainer.
 */
package model.declaration;

public interface ContainerOwner {
   Container getContainer();
}
