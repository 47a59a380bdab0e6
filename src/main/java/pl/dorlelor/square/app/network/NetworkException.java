/*
 * Deserialization exception that keeps its message and cause in its own fields and carries an
 * extra detail string alongside them.
 */
package pl.dorlelor.square.app.network;

import pl.dorlelor.square.lib.serialization.DeserializationException;

public final class NetworkException extends DeserializationException {
   private final String message;
   private final Throwable cause;
   private final String detail;

   public NetworkException(String message, Throwable cause, String detail) {
      super(message, cause);
      this.message = message;
      this.cause = cause;
      this.detail = detail;
   }

   public final String getDetail() {
      return this.detail;
   }

   /**
    * Both overrides return the fields set in the constructor, so the values stored by the
    * superclass are not consulted.
    */
   @Override
   public Throwable getCause() {
      return this.cause;
   }

   @Override
   public String getMessage() {
      return this.message;
   }
}
