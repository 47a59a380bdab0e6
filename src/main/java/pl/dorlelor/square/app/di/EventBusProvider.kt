/*
 * Holds three independent SharedEventRepository buses (global, local, remote). Each is created on
 * its first getter call, and the same instance is returned afterwards; Kotlin's default lazy is
 * synchronized.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.SharedEventRepository

class EventBusProvider {
    private val globalEventBusLazy = lazy {
        SharedEventRepository()
    }

    private val localEventBusLazy = lazy {
        SharedEventRepository()
    }

    private val remoteEventBusLazy = lazy {
        SharedEventRepository()
    }

    fun getLocalEventBus(): EventBus {
        return localEventBusLazy.value
    }

    fun getGlobalEventBus(): EventBus {
        return globalEventBusLazy.value
    }

    fun getRemoteEventBus(): EventBus {
        return remoteEventBusLazy.value
    }
}
