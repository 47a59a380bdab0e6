package pl.dorlelor.square.app.di.util

import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.common.presentation.refresher.RefreshingEventsHolder
import pl.dorlelor.square.app.common.presentation.refresher.ViewModelRefresher
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.cache.repository.CacheRepository

interface PresentationRefresher {

    val eventBroadcaster: SupplierUseCase<Flow<EventBusEvent>>

    val cacheRepository: CacheRepository

    val refreshingEventsProvider: RefreshingEventsHolder

    /**
     * Variant for presentations without input; the helper passes Unit as input. observable becomes the
     * refresher's view-model dependency.
     */
    fun <R : LifecycleOwner> refreshPresentation(
        observable: StateHolder<Any>? = null,
        factory: ViewModelRefresher.() -> R
    ): R {
        return PresentationRefreshHelper.createRefreshingPresentation(
            eventBroadcaster = eventBroadcaster,
            refreshingEventsProvider = refreshingEventsProvider,
            observable = observable,
            cacheRepository = cacheRepository,
            factory = factory
        )
    }

    /**
     * The input is passed to factory and also handed to the refresher, which uses it when the
     * presentation is rebuilt.
     */
    fun <T, R : LifecycleOwner> refreshPresentation(
        input: T,
        observable: StateHolder<Any>? = null,
        factory: ViewModelRefresher.(T) -> R
    ): R {
        return PresentationRefreshHelper.createRefreshingPresentation(
            input = input,
            eventBroadcaster = eventBroadcaster,
            refreshingEventsProvider = refreshingEventsProvider,
            observable = observable,
            cacheRepository = cacheRepository,
            factory = factory
        )
    }
}
