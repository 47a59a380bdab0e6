package pl.dorlelor.square.app.di.util

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.common.presentation.refresher.RefreshingEventsHolder
import pl.dorlelor.square.app.common.presentation.refresher.ViewModelRefresher
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.cache.repository.CacheRepository

object PresentationRefreshHelper {

    fun <T> createRefreshingPresentation(
        input: T,
        eventBroadcaster: SupplierUseCase,
        refreshingEventsProvider: RefreshingEventsHolder,
        observable: StateHolder?,
        cacheRepository: CacheRepository?,
        factory: (ViewModelRefresher, T) -> LifecycleOwner
    ): LifecycleOwner {
        // The rebuild callback reruns this same function with the input and dependency the
        // refresher supplies. A refresh therefore yields a new refresher and a new presentation
        // from the same factory.
        val viewModel2Refresher = ViewModelRefresher(
            eventBroadcaster = eventBroadcaster,
            eventsProvider = refreshingEventsProvider,
            cacheRepository = cacheRepository,
            input = input,
            viewModelDependency = observable
        ) { inputCopy, viewModelDependency ->
            createRefreshingPresentation(
                input = inputCopy,
                eventBroadcaster = eventBroadcaster,
                refreshingEventsProvider = refreshingEventsProvider,
                observable = viewModelDependency,
                cacheRepository = cacheRepository,
                factory = factory
            )
        }
        val result = factory(viewModel2Refresher, input)
        // Attached only after factory returns, so the refresher is not attached while factory
        // runs.
        viewModel2Refresher.attach(result)
        return result
    }

    fun createRefreshingPresentation(
        eventBroadcaster: SupplierUseCase,
        refreshingEventsProvider: RefreshingEventsHolder,
        observable: StateHolder?,
        cacheRepository: CacheRepository?,
        factory: (ViewModelRefresher) -> LifecycleOwner
    ): LifecycleOwner {
        // Unit fills the input slot, and the adapter drops it so the one-argument factory fits the
        // generic version.
        return createRefreshingPresentation(
            input = Unit,
            eventBroadcaster = eventBroadcaster,
            refreshingEventsProvider = refreshingEventsProvider,
            observable = observable,
            cacheRepository = cacheRepository
        ) { viewModelRefresher, _ -> factory(viewModelRefresher) }
    }
}
