package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder

/**
 * Keeps a PickerWidget in step with the picker's items and pick, and delegates error focus
 * handling to errorReceiver. The default pick is null.
 */
class PickerBridge(
    val uiModel: PickerWidget,
    private val userPicks: Flow<IdentifiablePlaceholder?>,
    private val convertToItem: (IdentifiablePlaceholder, Int) -> ListWithPlaceholder,
    private val convertToHeader: (IdentifiablePlaceholder, Int) -> ListWithErrors,
    private val emptyHeader: ListWithErrors,
    private val promptHeader: ListWithErrors,
    initialItems: List<IdentifiablePlaceholder?>,
    initialPick: IdentifiablePlaceholder?,
    private val errorReceiver: ErrorFocusHandler,
    scopeProvider: ChangeNotifier,
) : AbstractPickerBridge(
    initialItems = initialItems,
    initialPick = initialPick,
    defaultPickIfCannotMatch = { null },
),
    ErrorFocusHandler by errorReceiver {

    /** The picker widget, under the name the foreign transfer form reads it by. */
    val model: PickerWidget get() = uiModel

    /**
     * The pick as a captioned row, for the forms that show this picker as an ItemPicker (the foreign
     * recipient's country, the tax recipient's form type). The label pickers (PickerBridge3) set it up
     * through [showPickIn]: their label as the caption, the picked item's label as its value.
     */
    lateinit var placeholder: CaptionedField
        private set

    // Set with placeholder; null until then (also while the superclass's init calls setItems).
    private var pickLabel: ((IdentifiablePlaceholder) -> RichText)? = null

    /** Shows each pick in [field] as [label] gives it, starting with the current one. */
    fun showPickIn(field: CaptionedField, label: (IdentifiablePlaceholder) -> RichText) {
        placeholder = field
        pickLabel = label
        updateItemsListSelection()
    }

    init {
        scopeProvider.addOnChangeListener(::attach)
        updateItemsListSelection()
    }

    // Each scope handed to the listener starts its own collection of userPicks, which runs until
    // that scope is cancelled. Unconfined: it collects at once, and a pick is applied before the
    // picker's callback returns.
    private fun attach(scope: CoroutineScope) {
        userPicks
            .onEach { pick -> updatePick(pick, true) }
            .launchIn(scope + Dispatchers.Unconfined)
    }

    private fun updatePromptHeader(pick: IdentifiablePlaceholder?) {
        when {
            pick != null -> {
                // This index counts null entries in items and is -1 when the pick is not among
                // them.
                val index = items.indexOf(pick)
                uiModel.header.writeCurrent(convertToHeader(pick, index))
            }

            else -> {
                // Reads the list written by updateItemStates, so setItems must update items before
                // the header.
                val emptyList = uiModel.items.getCurrent().isEmpty()
                val newHeader = if (emptyList) emptyHeader else promptHeader
                uiModel.header.writeCurrent(newHeader)
            }
        }
    }

    private fun updateItemStates(pick: IdentifiablePlaceholder?, items: List<IdentifiablePlaceholder?>) {
        // Indices count only non-null items, and the picked item keeps its slot: for [A, null, B,
        // C] with B picked, A gets 0 and C gets 2.
        uiModel.items.writeCurrent(items.filterNotNull().mapIndexedNotNull { index, item ->
            if (item == pick) null else convertToItem(item, index)
        })
    }

    override fun setItems(
        items: List<IdentifiablePlaceholder?>,
        pick: IdentifiablePlaceholder?,
    ) {
        super.setItems(items, pick)
        // Guards against calls made before uiModel is initialized.
        if (uiModel == null) {
            return
        }
        updateItemStates(pick, items)
        updatePromptHeader(pick)
        uiModel.currentlyPicked.writeCurrent(pick)
        pickLabel?.let { placeholder.valueText.writeCurrent(pick?.let(it)) }
    }
}
