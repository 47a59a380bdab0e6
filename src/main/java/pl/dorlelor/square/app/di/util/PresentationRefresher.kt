package pl.dorlelor.square.app.di.util

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.common.presentation.refresher.RefreshingEventsHolder
import pl.dorlelor.square.app.common.presentation.refresher.ViewModelRefresher
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.cache.repository.CacheRepository

interface PresentationRefresher {

    val eventBroadcaster: SupplierUseCase

    val cacheRepository: CacheRepository

    val refreshingEventsProvider: RefreshingEventsHolder

    /**
     * Variant for presentations without input; the helper passes Unit as input. h becomes the
     * refresher's view-model dependency.
     */
    fun refreshPresentation(
        h: StateHolder? = null,
        factory: (ViewModelRefresher) -> LifecycleOwner
    ): LifecycleOwner {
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
    fun refreshPresentation(
        o: Any?,
        h: StateHolder? = null,
        factory: (ViewModelRefresher, Any?) -> LifecycleOwner
    ): LifecycleOwner {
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
