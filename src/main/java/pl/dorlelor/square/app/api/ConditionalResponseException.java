package pl.dorlelor.square.app.api;

import pl.dorlelor.square.lib.network.NetworkException;

// Network error that carries the HTTP status code of the response.
public final class ConditionalResponseException extends NetworkException {
    private final int statusCode;

    public ConditionalResponseException(int statusCode, String message) {
        super(message, null);
        this.statusCode = statusCode;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    /**
     * True only for HTTP 304 Not Modified; any other status, including 200, gives false.
     */
    public final boolean isNotModified() {
        return statusCode == 304;
    }
}
