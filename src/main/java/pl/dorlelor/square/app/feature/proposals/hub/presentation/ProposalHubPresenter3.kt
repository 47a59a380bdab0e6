/*
 * Builds the filter controls for a list of submitted proposals: four dropdown pickers (name,
 * proposal type, status, period), a date-range picker, a reset button and a pair of show/hide
 * buttons. The name, type and status pickers are given the distinct values found in the passed
 * list, while the period picker is given every Period constant; each starts from the matching
 * field of the current filters. filterState() merges the pickers' resolved picks into one
 * ProposalListFilters flow, and reset() clears all five pickers without publishing a user pick.
 * The private helpers after the class map this presenter's call shapes onto the translation tree
 * and the picker kit.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Period
import pl.dorlelor.square.app.common.domain.StringValue
import pl.dorlelor.square.app.common.domain.TestTag
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.ClickButtonBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier as ChildLifecycle
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.proposals.hub.ProposalList
import pl.dorlelor.square.app.feature.proposals.hub.ProposalStatus
import pl.dorlelor.square.app.widget.PickerItem
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextNode
import pl.dorlelor.square.app.widget.lists.dropdown.DropdownItem
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.PeriodTranslations
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.proposals.ProposalsTranslations

/**
 * Every picker's item list is computed once here from submittedProposal, and nothing in this class
 * replaces it later; each dropdown gets its own scope from lifecycle.childLifecycle().
 */
