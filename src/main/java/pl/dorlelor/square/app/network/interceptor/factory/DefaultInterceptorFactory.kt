/*
 * Assembles the base request pipeline for each call. A fixed set of error handlers, extended by
 * the caller's handlers, goes into one ErrorInterceptor. That interceptor heads a list of nine
 * stages, which also covers ETag and response caching, hash logging, client headers and a request
 * cache. Factories such as AuthInterceptorFactory and SessionInterceptorFactory can wrap it,
 * because they take any ErrorInterceptorFactory and forward extra handlers into it through the
 * vararg.
 */
package pl.dorlelor.square.app.network.interceptor.factory

import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.repository.storage.StorageRepository
import pl.dorlelor.square.app.common.repository.token.TokenRepository
import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.app.network.cache.CacheStorage
import pl.dorlelor.square.app.network.interceptor.CacheInterceptor
import pl.dorlelor.square.app.network.interceptor.CachingInterceptor
import pl.dorlelor.square.app.network.interceptor.ClientHeadersInterceptor
import pl.dorlelor.square.app.network.interceptor.CurrencyExchangeErrorInterceptor
import pl.dorlelor.square.app.network.interceptor.ETagCacheInterceptor
import pl.dorlelor.square.app.network.interceptor.ErrorPropagationInterceptor
import pl.dorlelor.square.app.network.interceptor.ErrorResponseInterceptor
import pl.dorlelor.square.app.network.interceptor.HashLogInterceptor
import pl.dorlelor.square.app.network.interceptor.error.ErrorInterceptor
import pl.dorlelor.square.app.network.interceptor.error.api.ErrorHandler
import pl.dorlelor.square.app.network.interceptor.error.api.handlers.BankingUnavailableErrorHandler
import pl.dorlelor.square.app.network.interceptor.error.api.handlers.BlockadeErrorHandler
import pl.dorlelor.square.app.network.interceptor.error.api.handlers.ConfirmationLimitErrorHandler
import pl.dorlelor.square.app.network.interceptor.error.api.handlers.CurrencyExchangeErrorHandler
import pl.dorlelor.square.app.network.interceptor.error.api.handlers.IncorrectPasswordErrorHandler
import pl.dorlelor.square.app.network.interceptor.error.api.handlers.SessionExpiredErrorHandler

/**
 * requestCache defaults to one new CacheStorage per factory, and every list this factory returns
 * gets that same instance, so CacheInterceptor state carries over between calls to
 * createInterceptors.
 */
class DefaultInterceptorFactory(
        private val configuration: AppConfiguration2,
        private val eventBus: EventBus,
        private val storageRepository: StorageRepository,
        private val tokenRepository: TokenRepository,
        private val requestCache: CacheStorage = CacheStorage()
) : ErrorInterceptorFactory {
    override fun createInterceptors(vararg additionalErrorHandlers: ErrorHandler): List<RequestPipeline> {
        // The built-in handlers come first and the caller's handlers are appended with array plus.
        // For example, two extra handlers give eight entries in this order, and duplicates are
        // kept.
        val errorHandlers = arrayOf(
                BlockadeErrorHandler(eventBus),
                ConfirmationLimitErrorHandler(eventBus),
                CurrencyExchangeErrorHandler,
                IncorrectPasswordErrorHandler,
                BankingUnavailableErrorHandler(eventBus),
                SessionExpiredErrorHandler(eventBus, tokenRepository),
        ) + additionalErrorHandlers

        // Each call builds new ErrorInterceptor, ETagCacheInterceptor, CachingInterceptor,
        // HashLogInterceptor, ClientHeadersInterceptor and CacheInterceptor instances.
        // ErrorResponseInterceptor, ErrorPropagationInterceptor and
        // CurrencyExchangeErrorInterceptor are used without construction, so the same values go
        // into every list.
        return listOf(
                ErrorInterceptor(storageRepository, *errorHandlers),
                ErrorResponseInterceptor,
                ErrorPropagationInterceptor,
                ETagCacheInterceptor(storageRepository),
                CachingInterceptor(storageRepository),
                CurrencyExchangeErrorInterceptor,
                HashLogInterceptor(),
                ClientHeadersInterceptor(configuration),
                CacheInterceptor(requestCache)
        )
    }
}
