/*
 * Builds the filter sheet for the document list from the current DocumentFilters. It has three
 * enum pickers (product type, document type and period), a date-range picker and its validator.
 * Each enum picker is wired the same way. A PickerWidget pushes the picked item into a one-slot
 * shared flow, and PickerBridge consumes it in the lifecycle scope. The widget, the placeholder,
 * the dropdown and every per-item IconPicker share one error cell and one enabled cell.
 * filterResults() gathers the pickers' models, in a fixed order, above a show button. The private
 * helpers at the bottom map the names used here onto the constructors they call.
 */
package pl.dorlelor.square.app.feature.document.list

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.datetime.toLocalDateTime
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.mutableValueOf
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DatePickerValidator
import pl.dorlelor.square.app.common.util.plusDays
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse.PermanentStorageDocument
import pl.dorlelor.square.app.feature.filters.FilterAction
import pl.dorlelor.square.app.feature.filters.FilterResultsList
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.document.translate
import pl.dorlelor.square.lib.translations.filters.range.translateRangeType

/**
 * Every field is set up in the constructor, in declaration order, so each picker reads `filters`
 * only once, at construction.
 */
internal class DocumentFiltersController(
    filters: DocumentFilters,
    lifecycle: Lifecycle,
    dateTimeProvider: DateTimeProvider,
) {
    /**
     * Each run block returns the PickerBridge built last. All the locals stay captured by the
     * lambdas and bindings inside it.
     */
    val productTypePicker = run {
        // The bridge runs its collection in this scope, so the picker lives only as long as the
        // lifecycle's stack entry.
        val scope = lifecycle.onStack
        // The same translation node serves both as the visible label and, on the next line, as the
        // Tag from which the widget, placeholder and row test tags are derived.
        val label: RichText = Translations.FiltersTranslations.filters.productType.changeFilter
        val tag: Tag = Translations.FiltersTranslations.filters.productType.changeFilter
        // values() offers every enum constant in declaration order, so a new constant appears in
        // the picker without any change here.
        val items = PermanentStorageDocument.ProductType.values().toList()
        // This is the item shown as selected when the sheet opens, taken from the filters passed
        // in.
        val selectedItem = filters.productType
        // Picked items; only the latest one is kept when nobody collects
        val selections = MutableSharedFlow<PermanentStorageDocument.ProductType>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        // This error cell starts empty. It is shared with the widget and every IconPicker below,
        // so one write shows the error on all of them.
        val error = mutableValueOf(null)
        val enabled = mutableValueOf(true)
        // onItemSelected uses tryEmit, which with DROP_OLDEST and one extra slot never suspends.
        // If a collector has not yet taken pick A when pick B arrives, A is discarded and B is
        // delivered.
        val widget = PickerWidget(
            enabled = enabled,
            tag = tag.child("picker"),
            error = error,
            inputType = "none",
            onItemSelected = { selections.tryEmit(it as PermanentStorageDocument.ProductType) },
        )
        // Errors pass from the widget's receiver into a registry, and the bridge gets that
        // registry back through ItemSubmitter(focusHandler) below. The private helpers at the
        // bottom decide which class each of these calls builds.
        val focusHandler = ErrorFocusHandler.Simple(CallbackErrorReceiver(widget))
        // The placeholder and dropdown are two separate instances with the same label and tag and
        // no selection. Both bind the shared cells so that they disable and show errors together.
        val placeholder = IconPicker(label = label, selectedItem = null, tag = tag.name).apply {
            bindError(error)
            bindEnabled(enabled)
        }
        val dropdown = IconPicker(label = label, selectedItem = null, tag = tag.name).apply {
            bindError(error)
            bindEnabled(enabled)
        }
        // The two lambdas build, for the item at a given index, its option row and the IconPicker
        // that shows it once selected.
        PickerBridge(
            widget,
            selections,
            { item, index ->
                val itemTag = tag.atIndex(index)
                // The cast holds only while the bridge passes back items from `items`. Any other
                // type throws ClassCastException.
                val type = item as PermanentStorageDocument.ProductType
                // The enum constant's name is the translation key, so renaming a constant changes
                // the title it looks up. The row's test tag is the picker tag with the row index.
                OptionListItem(item, icon = null, title = Translations.DocumentTranslations.documentDetails.translate(type.name), tag = itemTag.name)
            },
            { item, index ->
                val itemTag = tag.atIndex(index)
                val type = item as PermanentStorageDocument.ProductType
                // The selected-state picker binds the same error and enabled cells, so it keeps
                // the placeholder's state after a pick.
                IconPicker(label = label, selectedItem = Translations.DocumentTranslations.documentDetails.translate(type.name), message = null, tag = itemTag.name).apply {
                    bindError(error)
                    bindEnabled(enabled)
                }
            },
            dropdown,
            placeholder,
            items,
            selectedItem,
            ItemSubmitter(focusHandler),
            scope,
        )
    }

    /**
     * This is the same wiring as productTypePicker, but for document types from the hand-ordered
     * documentTypes() list.
     */
    val documentTypePicker = run {
        val scope = lifecycle.onStack
        val label: RichText = Translations.FiltersTranslations.filters.documentType.changeFilter
        val tag: Tag = Translations.FiltersTranslations.filters.documentType.changeFilter
        // Unlike the other two pickers, the items here come from an explicit list, so a
        // DocumentType constant left out of that list is never passed to the bridge.
        val items = documentTypes()
        val selectedItem = filters.documentType
        // Picked items; only the latest one is kept when nobody collects
        val selections = MutableSharedFlow<PermanentStorageDocument.DocumentType>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        val error = mutableValueOf(null)
        val enabled = mutableValueOf(true)
        val widget = PickerWidget(
            enabled = enabled,
            tag = tag.child("picker"),
            error = error,
            inputType = "none",
            onItemSelected = { selections.tryEmit(it as PermanentStorageDocument.DocumentType) },
        )
        val focusHandler = ErrorFocusHandler.Simple(CallbackErrorReceiver(widget))
        val placeholder = IconPicker(label = label, selectedItem = null, tag = tag.name).apply {
            bindError(error)
            bindEnabled(enabled)
        }
        val dropdown = IconPicker(label = label, selectedItem = null, tag = tag.name).apply {
            bindError(error)
            bindEnabled(enabled)
        }
        PickerBridge(
            widget,
            selections,
            { item, index ->
                val itemTag = tag.atIndex(index)
                val type = item as PermanentStorageDocument.DocumentType
                OptionListItem(item, icon = null, title = Translations.DocumentTranslations.documentDetails.translate(type.name), tag = itemTag.name)
            },
            { item, index ->
                val itemTag = tag.atIndex(index)
                val type = item as PermanentStorageDocument.DocumentType
                IconPicker(label = label, selectedItem = Translations.DocumentTranslations.documentDetails.translate(type.name), message = null, tag = itemTag.name).apply {
                    bindError(error)
                    bindEnabled(enabled)
                }
            },
            dropdown,
            placeholder,
            items,
            selectedItem,
            ItemSubmitter(focusHandler),
            scope,
        )
    }

    /**
     * This is the same wiring again, for the period enum, with titles taken from the range-type
     * translations rather than document details.
     */
    val documentPeriodPicker = run {
        val scope = lifecycle.onStack
        val label: RichText = Translations.FiltersTranslations.filters.rangeType.title
        val tag: Tag = Translations.FiltersTranslations.filters.rangeType.title
        val items = DocumentFilters.DocumentPeriod.values().toList()
        val selectedItem = filters.documentPeriod
        // Picked items; only the latest one is kept when nobody collects
        val selections = MutableSharedFlow<DocumentFilters.DocumentPeriod>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        val error = mutableValueOf(null)
        val enabled = mutableValueOf(true)
        val widget = PickerWidget(
            enabled = enabled,
            tag = tag.child("picker"),
            error = error,
            inputType = "none",
            onItemSelected = { selections.tryEmit(it as DocumentFilters.DocumentPeriod) },
        )
        val focusHandler = ErrorFocusHandler.Simple(CallbackErrorReceiver(widget))
        val placeholder = IconPicker(label = label, selectedItem = null, tag = tag.name).apply {
            bindError(error)
            bindEnabled(enabled)
        }
        val dropdown = IconPicker(label = label, selectedItem = null, tag = tag.name).apply {
            bindError(error)
            bindEnabled(enabled)
        }
        PickerBridge(
            widget,
            selections,
            { item, index ->
                val itemTag = tag.atIndex(index)
                val period = item as DocumentFilters.DocumentPeriod
                // Period titles are looked up by constant name through translateRangeType, so the
                // enum names must match those keys.
                OptionListItem(item, icon = null, title = Translations.FiltersTranslations.filters.rangeType.translateRangeType(period.name), tag = itemTag.name)
            },
            { item, index ->
                val itemTag = tag.atIndex(index)
                val period = item as DocumentFilters.DocumentPeriod
                IconPicker(label = label, selectedItem = Translations.FiltersTranslations.filters.rangeType.translateRangeType(period.name), message = null, tag = itemTag.name).apply {
                    bindError(error)
                    bindEnabled(enabled)
                }
            },
            dropdown,
            placeholder,
            items,
            selectedItem,
            ItemSubmitter(focusHandler),
            scope,
        )
    }

    /**
     * Both ends are reduced to local dates in the system zone. The start is plusDays(90) applied
     * to today's date, and the end is today's date through the Instant overload. The two
     * getInstant() calls can return different instants, and their dates differ only if midnight
     * passes between them.
     */
    private val defaultDateRange = DatePickerModel.Selection.RangeSelection(
        start = dateTimeProvider.getInstant().plusDays(90),
        end = dateTimeProvider.getInstant(),
    )
    /**
     * This must be declared after defaultDateRange, because initializers run top to bottom. For
     * example, with documentPeriod CUSTOM and stored start and end dates, the picker opens on
     * those dates. With any other period, the stored dates are ignored and the default range is
     * used.
     */
    private val customDateRange = if (filters.documentPeriod == DocumentFilters.DocumentPeriod.CUSTOM) {
        DatePickerModel.Selection.RangeSelection(
            start = filters.startDate,
            end = filters.endDate,
        )
    } else {
        defaultDateRange
    }

    /**
     * The private helper maps selection to initialRange, title to caption and fromContent to
     * pickerId. ClearAction is therefore the id passed to the bridge.
     */
    val dateRangePicker = DateRangePickerBridge(
        selection = customDateRange,
        title = Translations.FiltersTranslations.filters.customPeriodHeader,
        fromContent = FilterAction.ClearAction,
    )

    /**
     * The validator is built over the finished range bridge, so it has to stay below
     * dateRangePicker. It shares the same lifecycle scope as the pickers.
     */
    val formValidator = DatePickerValidator(
        dateRangePicker = dateRangePicker,
        coroutineScope = lifecycle.onStack,
    )

    /**
     * Each call builds a new list and button. Sheet order follows this list: product type,
     * document type, period, then the date range. The button's action is CloseAction.
     */
    fun filterResults() = FilterResultsList(
        modelList = listOf(
            productTypePicker.uiModel,
            documentTypePicker.uiModel,
            documentPeriodPicker.uiModel,
            dateRangePicker.picker,
        ),
        button = Button(
            style = Button.Style.standard(),
            label = Translations.FiltersTranslations.filters.show,
            onClick = FilterAction.CloseAction,
        ),
    )

    /**
     * The order here is the display order, with ALL first. The list holds 17 entries.
     */
    private fun documentTypes(): List<PermanentStorageDocument.DocumentType> = listOf(
        PermanentStorageDocument.DocumentType.ALL,
        PermanentStorageDocument.DocumentType.TERMS_OF_USE,
        PermanentStorageDocument.DocumentType.TOIP,
        PermanentStorageDocument.DocumentType.INFORMATION_SHEET,
        PermanentStorageDocument.DocumentType.PRODUCT_CARD,
        PermanentStorageDocument.DocumentType.INFORMATION_NOTE,
        PermanentStorageDocument.DocumentType.PROMOTION_RULES,
        PermanentStorageDocument.DocumentType.INSURANCE_GENERAL_CONDITIONS,
        PermanentStorageDocument.DocumentType.INSURANCE_DOCUMENT,
        PermanentStorageDocument.DocumentType.MIFID_INFORMATION,
        PermanentStorageDocument.DocumentType.RODO_INFORMATION,
        PermanentStorageDocument.DocumentType.DEPOSITS_INTEREST_RATE_TABLE,
        PermanentStorageDocument.DocumentType.PAYMENTS_DOCUMENT,
        PermanentStorageDocument.DocumentType.WITHDRAWAL_DECLARATION,
        PermanentStorageDocument.DocumentType.SAVING_ACCOUNTS_INTEREST_RATE_TABLE,
        PermanentStorageDocument.DocumentType.REGULATIONS_CHANGES,
        PermanentStorageDocument.DocumentType.ANNOUNCEMENT,
    )

    /**
     * The range selection under the named form this controller builds it in (start, end); inside the class it
     * stands for the picker model. The default range ends today, given as the provider's instant.
     */
    private object DatePickerModel {
        // Inside the class, this private object shadows the imported DatePickerModel, so every
        // RangeSelection call above resolves to these overloads.
        object Selection {
            /**
             * This overload takes two dates as they are.
             */
            fun RangeSelection(start: kotlinx.datetime.LocalDate, end: kotlinx.datetime.LocalDate) =
                RangeSelectionModel(startDate = start, endDate = end)

            /**
             * This overload converts an Instant end to its local date in the system zone, then
             * delegates to the date-only overload.
             */
            fun RangeSelection(start: kotlinx.datetime.LocalDate, end: kotlinx.datetime.Instant) =
                RangeSelection(start, end.localDate())
        }
    }
}

