/*
 * A request pipeline step that tags each request with an X-Hash-Log header holding a fresh ID from
 * the shared request ID builder. Both processing stages fall back to the pipeline's default
 * implementations.
 */
package pl.dorlelor.square.app.network.interceptor;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.network.RequestPipeline;
import pl.dorlelor.square.app.network.base.RequestIdBuilder;
import pl.dorlelor.square.lib.network.Request;

public final class HashLogInterceptor implements RequestPipeline {

    /**
     * Returns the new request at once without suspending, so the continuation is not used.
     * MapsKt.plus builds a new map in which the right-hand entry wins, so an existing X-Hash-Log
     * header is overwritten and the original map is left unchanged.
     */
    @Override
    public Object sendRequest(Request request, Continuation<? super Request> cont) {
        // Copies the request with only the headers replaced; every other field is kept
        return new Request(
            request.getUrl(),
            request.getMethod(),
            MapsKt.plus(
                request.getHeaders(),
                MapsKt.mapOf(TuplesKt.to("X-Hash-Log", RequestIdBuilder.instance.buildRequestId()))
            ),
            request.getBody(),
            request.getTimeout()
        );
    }

    @Override
    public Object processFirstStage(RequestPipeline.FirstStage stage, Continuation cont) {
        return RequestPipeline.DefaultImpls.processFirstStage(this, stage, cont);
    }

    /**
     * Downloads pass through the default handling unchanged.
     */
    @Override
    public Object processSecondStage(RequestPipeline.SecondStage stage, Continuation cont) {
        return RequestPipeline.DefaultImpls.processSecondStage(this, stage, cont);
    }
}
