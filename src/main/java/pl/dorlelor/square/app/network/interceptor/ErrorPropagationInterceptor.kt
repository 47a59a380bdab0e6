/*
 * Turns any response flagged isContinue into the shared ForbiddenException instance. Every other
 * response is returned unchanged.
 */
package pl.dorlelor.square.app.network.interceptor

import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.lib.network.ForbiddenException
import pl.dorlelor.square.lib.network.Response2

/**
 * It holds no state, so one object can serve as this stage.
 */
object ErrorPropagationInterceptor : RequestPipeline {

    override suspend fun processFirstStage(
        stage: RequestPipeline.FirstStage,
    ): Response2 {
        val response = stage.handleResponse2(stage.request)

        if (response.isContinue) {
            throw ForbiddenException.instance
        }

        return response
    }
}