// The picker parts in the forms this file builds them in (PickerFactory builds the same chain): the widget's
// error writer, the registry that keeps the first error, and the handler the bridge reports to.

/** The writer of the picker's error text (what the picker factories build from the widget). */
private fun CallbackErrorReceiver(widget: PickerWidget) = ItemSubmitter(widget)

/** The registry that writes the first error through [target]. */
@Suppress("FunctionName")
private fun ErrorFocusHandler.Companion.Simple(target: (RichText?) -> Unit) = ErrorFocusHandler.ErrorRegistry(target)

/** The handler the bridge reports errors to, forwarding them to the registry. */
private fun ItemSubmitter(registry: ErrorFocusHandler.ErrorRegistry) = CallbackErrorReceiver(registry)

/** The shared error and enabled cells, given as observables. */
private fun pl.dorlelor.square.app.widget.lists.base.ListWithErrors.bindError(error: pl.dorlelor.square.app.common.domain.Observable) =
    assignDoneNotifier(error)
/**
 * bindEnabled forwards to assignChangeNotifier, the counterpart of bindError's assignDoneNotifier.
 * Each IconPicker above gets both calls with the same pair of cells.
 */
private fun pl.dorlelor.square.app.widget.lists.base.ListWithErrors.bindEnabled(isEnabled: pl.dorlelor.square.app.common.domain.Observable) =
    assignChangeNotifier(isEnabled)

