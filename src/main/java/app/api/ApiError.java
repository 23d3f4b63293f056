/*
 * Unchecked exception whose getMessage returns the mutable public message field.
 */
package app.api;

public final class ApiError extends RuntimeException {
   public String message;

   @Override
   public final String getMessage() {
      return this.message;
   }
}
