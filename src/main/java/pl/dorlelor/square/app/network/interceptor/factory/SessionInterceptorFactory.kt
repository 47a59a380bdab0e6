package pl.dorlelor.square.app.network.interceptor.factory

import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.app.network.base.ValueProvider
import pl.dorlelor.square.app.network.interceptor.ContextHeaderInterceptor
import pl.dorlelor.square.app.network.interceptor.error.api.ErrorHandler
import pl.dorlelor.square.app.network.interceptor.error.api.handlers.SmsUnavailableErrorHandler

class SessionInterceptorFactory(
        private val eventBus: EventBus,
        private val baseFactory: ErrorInterceptorFactory,
        private val sessionParams: () -> Params,
) : ErrorInterceptorFactory {
    /**
     * additionalErrorHandlers are forwarded. The delegate receives them after the SMS handler
     * (true).
     */
    override fun createInterceptors(vararg additionalErrorHandlers: ErrorHandler): List<RequestPipeline> {
        return mutableListOf<RequestPipeline>().apply {
            // sessionParams runs on every call, so each list gets the token and provider
            // current at that moment.
            val (token, contextProvider) = sessionParams()
            add(ContextHeaderInterceptor(token, contextProvider))
            addAll(baseFactory.createInterceptors(SmsUnavailableErrorHandler(eventBus, true), *additionalErrorHandlers))
        }.toList()
    }

    data class Params(
            val token: String,
            val contextProvider: ValueProvider
    )
}
