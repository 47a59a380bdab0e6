/*
 * Passes a request down a shared list of RequestPipeline stages: each handle call builds a copy of
 * this chain one position further on, carrying the given request, and gives it to the stage at the
 * current position.
 */
package pl.dorlelor.square.app.network.interceptor.chain

import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.lib.network.DownloadFileResponse
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.network.Response2

class RealInterceptorChain(
    private val index: Int,
    override val request: Request2,
    private val interceptors: List<RequestPipeline>
) : RequestPipeline.FirstStage, RequestPipeline.SecondStage {

    private fun nextChainAndInterceptor(
        request: Request2
    ): Pair<RealInterceptorChain, RequestPipeline> {
        val chain = copy(index + 1, request = request)
        // Throws IndexOutOfBoundsException once index reaches the list size, so the last stage
        // must answer without calling the chain again.
        val interceptor = interceptors[index]
        return Pair(chain, interceptor)
    }

    override suspend fun handleResponse2(request: Request2): Response2 {
        val (chain, interceptor) = nextChainAndInterceptor(request)
        // A null result from the stage becomes a NullPointerException naming it.
        return interceptor.processFirstStage(chain)
            ?: throw NullPointerException("interceptor $interceptor returned null")
    }

    override suspend fun handleResponse(request: Request2): DownloadFileResponse {
        val (chain, interceptor) = nextChainAndInterceptor(request)
        return interceptor.processSecondStage(chain)
            ?: throw NullPointerException("interceptor $interceptor returned null")
    }

    fun copy(index: Int, request: Request2): RealInterceptorChain {
        return RealInterceptorChain(
            index = index,
            request = request,
            interceptors = interceptors
        )
    }
}
