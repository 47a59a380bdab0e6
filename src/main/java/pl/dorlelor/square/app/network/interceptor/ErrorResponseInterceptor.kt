/*
 * Lets the request run, then throws LoadingState.instance in place of returning a teapot response.
 * All other responses pass through.
 */
package pl.dorlelor.square.app.network.interceptor

import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.lib.network.LoadingState
import pl.dorlelor.square.lib.network.Response2

object ErrorResponseInterceptor : RequestPipeline {
    override suspend fun processFirstStage(stage: RequestPipeline.FirstStage): Response2 {
        val request = stage.request
        val response = stage.handleResponse2(request)
        if (response.isTeapot) {
            throw LoadingState.instance
        } else {
            return response
        }
    }
}
