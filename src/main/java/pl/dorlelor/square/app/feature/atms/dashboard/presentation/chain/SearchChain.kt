/*
 * Runs a search over places that reacts to typed text, field blur and filter checkbox changes, and
 * writes each outcome into the shared result holder. Each time the notifier hands over a coroutine
 * scope, a fresh pipeline is built and launched in it. Text is trimmed, blanked when under two
 * characters and debounced. Then the suspend search turns it into a list group, a message group or
 * null.
 */
package pl.dorlelor.square.app.feature.atms.dashboard.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlin.time.Duration.Companion.milliseconds
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.setValue
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createTextOrNull
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.DashboardListItem
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.DashboardState
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.util.SearchSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.lib.translations.Translations.TranslationsInstance

class SearchChain(
    scopeProvider: ChangeNotifier,
    private val filters: List<CheckboxBridge>,
    private val searchManager: SearchSource,
    private val searchInputBridge: FormBridge,

    private val result: StateHolder<DashboardState.FilterGroup?>,
    private val actionEventBus: EventBus,
) {
    companion object {
        private val DEBOUNCE_MILLIS = 300.milliseconds
    }

    init {
        // The notifier calls attach with a scope, and each call starts another independent
        // pipeline in that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Emits true while any checkbox reports a change. onStart seeds true so the outer combine
        // can fire before any checkbox emits, and distinctUntilChanged drops repeated values.
        val anyFilterChanged = combine(filters.map { it.changesSource.flow() as Flow<Boolean> }) { values -> values.any { it } }
            .onStart { emit(true) }
            .distinctUntilChanged()

        // Blur and filter values act only as triggers that resend the current text. A blur with
        // unchanged text still reaches the search again. After 300 ms without new input the text
        // is searched, and mapLatest cancels a search still running when newer text arrives.
        val combinedSearch = combine(
            searchInputBridge.modelTextSource.flow() as Flow<String>,
            searchInputBridge.blurSource.flow(),
            anyFilterChanged,
        ) { search, _, _ -> search }
            .map { it.trim() }
            // Queries shorter than two characters are treated as empty.
            .map { if (it.length < 2) "" else it }
            .debounce(DEBOUNCE_MILLIS)
            .mapLatest { searchStrength -> searchAtms(searchStrength) }
            .onEach { searchResult -> result.setValue(searchResult) }

        // The pipeline lives until the given scope is cancelled.
        combinedSearch.launchIn(scope)
    }

    private suspend fun searchAtms(searchStrength: String): DashboardState.FilterGroup? {
        // An empty query, including one blanked for being under two characters, clears the result
        // to null.
        if (searchStrength.isEmpty()) return null

        // With no checkbox holding a checked value, a snackbar action is sent and the result is
        // cleared instead of searching.
        if (this.filters.all { it.checkedValue == null }) {
            actionEventBus.emit(
                DashboardAction.WidgetAction(
                    model = SnackbarModel(TranslationsInstance.root().title())
                )
            )
            return null
        }

        // Any exception from the search or row building yields null, so the result is cleared
        // rather than the pipeline failing.
        return try {
            // At most five locations are kept, and each row's descriptor comes from its position,
            // so indices run 0 to 4.
            val location =
                searchManager.searchByQuery(searchStrength).locations.take(5).mapIndexed { index, location ->
                    StatefulListItem(
                        state = DashboardListItem.GeolocationItem(item = location),
                        null,
                        primaryDescription = createTextOrNull(text = location.title),
                        secondaryDescription = createTextOrNull(text = location.subtitle),
                        descriptor = TranslationsInstance.root().items.item(index).text()
                    )
                }
            // A search with no matches shows a single empty-message row instead of clearing the
            // result.
            if (location.isEmpty()) {
                DashboardState.FilterGroup.ItemsFilterGroup(
                    items = listOf(SpacedDescriptionRow(text = TranslationsInstance.root().emptyMessage()))
                )
            } else {
                DashboardState.FilterGroup.ListFilterGroup(items = location)
            }
        } catch (e: Exception) { null }
    }
}

/**
 * A found place's row under the chain's names: the item the row opens as its id, no caption, the
 * place's title and subtitle, and the descriptor as its test tag.
 */
private fun StatefulListItem(
    state: DashboardListItem,
    icon: Nothing?,
    primaryDescription: RichText?,
    secondaryDescription: RichText?,
    descriptor: String,
) = StatefulListItem(id = state, value = icon, title = primaryDescription ?: RichText(), description = secondaryDescription, testTag = descriptor)