/**
 * Appending the index keeps row tags distinct even though every row starts from the same picker
 * tag.
 */
private fun Tag.atIndex(index: Int) = withIndex(index)

/** An option row: the item is the option, icon its label, tag its test tag. */
private fun OptionListItem(item: pl.dorlelor.square.app.widget.IdentifiablePlaceholder, icon: RichText?, title: RichText, tag: String) =
    OptionListItem(optionId = item, label = icon, title = title, testTag = tag)

/** The date [days] days before this instant's local date (the project's plusDays counts back). */
private fun kotlinx.datetime.Instant.plusDays(days: Int) = localDate().plusDays(days)

/**
 * The date depends on the device's zone. For example, 23:30 UTC falls on the next day in a UTC+2
 * zone, which can move both ends of the default range.
 */
private fun kotlinx.datetime.Instant.localDate() = toLocalDateTime(kotlinx.datetime.TimeZone.currentSystemDefault()).date

/** The range picker: it opens on [selection], titled [title]; [fromContent] is the action its widget sends. */
private fun DateRangePickerBridge(
    selection: DatePickerModel.Selection.RangeSelection,
    title: RichText,
    fromContent: pl.dorlelor.square.app.widget.Placeholder,
) = DateRangePickerBridge(initialRange = selection, caption = title, pickerId = fromContent)

