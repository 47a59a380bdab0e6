/*
 * Unchecked IllegalArgumentException whose message and cause go straight to the superclass.
 */
package pl.dorlelor.square.lib.serialization;

public final class SerializationException extends IllegalArgumentException {
    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
