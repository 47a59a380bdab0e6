package pl.dorlelor.square.app.network.interceptor.error.api;

import pl.dorlelor.square.app.common.domain.ErrorListResponse;
import pl.dorlelor.square.lib.network.EmptyState;
import pl.dorlelor.square.lib.network.ErrorState;
import pl.dorlelor.square.lib.network.NoConnectionException;
import pl.dorlelor.square.lib.network.Request;
import pl.dorlelor.square.lib.network.Response;
import pl.dorlelor.square.lib.network.UnauthorizedException;

/**
 * Handles the errors listed in an {@link ErrorListResponse} for a request and its response.
 */
public interface ErrorHandler {

    /**
     * May throw any of the four declared exception types, so callers must handle each of them,
     * including connection and authorization failures.
     */
    void handleError(Request request, Response response, ErrorListResponse errorListResponse) throws NoConnectionException, ErrorState, EmptyState, UnauthorizedException;
}