class ProposalHubPresenter3(
    lifecycle: Lifecycle,
    submittedProposal: ProposalList,
    currentFilters: ProposalListFilters
) {
    /**
     * Despite its name, this flag is flipped only by the show (true) and hide (false) filter
     * buttons below, and it starts false.
     */
    private val loading = MutableStateFlow(false)
    /**
     * Exposes the flag to the form layer as a validation-state source wrapping the same flow.
     */
    val loadingState = ValidationStateSource { loading }

    /**
     * Names are deduplicated by their string value, so proposals named "A", "A" and "B" give two
     * rows, "A" then "B", in first-seen order.
     */
    val firstStringPicker: PickerFormBridge = pickerFormBridge(
        parent = lifecycle.childLifecycle(),
        label = Translations
            .Proposals
            .screens()
            .hub()
            .header()
            .filters()
            .name(),
        items = submittedProposal
            .list
            .map { proposal -> proposal.nameValue }
            .distinctBy { name -> name.value },
        initialValue = currentFilters.name,
        tag = Translations
            .Proposals
            .screens()
            .hub()
            .header()
            .filters()
            .name(),
        itemText = { value -> TextNodeFactory.fromString(value.value) }
    )

    /**
     * mapNotNull skips proposals without a type, so a list whose proposals all lack a type gives
     * this picker no items.
     */
    val secondStringPicker: PickerFormBridge = pickerFormBridge(
        parent = lifecycle.childLifecycle(),
        items = submittedProposal
            .list
            .mapNotNull { proposal -> proposal.proposalTypeValue }
            .distinctBy { type -> type.value },
        label = Translations
            .Proposals
            .screens()
            .hub()
            .header()
            .filters()
            .proposalType(),
        initialValue = currentFilters.proposalType,
        tag = Translations
            .Proposals
            .screens()
            .hub()
            .header()
            .filters()
            .proposalType(),
        itemText = { value -> TextNodeFactory.fromString(value.value) }
    )

    /**
     * Statuses are deduplicated with distinct(), and each row's text is looked up in the status
     * translations by the enum constant's name, e.g. REJECTED.
     */
    val statusPicker: PickerFormBridge = pickerFormBridge(
        parent = lifecycle.childLifecycle(),
        label = Translations
            .Proposals
            .screens()
            .hub()
            .header()
            .filters()
            .status(),
        items = submittedProposal
            .list
            .map { proposal -> proposal.status }
            .distinct(),
        initialValue = currentFilters.status,
        tag = Translations
            .Proposals
            .screens()
            .hub()
            .header()
            .filters()
            .status(),
        itemText = { status ->
            ProposalStatusTexts
                .StatusTranslations
                .lookup(
                    Translations
                        .Proposals
                        .screens()
                        .hub()
                        .statuses(),
                    status.name
                )
        }
    )

    /**
     * Unlike the other pickers, the items here do not depend on the proposal list: every Period
     * constant is offered, with its text looked up by the constant's name.
     */
    val periodPicker: PickerFormBridge = pickerFormBridge(
        parent = lifecycle.childLifecycle(),
        label = Translations
            .Proposals
            .screens()
            .hub()
            .header()
            .filters()
            .period(),
        items = Period
            .values()
            .toList(),
        initialValue = currentFilters.period,
        tag = Translations
            .Proposals
            .screens()
            .hub()
            .header()
            .filters()
            .period(),
        itemText = { period ->
            PeriodTexts
                .lookup(
                    Translations.periods,
                    period.name
                )
        }
    )

    /**
     * The date-range picker starts from the current filters' range and is labelled with the
     * custom-period text.
     */
    val filterPicker: DateRangePickerBridge = DateRangePickerBridge(
        currentFilters.dateRange,
        Translations
            .Proposals
            .screens()
            .hub()
            .header()
            .filters()
            .dateRange()
    )

    /**
     * The press is forwarded through emitClick; reset() is a separate call and is not invoked from
     * this handler.
     */
    val resetButton = ClickButtonBridge {
        TextButtonAction(
            textNode = TextAction(
                text = Translations
                    .Proposals
                    .screens()
                    .hub()
                    .header()
                    .resetFilters()
            ),
            onClick = {
                emitClick()
            }
        )
    }

    /**
     * The button exists only when there is at least one proposal; with an empty list this field is
     * null.
     */
    val showFilterButton = when {
        submittedProposal
            .list
            .isNotEmpty() -> ClickButtonBridge {
            TextButtonAction(
                textNode = TextAction(
                    text = Translations
                        .Proposals
                        .screens()
                        .hub()
                        .header()
                        .filterToggle()
                        .show()
                ),
                onClick = {
                    loading
                        .value = true
                }
            )
        }

        else -> null
    }

    /**
     * Same rule as the show button: null for an empty list, otherwise a button that sets the flag
     * back to false.
     */
    val hideFilterButton = when {
        submittedProposal
            .list
            .isNotEmpty() -> ClickButtonBridge {
            TextButtonAction(
                textNode = TextAction(
                    text = Translations
                        .Proposals
                        .screens()
                        .hub()
                        .header()
                        .filterToggle()
                        .hide()
                ),
                onClick = {
                    loading
                        .value = false
                }
            )
        }

        else -> null
    }

    /**
     * combine emits nothing until each of the five flows has emitted once, then re-emits on any
     * change; the lambda receives values in the argument order (second, first, status, period,
     * range) and reorders them, so first becomes the name and second the proposal type.
     */
    fun filterState() = combine(
        secondStringPicker.selectionFlowProvider.flow,
        firstStringPicker.selectionFlowProvider.flow,
        statusPicker.selectionFlowProvider.flow,
        periodPicker.selectionFlowProvider.flow,
        filterPicker.rangeFlowProvider.flow
    ) { second, first, status, period, range ->
        ProposalListFilters(first, range, period, status, second)
    }

    /**
     * Each dropdown is set to null through updatePick(item, false), so no user selection is
     * published on the shared pick flow; the range picker is cleared by passing a null range.
     */
    fun reset() {
        secondStringPicker
            .clearSelection(null)
        firstStringPicker
            .clearSelection(null)
        statusPicker
            .clearSelection(null)
        periodPicker
            .clearSelection(null)
        filterPicker
            .setRange(
                range = null
            )
    }

    // Builds a dropdown picker over the given items; picked items are emitted on a shared flow
    // and every row gets a test tag derived from the picker's tag and its index.
    private inline fun <reified T : PickerItem> pickerFormBridge(
        parent: ChildLifecycle,
        label: TextNode?,
        items: List<T>,
        initialValue: T?,
        tag: TestTag,
        crossinline itemText: (T) -> TextNode
    ): PickerFormBridge {
        // With no replay and one extra buffer slot dropping the oldest, tryEmit never fails; a
        // slow collector sees only the latest pick, and a pick made while nobody collects is not
        // kept.
        val selection = MutableSharedFlow<T>(0, 1, BufferOverflow.DROP_OLDEST)
        // Both values are created once and bound to the widget and to every header item, so the
        // placeholder, the picked header and all item headers share one error value and one
        // enabled value.
        val error = FlowFactory.createReadOnlyValue(null)
        val enabled = FlowFactory.createReadOnlyValue(true)
        // The widget's tag is the picker tag with the "picker" suffix; because T is reified, the
        // cast in onSelect is checked at run time and throws if an item of another type arrives.
        val widget = PickerWidget(
            enabled = enabled,
            testTag = tag.withSuffix("picker"),
            error = error,
            inputType = "none",
            onSelect = { item ->
                selection.tryEmit(item as T)
            }
        )
        // Errors are routed to the widget's focus target through a handler that holds that single
        // target.
        val focusHandler = ErrorFocusHandler.Single(PickerBridge(widget))
        // The placeholder and the picked header both show only the label with no value text and
        // carry the picker's own tag.
        val placeholderItem = DropdownItem(label, null, testTag = tag.id()).apply {
            bindError(error)
            bindEnabled(enabled)
        }
        val selectedItem = DropdownItem(label, null, testTag = tag.id()).apply {
            bindError(error)
            bindEnabled(enabled)
        }
        val errorReceiver = CallbackErrorReceiver(focusHandler)
        // Arguments follow the helper's order below: widget, pick flow, row builder, header
        // builder, picked header, placeholder, items, initial pick, error receiver, scope.
        return PickerFormBridge(
            widget,
            selection,
            { item, index ->
                val itemTag = tag.indexed(index)
                // Rows get indexed tags, so items at index 0 and 1 carry tag.indexed(0) and
                // tag.indexed(1) and stay distinct in tests.
                OptionListItem(item, null, itemText(item as T), testTag = itemTag.id())
            },
            { item, index ->
                val itemTag = tag.indexed(index)
                // A header built for a picked item shows the label with that item's text and is
                // bound to the shared error and enabled values like the other headers.
                DropdownItem(label, itemText(item as T), null, itemTag.id()).apply {
                    bindError(error)
                    bindEnabled(enabled)
                }
            },
            selectedItem,
            placeholderItem,
            items,
            initialValue,
            errorReceiver,
            parent
        )
    }
}

