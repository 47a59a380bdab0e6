/*
 * Performs the download stage itself. The request is sent through NetworkApi.requestWithKey with
 * the storage type and an optional tag, and the callback's result is awaited as the stage's
 * response.
 */
package pl.dorlelor.square.app.network.interceptor

import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.lib.StorageType
import pl.dorlelor.square.lib.awaitCallback
import pl.dorlelor.square.lib.network.DownloadFileResponse
import pl.dorlelor.square.lib.network.NetworkApi

class FileAttachInterceptor(
    private val call: NetworkApi,
    private val tag: String?,
    private val files: StorageType,
) : RequestPipeline {

    override suspend fun processSecondStage(stage: RequestPipeline.SecondStage): DownloadFileResponse {
        // stage.handleResponse is not called here, so no later second stage runs after this one.
        return awaitCallback { cb ->
            call.requestWithKey(stage.request, files, tag, cb)
        }
    }
}
