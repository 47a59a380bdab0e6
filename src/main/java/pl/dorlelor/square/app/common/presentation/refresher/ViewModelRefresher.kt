/*
 * Refreshes a screen's state when matching events arrive on the event bus, or when refresh is
 * called directly. Attaching to a lifecycle owner registers a listener that starts collecting the
 * event flow in the scope it receives. An event is kept only if the configuration for the current
 * state's class lists its type and any predicate there accepts it. Each kept event refreshes with
 * a parameter derived from the event, or with the stored current parameter.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.cache.repository.CacheRepository
import pl.dorlelor.square.SquareLogger

class ViewModelRefresher(
    private val eventBroadcaster: SupplierUseCase<Flow<EventBusEvent>>,
    private val refreshingEventsProvider: RefreshingEventsHolder,
    private val cacheRepository: CacheRepository?,
    private var currentParameter: Any?,
    stateHolder: StateHolder<Any>?,
    refreshFactory: (Any?, StateHolder<Any>) -> Any,
) : BaseRefresher(stateHolder, refreshFactory) {

    /**
     * Subscribes to the events pipeline.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    private fun listenToEvents(scope: CoroutineScope) {
        // The configuration is looked up by the class of the state's current value on every event.
        // If the state switches to a value of another class, a different set of events applies.
        eventBroadcaster.get()
            .filter { refreshingEventsProvider.getEventsFor(domainResult.current::class).containsKey(it::class) }
            .map { it to refreshingEventsProvider.getEventsFor(domainResult.current::class)[it::class] as EventConfiguration<EventBusEvent> }
            .filter { it.second.filterPredicate?.invoke(it.first) ?: true }
            .mapLatest { (event, eventConfig) ->
                val parameterFactory = eventConfig.parameterFactory
                if (parameterFactory != null) {
                    val castedParameter: Any? = parameterFactory.invoke(event)

                    // When the factory yields null, the refresh is skipped and the skip is only
                    // logged.
                    if (castedParameter != null) {
                        // An exception from this refresh is logged at info level instead of being
                        // thrown. Otherwise it would end the collection started by launchIn.
                        try {
                            onRefresh(castedParameter)
                        } catch (exception: Exception) {
                            SquareLogger.info(
                                exception,
                                "Refresh was skipped, " +
                                    "because castedParameter : $castedParameter is different than currentParameter: $currentParameter ",
                            )
                        }
                    } else {
                        SquareLogger.info("$castedParameter has unexpected type. Cannot use it to refresh ${domainResult.current::class.simpleName}.")
                    }
                } else {
                    // If parameterFactory is null the event has no parameter, so the current one is used for refresh
                    onRefresh(currentParameter)
                }
            }.launchIn(scope)
    }

    /**
     * The new value is used only by later direct refreshes and by events that have no parameter
     * factory.
     */
    fun updateCurrentParameter(parameter: Any?) {
        currentParameter = parameter
    }

    override fun refresh() {
        // The cache is cleared first, if one was given, and then the state is refreshed with the
        // stored parameter.
        cacheRepository?.clear()
        onRefresh(currentParameter)
    }

    override fun attach(presentation: LifecycleOwner) {
        super.attach(presentation)
        presentation.lifecycle.onStack.addOnChangeListener(::listenToEvents)
    }
}