// The lifecycle, texts and picker kit under the names and argument forms this presenter uses.

/** The pickers' scope: the hub's on-stack scope. */
private fun Lifecycle.childLifecycle(): ChildLifecycle = onStack

/** The submitted tab's filter texts (proposals.home proposal_section submitted_tab and its status names). */
private val Translations.Proposals get() = ProposalHubFilterTexts

/**
 * Backs the Translations.Proposals chain: the navigation calls return the object itself, so the
 * whole chain lands on one object, and the leaf calls pick texts from the submitted tab.
 */
private object ProposalHubFilterTexts {
    /**
     * Custom getters re-read the translation tree on each access instead of holding a cached copy.
     */
    private val section get() = Translations.ProposalsTranslations.home.proposalSection
    private val submittedTab get() = section.submittedTab

    /**
     * Each of these four returns this, so screens().hub().header().filters() is the same object as
     * Translations.Proposals.
     */
    fun screens() = this
    fun hub() = this
    fun header() = this
    fun filters() = this

    /**
     * Leaf mapping onto the tab's picker texts: name to productName, proposalType to category, and
     * dateRange to customPeriod.
     */
    fun name() = submittedTab.pickers.productName
    fun proposalType() = submittedTab.pickers.category
    fun status() = submittedTab.pickers.status
    fun period() = submittedTab.pickers.period
    fun dateRange() = submittedTab.pickers.customPeriod
    fun resetFilters() = submittedTab.clearFilterButton
    fun filterToggle() = FilterToggleTexts
    /**
     * Status names come from the proposal section, one level above the submitted tab that supplies
     * the other texts.
     */
    fun statuses() = section.status
}

