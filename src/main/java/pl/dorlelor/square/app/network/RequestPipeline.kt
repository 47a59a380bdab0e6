package pl.dorlelor.square.app.network

import pl.dorlelor.square.lib.network.DownloadFileResponse
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.network.Response2

interface RequestPipeline {
    /**
     * handleResponse2 receives the Request2 from sendRequest, which by default is stage.request
     * itself.
     */
    suspend fun processFirstStage(stage: FirstStage): Response2 =
        stage.handleResponse2(sendRequest(stage.request))

    suspend fun processSecondStage(stage: SecondStage): DownloadFileResponse =
        stage.handleResponse(sendRequest(stage.request))

    // By default the request is passed on unchanged.
    suspend fun sendRequest(request: Request2): Request2 = request

    interface FirstStage {
        val request: Request2
        suspend fun handleResponse2(response: Request2): Response2
    }

    interface SecondStage {
        val request: Request2
        suspend fun handleResponse(response: Request2): DownloadFileResponse
    }
}
