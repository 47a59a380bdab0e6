package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.util.mutableStateFlowOf
import pl.dorlelor.square.app.widget.PickerItem

/**
 * Abstract implementation of [PickerFormBridge] that manages selection for a single-choice picker.
 * Provides:
 * - `selectionProvider` – emits the resolved pick each time a selection is explicitly published.
 * - `formSource` – emits the resolved pick whenever the items or the selection change.
 *
 * @param initialItems Initial list of items to be displayed in the picker.
 * @param allowEmpty If true, an explicit null pick is kept instead of falling back to the default.
 * @param defaultPickIfCannotMatch Function to provide the pick when the selection matches no item.
 */
abstract class AbstractPickerBridge(
    initialItems: List<PickerItem?> = emptyList(),
    initialPick: PickerItem?,
    private val allowEmpty: Boolean = false,
    private val defaultPickIfCannotMatch: (AbstractPickerBridge) -> PickerItem? = { initialPick }
) : PickerFormBridge {

    // True only while the latest updatePick passed null with allowEmpty set. While true, an
    // unmatched lookup yields null instead of defaultPickIfCannotMatch.
    private var fallbackApplied = false

    // Selected item in this picker as state flow
    val selectedItem = mutableStateFlowOf(initialPick)

    // Shared flow for emitting explicit user selection events
    private val selectionFlow = MutableSharedFlow<PickerItem?>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Emits the resolved pick for each explicitly published selection
    val selectionProvider: ValueFlowSource =
        ValueFlowSource { selectionFlow.map { name } }

    // Items currently loaded into this picker
    protected val itemsState = mutableStateFlowOf(initialItems)

    // Synchronizes items and selection state, applying fallback defaults if necessary
    private val selectionFlowProvider: ValidationStateSource =
        ValidationStateSource {
            // Fires on every change to either flow. A null preferred pick matches a null entry or
            // an item with a null itemId. A matched null entry is indistinguishable from no match,
            // so the fallback still applies.
            itemsState.combine(selectedItem) { items, preferred ->
                val resolved = items.find { it?.id == preferred?.id }
                    ?: if (fallbackApplied) null else defaultPickIfCannotMatch(this)
                // The hook runs inside the transform, once per collector for each emission.
                setItems(items, resolved)
                resolved
            }
        }

    // Rebind items and picker
    init {
        // These run before any subclass property initializer, so setItems hook overrides must not
        // rely on subclass state.
        setItems(initialItems, true)
        updatePick(initialPick, false)
    }

    // Returns the current selection resolved against the items (with fallback if needed)
    override fun getName(): PickerItem? =
        findSelectedOrDefault(selectedItem.value)

    /** The current pick ([getName]), under the name the filter sources and forms read it by. */
    val selectedValue: PickerItem? get() = getName()

    /** The same pick in the call form the validators and swap presenters use. */
    fun selectedValue(): PickerItem? = getName()

    // Form source used for validation or integration with form components
    override fun getFormSource(): ValidationStateSource =
        selectionFlowProvider

    /** [getFormSource] under the name the tax transfer chains read it by. */
    val source: ValidationStateSource
        get() = selectionFlowProvider

    // Returns currently available items
    val items: List<PickerItem?>
        get() = itemsState.value

    // Updates the selected item and optionally emits the update to downstream
    override fun updatePick(item: PickerItem?, notifySource: Boolean) {
        // Set before selectedItem changes, so updateItemsListSelection and any resolution it
        // triggers read the new flag.
        fallbackApplied = item == null && allowEmpty
        selectedItem.value = item
        updateItemsListSelection()
        // With replay 0, the event is lost when nobody collects. With one extra slot and
        // DROP_OLDEST, tryEmit never fails, and a slow collector sees only the latest event.
        if (notifySource) selectionFlow.tryEmit(item)
    }

    override fun setItems(
        items: List<PickerItem?>,
        notifySource: Boolean
    ) {
        // toList copies the list, so later changes to the caller's mutable list don't reach
        // itemsState. An equal copy is still merged by the state flow.
        updateItems(items.toList(), notifySource)
        updateItemsListSelection()
    }

    /** updatePick and setItems with PickerFormBridge's defaults: notify false, clearPick true. */
    fun updatePick(item: PickerItem?) = updatePick(item, false)

    fun setItems(items: List<PickerItem?>) = setItems(items, true)

    /** The resolved pick ([getName]) under the name the presenters read it by. */
    val current: PickerItem?
        get() = name

    /** The user's picks ([selectionProvider]) under the name the history chains read them by. */
    val selectionSource: ValueFlowSource
        get() = selectionProvider

    /** updatePick under the name the chains call; as updatePick's one-argument form, the source is not notified. */
    fun select(item: PickerItem?, notifySource: Boolean = false) = updatePick(item, notifySource)

    /** The user's picks ([selectionProvider]) under the names the chains read them by. */
    val selection: ValueFlowSource
        get() = selectionProvider

    fun selection(): ValueFlowSource = selectionProvider

    // Called with the items and the resolved pick; does nothing by default
    open fun setItems(items: List<PickerItem?>, item: PickerItem?) {

    }

    // Replaces the items and, if requested, resets a selection that no longer matches any item
    private fun updateItems(newList: List<PickerItem?>, notifySource: Boolean) {
        itemsState.value = newList
        if (notifySource) findMandatoryItem()
    }

    // Re-applies the current selection to items list
    protected fun updateItemsListSelection() {
        setItems(itemsState.value, this.name)
    }

    // Checks whether the current selection matches an item, or applies default fallback
    private fun findMandatoryItem() {

        val matched = itemsState.value.any { it?.id == selectedItem.value?.id }

        if (!matched) {
            // Unlike findSelectedOrDefault, this ignores fallbackApplied. An allowed empty pick is
            // replaced unless some entry has a null itemId.
            selectedItem.value = defaultPickIfCannotMatch(this)
        }
    }

    // Internal lookup by ID with fallback logic
    private fun findSelectedOrDefault(target: PickerItem?): PickerItem? {
        // Uses the same id matching and fallback as the formSource combine, so name agrees with
        // what formSource emits.
        return itemsState.value.find { it?.id == target?.id }
            ?: if (fallbackApplied) null else defaultPickIfCannotMatch(this)
    }
}
