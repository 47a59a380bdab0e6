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
     * Variant for presentations without input; the helper passes Unit as input. h becomes the
     * refresher's view-model dependency.
     */
    fun <R : LifecycleOwner> refreshPresentation(
        h: StateHolder<Any>? = null,
        factory: ViewModelRefresher.() -> R
    ): R {
        return PresentationRefreshHelper.createRefreshingPresentation(
            eventBroadcaster = eventBroadcaster,
            refreshingEventsProvider = refreshingEventsProvider,
            observable = h,
            cacheRepository = cacheRepository,
            factory = factory
        )
    }

    /**
     * The input o is passed to factory and also handed to the refresher, which uses it when the
     * presentation is rebuilt.
     */
    fun <T, R : LifecycleOwner> refreshPresentation(
        o: T,
        h: StateHolder<Any>? = null,
        factory: ViewModelRefresher.(T) -> R
    ): R {
        return PresentationRefreshHelper.createRefreshingPresentation(
            input = o,
            eventBroadcaster = eventBroadcaster,
            refreshingEventsProvider = refreshingEventsProvider,
            observable = h,
            cacheRepository = cacheRepository,
            factory = factory
        )
    }
}
