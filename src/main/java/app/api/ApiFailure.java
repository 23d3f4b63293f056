/*
 * Unchecked exception reporting the public message field as getMessage's result.
 */
package app.api;

public final class ApiFailure extends RuntimeException {
   public String message;

   @Override
   public final String getMessage() {
      return this.message;
   }
}