/** The show/hide filter button (submitted_tab filter_button). */
private object FilterToggleTexts {
    /**
     * Read on each access, like the getters in ProposalHubFilterTexts.
     */
    private val button get() = Translations.ProposalsTranslations.home.proposalSection.submittedTab.filterButton

    /**
     * show() and hide() return the two labels of the same filter button.
     */
    fun show() = button.show
    fun hide() = button.hide
}

/** A status's name: the proposal section's status text under the status key (e.g. REJECTED). */
private object ProposalStatusTexts {
    object StatusTranslations {
        /**
         * Passes the key straight to translate on the given status translations.
         */
        fun lookup(
            statuses: pl.dorlelor.square.lib.translations.proposals.ProposalsTranslations.ProposalSectionTranslations.StatusTranslations,
            key: String,
        ) = statuses.translate(key)
    }
}

/** A period's name (periods, keyed by the Period constant). */
private object PeriodTexts {
    /**
     * Same shape as the status lookup, over the period translations.
     */
    fun lookup(periods: PeriodTranslations, key: String) = periods.translate(key)
}

/** A text button under the names this presenter passes: its text and its click. */
private fun TextButtonAction(textNode: TextAction, onClick: () -> Unit) = TextButtonAction(textButton = textNode, onClick = onClick)

/** A picker's error target (its widget's error cell), under the name this presenter builds it by. */
private fun PickerBridge(widget: PickerWidget) = pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFocusTarget(widget)

/** A registry whose one target gets the first error. */
private fun ErrorFocusHandler.Companion.Single(target: (pl.dorlelor.square.app.widget.RichText?) -> Unit) = ErrorFocusHandler.Entry(target)

/** A tag's text, as the rows take it. */
private fun TestTag.id(): String = name

/**
 * The picker bridge in this presenter's argument order: the widget, the picks, the row and header builders, the
 * picked and placeholder headers, the items, the initial pick, the error receiver and the scope.
 */
private fun PickerFormBridge(
    widget: PickerWidget,
    selection: kotlinx.coroutines.flow.Flow<pl.dorlelor.square.app.widget.IdentifiablePlaceholder?>,
    convertToItem: (pl.dorlelor.square.app.widget.IdentifiablePlaceholder, Int) -> pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder,
    convertToHeader: (pl.dorlelor.square.app.widget.IdentifiablePlaceholder, Int) -> pl.dorlelor.square.app.widget.lists.base.ListWithErrors,
    selectedItem: pl.dorlelor.square.app.widget.lists.base.ListWithErrors,
    placeholderItem: pl.dorlelor.square.app.widget.lists.base.ListWithErrors,
    items: List<pl.dorlelor.square.app.widget.IdentifiablePlaceholder?>,
    initialValue: pl.dorlelor.square.app.widget.IdentifiablePlaceholder?,
    errorReceiver: ErrorFocusHandler,
    parent: ChildLifecycle,
): PickerFormBridge = PickerBridge(
    widget, selection, convertToItem, convertToHeader, selectedItem, placeholderItem, items, initialValue, errorReceiver, parent,
)

/** Each picker's resolved pick (its form source) and the range picker's range, as flows. */
private val PickerFormBridge.selectionFlowProvider: ValidationStateSource get() = formSource

/**
 * Reads the source's validationState, which filterState() combines.
 */
private val ValidationStateSource.flow get() = validationState

/** Sets the picker's pick to [item] (null clears it) without publishing a user selection. */
private fun PickerFormBridge.clearSelection(item: pl.dorlelor.square.app.widget.IdentifiablePlaceholder?) = updatePick(item, false)

/** The filters from the combined picks, each the type of its picker. */
private fun ProposalListFilters(name: Any?, dateRange: Any?, period: Any?, status: Any?, proposalType: Any?) = ProposalListFilters(
    name = name as pl.dorlelor.square.app.common.domain.StringValue?,
    dateRange = dateRange as pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection.RangeSelection?,
    period = period as Period?,
    status = status as ProposalStatus?,
    proposalType = proposalType as pl.dorlelor.square.app.common.domain.StringValue?,
)
