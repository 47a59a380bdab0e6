/*
 * Runs requests through the configured interceptors by building a RealInterceptorChain that starts
 * at index 0. A terminal interceptor that talks to NetworkApi is appended after all configured
 * ones. Plain requests end in HeaderNormalizingInterceptor and return a Response2. File requests
 * end in FileAttachInterceptor and return the file path taken from the chain's result. Each call
 * builds a fresh list and chain, so calls share only the constructor's NetworkApi and interceptor
 * list.
 */
package pl.dorlelor.square.app.network.executor

import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.app.network.interceptor.FileAttachInterceptor
import pl.dorlelor.square.app.network.interceptor.HeaderNormalizingInterceptor
import pl.dorlelor.square.app.network.interceptor.chain.RealInterceptorChain
import pl.dorlelor.square.lib.FilePath
import pl.dorlelor.square.lib.StorageType
import pl.dorlelor.square.lib.network.DownloadFileResponse
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.network.Response2

open class RequestExecutor(
    private val call: NetworkApi,
    private val interceptors: List<RequestPipeline>,
) {
    private suspend fun proceedChain(request: Request2): Response2 {
        // List.plus returns a new list, so the shared interceptors list is not changed and the
        // network step always comes last.
        val builder = interceptors.plus(HeaderNormalizingInterceptor(call))

        val interceptorChain = RealInterceptorChain(
            index = 0,
            request = request,
            interceptors = builder,
        )

        return interceptorChain.handleResponse2(request)
    }

    suspend fun execute(
        req: Request2,
        customName: String?,
        storageType: StorageType,
    ): FilePath {
        // The custom name is passed as the interceptor's tag and the storage type as its files
        // argument.
        val builder = interceptors.plus(
            FileAttachInterceptor(
                call = call,
                tag = customName,
                files = storageType,
            ),
        )

        val interceptorChain = RealInterceptorChain(
            index = 0,
            request = req,
            interceptors = builder,
        )

        return (interceptorChain.handleResponse(req)).filePath
    }

    suspend fun executeWithListener(
        request: Request2,
        storageType: StorageType,
    ): FilePath {
        // Same path as execute, only with no custom name.
        return execute(
            req = request,
            customName = null,
            storageType = storageType,
        )
    }

    suspend fun executeRequest(request: Request2): Response2 {
        return proceedChain(request)
    }
}
