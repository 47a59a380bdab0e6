/*
 * Lets the request run first, then throws ErrorState.instance when a currency exchange URL answers
 * service unavailable. Any other response is returned unchanged.
 */
package pl.dorlelor.square.app.network.interceptor

import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.lib.network.ErrorState
import pl.dorlelor.square.lib.network.Response2

object CurrencyExchangeErrorInterceptor : RequestPipeline {
    override suspend fun processFirstStage(stage: RequestPipeline.FirstStage): Response2 {
        val request = stage.request
        val response = stage.handleResponse2(request)
        // The check is a plain substring match anywhere in the URL.
        if (request.url.contains("/v004/CurrencyExchange/") &&
            response.isServiceUnavailable
        ) {
            throw ErrorState.instance
        } else {
            return response
        }
    }
}
