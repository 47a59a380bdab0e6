/*
 * Builds a single-choice checkbox form. Each value gets a CheckboxBridge whose toggle pushes that
 * value into its own one-slot flow. The resulting ToggleItem models are laid out in a
 * SelectFieldWithHeader. A CheckboxGroupBridge over the same bridges keeps one box checked and
 * exposes the choice as a validation flow. Errors registered through ErrorFocusHandler go on the
 * layout and also mark every option, and the companion invoke overloads adapt typed option lists
 * and label lambdas to the constructor.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.bridge

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.setState
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.HeaderBase
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * domainModelMapper gives each value the text and enabled flag of its option, and values fixes the
 * order the options appear in.
 */
open class CheckboxFormBridge(
    scopeProvider: ChangeNotifier,
    header: HeaderBase? = null,
    values: List<IdentifiablePlaceholder>,
    selectedEntity: IdentifiablePlaceholder? = null,
    domainModelMapper: (IdentifiablePlaceholder) -> CheckboxModel,
    spacing: ListItemSpacing = ListItemSpacing.presetTopLarge(),
    shouldSkipFirstValidation: Boolean = true
) : ErrorFocusHandler {

    /**
     * Destructured into text and isEnabled when the option's ToggleItem is built.
     */
    data class CheckboxModel(val text: RichText, val isEnabled: Boolean = true)

    /**
     * Wraps a text-only mapper in a CheckboxModel with the default isEnabled, so every option
     * built this way is enabled.
     */
    constructor(
        scopeProvider: ChangeNotifier,
        header: HeaderBase? = null,
        values: List<IdentifiablePlaceholder>,
        domainMapper: (IdentifiablePlaceholder) -> RichText,
        selectedEntity: IdentifiablePlaceholder? = null,
        spacing: ListItemSpacing = ListItemSpacing.presetTopLarge(),
        shouldSkipFirstValidation: Boolean = true
    ) : this(
        scopeProvider = scopeProvider,
        header = header,
        values = values,
        selectedEntity = selectedEntity,
        domainModelMapper = { entity ->
            val text = domainMapper(entity)
            CheckboxModel(text)
        },
        spacing = spacing,
        shouldSkipFirstValidation = shouldSkipFirstValidation,
    )

    /**
     * The flow keeps no replay and one buffered slot that drops the oldest value on overflow, so
     * tryEmit from a tap never fails and only the latest unconsumed tap is held.
     */
    private val checkboxBridges = values.map { entity ->
        val selectionFlow = MutableSharedFlow<Placeholder>(
            replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        CheckboxBridge(entity, selectionFlow, false, {
            // The mapper runs when the bridge invokes this lambda, not while the list is being
            // mapped.
            val (text, isEnabled) = domainModelMapper(entity)
            // The option starts unchecked and reports a tap by emitting its own entity, not a
            // boolean.
            ToggleItem(false, toggle = { selectionFlow.tryEmit(entity) }, text = text, isEnabled = isEnabled)
        }, scopeProvider)
    }

    /**
     * The cast assumes each bridge's model is the ToggleItem built in the lambda above.
     */
    val layout = SelectFieldWithHeader(checkboxBridges.map { it.model as ToggleItem }, header, emptyState = spacing)

    /** [layout], the select field the screens show, under the name the authorization method screen reads. */
    val selectField: SelectFieldWithHeader get() = layout

    /** [layout] as the PEP survey mapper calls for it. */
    fun selectField(): SelectFieldWithHeader = layout

    /**
     * Declared after checkboxBridges and before init, so property initialization order guarantees
     * the init block sees a built group.
     */
    private val bridge = CheckboxGroupBridge(checkboxBridges, scopeProvider, shouldSkipFirstValidation)

    init {
        // Preselection goes through the group, so only boxes whose value equals selectedEntity end
        // up checked.
        selectedEntity?.let { bridge.selectEntity(it) }
    }

    /**
     * Unlike selectEntity, this goes straight to each box and passes emitChange false rather than
     * routing through the group.
     */
    fun uncheckAll() {
        checkboxBridges.forEach { checkboxBridge ->
            checkboxBridge.setChecked(checked = false, emitChange = false)
        }
    }

    /**
     * Computed on every read: the first checked box whose value is an IdentifiablePlaceholder, or
     * null when none is.
     */
    val selectedEntity: IdentifiablePlaceholder? get() = bridge.selectedEntity

    val formValue get() = bridge.valueFlow

    /**
     * The error text goes only on the layout; while an error is set each option gets a separate
     * plain-text node, and all are reset to null when the error clears.
     */
    private val formDelegate = ErrorFocusHandler.ErrorRegistry { error ->
        layout.errorMessage.setState(error)
        val optionError = if (error != null) TextNodeFactory.createPlainText("") else null
        layout.options.forEach { it.errorMessage.setState(optionError) }
    }

    override fun registerWithCaller(errorText: RichText?, caller: Any) {
        formDelegate.putElement(errorText, caller)
    }

    /**
     * Same path as the constructor's preselection.
     */
    fun selectEntity(entity: IdentifiablePlaceholder) {
        bridge.selectEntity(entity)
    }

    /**
     * The form under the names the parking pickers pass, typed by their options: entries or items
     * are the values, toItemContent or itemLabel give each option's text, defaultItem is the first
     * pick. The form is a single choice (multiSelect false).
     */
    companion object {
        @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
        operator fun <T : IdentifiablePlaceholder> invoke(
            parent: ChangeNotifier,
            entries: List<T>,
            toItemContent: (T) -> RichText,
            multiSelect: Boolean,
        ) = CheckboxFormBridge(parent, null, entries, { toItemContent(it as T) })

        /**
         * defaultItem becomes selectedEntity, so init checks it at construction.
         */
        @Suppress("UNCHECKED_CAST")
        operator fun <T : IdentifiablePlaceholder> invoke(
            scope: ChangeNotifier,
            items: List<T>,
            itemLabel: (T) -> RichText,
            defaultItem: T?,
        ) = CheckboxFormBridge(scope, null, items, { itemLabel(it as T) }, defaultItem)

        /** The form under the names the authorization method form passes: onStage, the header, the items and their labels. */
        @Suppress("UNCHECKED_CAST")
        operator fun <T : IdentifiablePlaceholder> invoke(
            onStage: ChangeNotifier,
            header: HeaderBase?,
            items: List<T>,
            labelBuilder: (T) -> RichText,
        ) = CheckboxFormBridge(scopeProvider = onStage, header = header, values = items, domainMapper = { labelBuilder(it as T) })
    }

}
