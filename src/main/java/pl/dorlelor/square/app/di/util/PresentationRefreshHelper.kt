/*
 * Builds a LifecycleOwner presentation bound to a ViewModelRefresher that can rebuild it. The
 * generic builder creates the refresher from the input, event sources, cache and optional state
 * holder. It then runs the factory with the refresher as receiver and attaches the result. The
 * refresher gets a callback that re-enters the same builder, so each rebuild yields a new
 * refresher and presentation. The variant without input goes through the generic builder with
 * Unit.
 */
package pl.dorlelor.square.app.di.util

import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.common.presentation.refresher.RefreshingEventsHolder
import pl.dorlelor.square.app.common.presentation.refresher.ViewModelRefresher
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.cache.repository.CacheRepository

object PresentationRefreshHelper {

    fun <T, R : LifecycleOwner> createRefreshingPresentation(
        input: T,
        eventBroadcaster: SupplierUseCase<Flow<EventBusEvent>>,
        refreshingEventsProvider: RefreshingEventsHolder,
        observable: StateHolder<Any>?,
        cacheRepository: CacheRepository?,
        factory: ViewModelRefresher.(T) -> R
    ): R {
        // The trailing lambda is the rebuild path. It takes a new input and view-model dependency,
        // casts the input back to T unchecked, and calls this method again with the same factory,
        // broadcaster and cache.
        val viewModel2Refresher = ViewModelRefresher(
            eventBroadcaster = eventBroadcaster,
            refreshingEventsProvider = refreshingEventsProvider,
            cacheRepository = cacheRepository,
            currentParameter = input,
            stateHolder = observable
        ) { inputCopy, viewModelDependency ->
            @Suppress("UNCHECKED_CAST")
            createRefreshingPresentation(
                input = inputCopy as T,
                eventBroadcaster = eventBroadcaster,
                refreshingEventsProvider = refreshingEventsProvider,
                observable = viewModelDependency,
                cacheRepository = cacheRepository,
                factory = factory
            )
        }
        val result = factory(viewModel2Refresher, input)
        // attach runs only after factory returns, so the refresher is given the fully built
        // presentation.
        viewModel2Refresher.attach(result)
        return result
    }

    fun <R : LifecycleOwner> createRefreshingPresentation(
        eventBroadcaster: SupplierUseCase<Flow<EventBusEvent>>,
        refreshingEventsProvider: RefreshingEventsHolder,
        observable: StateHolder<Any>?,
        cacheRepository: CacheRepository?,
        factory: ViewModelRefresher.() -> R
    ): R {
        // Unit is passed as input, and the adapter factory ignores its argument and calls the
        // receiver-only factory on the refresher. On a rebuild the unchecked cast therefore
        // targets Unit.
        return createRefreshingPresentation(
            input = Unit,
            eventBroadcaster = eventBroadcaster,
            refreshingEventsProvider = refreshingEventsProvider,
            observable = observable,
            cacheRepository = cacheRepository
        ) { _ -> factory(this) }
    }
}