/** The range picker's widget, as the filter list shows it. */
private val DateRangePickerBridge.picker get() = widget

/**
 * This only renames arguments: dateRangePicker becomes bridge and coroutineScope becomes
 * scopeProvider. Lifecycle.onStack is what the class passes in.
 */
private fun DatePickerValidator(dateRangePicker: DateRangePickerBridge, coroutineScope: pl.dorlelor.square.app.common.util.ChangeNotifier) =
    DatePickerValidator(bridge = dateRangePicker, scopeProvider = coroutineScope)

/** The filter sheet: the pickers, then the button. */
private fun FilterResultsList(modelList: List<Any>, button: Button) = FilterResultsList(items = modelList, proceedButton = button)

// The texts: each type picker's label is its node's title; the document and product type names are the document
// details' labels.
private val pl.dorlelor.square.lib.translations.filters.FiltersTranslations.ProductType.changeFilter get() = title
/**
 * Both type pickers take their label and tag from their node's title.
 */
private val pl.dorlelor.square.lib.translations.filters.FiltersTranslations.DocumentType.changeFilter get() = title
/**
 * Document and product type names are translated through this detail node.
 */
private val Translations.DocumentTranslations.documentDetails get() = detail

private typealias RangeSelectionModel = DatePickerModel.Selection.RangeSelection
