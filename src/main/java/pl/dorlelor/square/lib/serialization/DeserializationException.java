/*
 * Unchecked exception that keeps its message and cause in its own fields and returns them from the
 * overridden getMessage and getCause. It also hands both to IllegalStateException.
 */
package pl.dorlelor.square.lib.serialization;

public class DeserializationException extends IllegalStateException {
    private final String message;
    private final Throwable cause;

    public DeserializationException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

}
