package pl.dorlelor.square.app.network.interceptor;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.network.RequestPipeline;
import pl.dorlelor.square.app.network.base.RequestIdBuilder;
import pl.dorlelor.square.lib.network.Request2;

/**
 * Tags each outgoing request with an X-Hash-Log header and leaves responses and errors to the
 * default handling.
 */
public final class HashLogInterceptor implements RequestPipeline {

    @Override
    public Object sendRequest(Request2 request, Continuation<? super Request2> cont) {
        // Copies the request with only the headers replaced (mask 27 keeps every other field)
        return Request2.copy$default(
            request,
            null,
            null,
            MapsKt.plus(
                request.getHeaders(),
                MapsKt.mapOf(TuplesKt.to("X-Hash-Log", RequestIdBuilder.INSTANCE.buildRequestId()))
            ),
            null,
            0,
            27,
            null
        );
    }

    /**
     * Responses pass through the default handling unchanged.
     */
    @Override
    public Object interceptResponse(RequestPipeline.ResponseContext context, Continuation cont) {
        return RequestPipeline.InterceptorDefaults.interceptResponse(this, context, cont);
    }

    /**
     * Errors pass through the default handling unchanged.
     */
    @Override
    public Object interceptError(RequestPipeline.ErrorContext context, Continuation cont) {
        return RequestPipeline.InterceptorDefaults.interceptError(this, context, cont);
    }
}
