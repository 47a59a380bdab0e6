package pl.dorlelor.square.app.test.network.interceptor.factory

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.repository.storage.StorageRepository
import pl.dorlelor.square.app.common.repository.token.TokenRepository
import pl.dorlelor.square.app.network.cache.CacheStorage
import pl.dorlelor.square.app.network.interceptor.factory.DefaultInterceptorFactory

/**
 * Defaults are evaluated on each call, so two factories built without arguments get separate
 * CacheStorage instances and separate stub objects.
 */
internal fun createInterceptorFactory(
    configuration: AppConfiguration2,
    requestCache: CacheStorage = CacheStorage(),
    eventRepository: EventBus = object : EventBus {
        // Each call returns a new flow that nothing emits into, and with replay 0 a collector
        // never receives an event.
        override fun getEvents(): Flow<EventBusEvent> =
            MutableSharedFlow<EventBusEvent>(
                replay = 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST,
            )
        override fun publish(event: EventBusEvent) {}
    },
    storageRepository: StorageRepository = object : StorageRepository {
        // Deletes and secure reads yield null and writes are dropped, while read answers true for
        // any key.
        override suspend fun delete(key: String): String? = null
        override suspend fun write(key: String, value: String) {}
        override suspend fun writeSecure(key: String, value: String) {}
        override suspend fun read(key: String): Boolean = true
        override suspend fun readSecure(key: String): String? = null
    },
    tokenRepository: TokenRepository = object : TokenRepository {
        // Nothing is kept, so getToken stays null even after saveToken.
        override fun getToken(): String? = null
        override fun saveToken(token: String) {}
        override fun clearToken() {}
    },
) = DefaultInterceptorFactory(
    configuration = configuration,
    eventBus = eventRepository,
    storageRepository = storageRepository,
    tokenRepository = tokenRepository,
    requestCache = requestCache,
)
