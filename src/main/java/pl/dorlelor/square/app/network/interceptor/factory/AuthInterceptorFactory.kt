/*
 * Builds a request pipeline list with an AuthTokenInterceptor first, followed by everything the
 * wrapped ErrorInterceptorFactory returns, so it adds an auth step around another factory's
 * pipeline.
 */
package pl.dorlelor.square.app.network.interceptor.factory

import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.repository.token.TokenRepository
import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.app.network.interceptor.AuthTokenInterceptor
import pl.dorlelor.square.app.network.interceptor.error.api.ErrorHandler
import pl.dorlelor.square.app.network.interceptor.error.api.handlers.SmsUnavailableErrorHandler

class AuthInterceptorFactory(
        private val eventRepository: EventBus,
        private val tokenRepository: TokenRepository,
        private val interceptorFactory: ErrorInterceptorFactory
) : ErrorInterceptorFactory {
    override fun createInterceptors(vararg additionalErrorHandlers: ErrorHandler): List<RequestPipeline> {
        return mutableListOf<RequestPipeline>().apply {
            add(AuthTokenInterceptor(tokenRepository))
            // The SMS handler goes after the caller's handlers, the reverse of
            // SessionInterceptorFactory, which passes its own SMS handler first.
            addAll(interceptorFactory.createInterceptors(*additionalErrorHandlers, SmsUnavailableErrorHandler(eventRepository, false)))
        }.toList()
    }
}
