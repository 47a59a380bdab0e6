/*
 * Presents a multi-select picker: rows are built as ItemEntry values, the search field's text is
 * lowercased, and each row's key is checked against it. The filtered rows' models are then written
 * into the PickerState items holder. Filtering runs through two hand-written Flow wrappers chained
 * in onStack, and each forwards every upstream value to a collector that transforms it. On
 * dismissal, the picked placeholders are gathered from the rows' checkbox bridges and passed to
 * the callback.
 */
package pl.dorlelor.square.app.feature.picker.multi.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.picker.multi.presentation.PickerState.PickerRowState
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * The items list is never replaced, and every filter pass starts from it, so clearing the query
 * brings back every row.
 */
class PickerPresenter(
    private val screenTitle: RichText,
    searchPrompt: RichText,
    private val items: List<ItemEntry>,
    private val onPickChanged: (List<IdentifiablePlaceholder>) -> Unit,
) : BasePresentation(), MultiPickerView {
    private val state = PickerState(
        searchInput = TextInputFactory.createDefaulted(prompt = searchPrompt),
        items = FlowFactory.createReadOnlyValue(items.map(ItemEntry::model)),
        confirmButton = TextAction(Translations.Actions.action_confirm_selection)
    )

    override fun onStack(scope: CoroutineScope) {
        // The parent's onStack runs before the pipeline is launched in the same scope, and
        // collection ends when that scope is cancelled.
        super.onStack(scope)
        multiPickerState
            .searchInput
            .text
            .valueFlow()
            .run(::LowercaseQueryFlow)
            .run { FilteredItemsFlow(this, this@PickerPresenter) }
            .onEach { multiPickerState.items.writeCurrent(it.map(ItemEntry::model)) }
            .launchIn(scope)
    }

    override fun getPickerWidget() = screenTitle
    override fun getMultiPickerState() = state
    /**
     * A row counts only if it has a checkbox bridge whose selectedValue is non-null. Rows from
     * fromModel have no form and are always skipped, and a null value is dropped by mapNotNull.
     */
    override fun dismissPicker() = onPickChanged(
        items.filter { it.form?.selectedValue != null }.mapNotNull { it.form?.value as IdentifiablePlaceholder? }
    )

    class LowercaseQueryFlow(private val source: Flow<TextValue>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(LowercaseQueryCollector(collector))
        }

        class LowercaseQueryCollector(private val downstream: FlowCollector<String>) : FlowCollector<TextValue> {
            override suspend fun emit(value: TextValue) {
                // Lowercasing here pairs with the lowercased key in FilterCollector, so the match
                // ignores case.
                downstream.emit(value.segmentedText.text.lowercase())
            }
        }
    }

    class FilteredItemsFlow(private val source: Flow<String>, private val presenter: PickerPresenter) : Flow<List<ItemEntry>> {
        override suspend fun collect(collector: FlowCollector<List<ItemEntry>>) {
            source.collect(FilterCollector(collector, presenter))
        }

        class FilterCollector(private val downstream: FlowCollector<List<ItemEntry>>, private val presenter: PickerPresenter) : FlowCollector<String> {
            // Queries shorter than two characters show every item.
            override suspend fun emit(value: String) {
                // For example, query "ab" keeps a row keyed "CAB" because "cab" contains it. A row
                // with a null key never matches a query of two or more characters.
                downstream.emit(if (value.length < 2) presenter.items else presenter.items.filter { it.model.key?.lowercase()?.contains(value) ?: false })
            }
        }
    }

    class ItemEntry private constructor(val model: PickerRowState, val form: CheckboxBridge?) {
        companion object {
            fun fromModel(model: StateProvider): ItemEntry = ItemEntry(
                model = PickerRowState(model, null),
                form = null
            )

            fun <T : IdentifiablePlaceholder> create(
                scopeProvider: ChangeNotifier,
                key: String?,
                id: T,
                modelBuilder: (SelectionItem) -> StateProvider
            ): ItemEntry {
                // With no replay and one extra slot that drops the oldest value, tryEmit in the
                // toggle callback always succeeds without suspending. Only the latest unread
                // emission is kept.
                val buffer = MutableSharedFlow<T>(0, 1, BufferOverflow.DROP_OLDEST)
                val checkbox = CheckboxBridge(
                    type_ = id,
                    buffer = buffer,
                    modelFactory = { ToggleSwitchItem(onChange = { buffer.tryEmit(id) }) },
                    scopeProvider = scopeProvider
                )
                // The key is stored on the row so the search filter can match it, while rows made
                // by fromModel carry a null key.
                return ItemEntry(
                    model = PickerRowState(modelBuilder(checkbox.model), key),
                    form = checkbox
                )
            }
        }
    }
}
