/*
 * Turns the filter controller's pickers into a DocumentFilters value and keeps the filter list's
 * rows in step with the chosen period. When the lifecycle attaches, observePeriod collects the
 * period picker's selection and rewrites the rows, adding the date range row only for CUSTOM.
 * createDatePicker opens a range picker seeded with the current range and writes the user's choice
 * back to the range picker. buildFilters reads the pickers inside a validation run and copies the
 * incoming filters with the picked values. The private extensions at the end map controller and
 * bridge members to the call names used here.
 */
package pl.dorlelor.square.app.feature.document.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.toLocalDateTime
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.feature.filters.FilterEvent
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class DocumentListViewModel(
    private val filters: DocumentFilters,
    private val dateTimeProvider: DateTimeProvider,
    lifecycle: Lifecycle,
) {
    /**
     * The controller gets the same starting filters, lifecycle and date provider as this view
     * model.
     */
    private val filterViewModel = DocumentFiltersController(filters, lifecycle, dateTimeProvider)
    /**
     * Created once, so getFilterState returns the same list that observePeriod rewrites.
     */
    private val filterState = filterViewModel.createFilterState()

    init {
        // The `this` passed on is the coroutine scope that attach provides, so collecting the
        // period runs in that scope.
        lifecycle.onStack.attach {
            observePeriod(this)
        }
    }

    fun createDatePicker(): FilterEvent.DatePickerEvent {
        // Opens in RANGE mode with no minimum or maximum date, highlights today's date taken from
        // dateTimeProvider, and preselects the range picker's current range if it has one.
        val datePicker = DatePickerViewModel(DatePickerModel(Translations.FiltersTranslations.labels().dateRange().toRichText(),
                                                             null,
                                                             null,
                                                             DatePickerModel.DatePickerMode.RANGE,
                                                             dateTimeProvider.instant,
                                                             filterViewModel.getDateRangePicker().selectedRange()?.let {
                                                                 DatePickerModel.Selection.RangeSelection(it.startDate, it.endDate)
                                                             }),
                                             { selectedDate ->
                                                 val selection = selectedDate as? DatePickerModel.Selection.RangeSelection
                                                     ?: throw IllegalArgumentException("Unsupported type")
                                                 // Any selection that is not a RangeSelection has
                                                 // already thrown, so only a range reaches the range
                                                 // picker.
                                                 filterViewModel.getDateRangePicker().update(selection)
                                             })
        return FilterEvent.DatePickerEvent(datePicker)
    }

    fun getFilterState() = filterState

    /**
     * Runs inside runValidation on filterState; each of the three pickers must hold a value or
     * requireNotNull throws, and each value is cast to its enum type.
     */
    suspend fun buildFilters() = runValidation(filterState) {
        val productType = requireNotNull(filterViewModel.getProductTypePicker().code)
            as DocumentDetailsResponse.PermanentStorageDocument.ProductType
        val documentType = requireNotNull(filterViewModel.getDocumentTypePicker().code)
            as DocumentDetailsResponse.PermanentStorageDocument.DocumentType
        val documentPeriod = requireNotNull(filterViewModel.getDocumentPeriodPicker().code)
            as DocumentFilters.DocumentPeriod
        // The date range is validated only for CUSTOM; for any other period dateRangeResult stays
        // null.
        val dateRangeResult = if (documentPeriod == DocumentFilters.DocumentPeriod.CUSTOM) {
            validate(filterViewModel.formValidator)
        } else null

        // Comes after validate so that the range check is part of what it checks before the copy
        // is built.
        throwIfInvalid()

        // A valid date range turns the period into CUSTOM; otherwise the picked period stays
        val periodResult = dateRangeResult?.let { result ->
            when (result) {
                is ValidationResult.Valid -> ValidationResult.Valid(DocumentFilters.DocumentPeriod.CUSTOM)
                is ValidationResult.Invalid -> ValidationResult.Invalid<DocumentFilters.DocumentPeriod>(result.errors)
            }
        }
        // Null whenever the period is not CUSTOM, which clears both dates in the copy; for
        // example, LAST_MONTH gives null for both _startDate and _endDate.
        val dateRange = dateRangeResult?.data as DatePickerModel.Selection.RangeSelection?
        filters.copy(
            productType = productType,
            documentType = documentType,
            documentPeriod = periodResult?.data ?: documentPeriod,
            _startDate = dateRange?.startDate,
            _endDate = dateRange?.endDate,
        )
    }

    /**
     * Each emitted period replaces the whole row list. CUSTOM writes four rows, the last being the
     * date range widget, and any other period writes only the three pickers, so switching to a
     * preset removes the range row.
     */
    private fun observePeriod(scope: CoroutineScope) {
        filterViewModel.getDocumentPeriodPicker().details.selection().onEach { state ->
            if (state == DocumentFilters.DocumentPeriod.CUSTOM) {
                writeCurrent(filterState.writableState(), listOf(
                    filterViewModel.getProductTypePicker().asStateProvider(),
                    filterViewModel.getDocumentTypePicker().asStateProvider(),
                    filterViewModel.getDocumentPeriodPicker().asStateProvider(),
                    filterViewModel.getDateRangePicker().asDateRangeProvider(),
                ))
            } else {
                writeCurrent(filterState.writableState(), listOf(
                    filterViewModel.getProductTypePicker().asStateProvider(),
                    filterViewModel.getDocumentTypePicker().asStateProvider(),
                    filterViewModel.getDocumentPeriodPicker().asStateProvider(),
                ))
            }
        }.launchIn(scope)
    }
}

// The filter controller's parts under the call forms this view model reads them by.

private fun DocumentFiltersController.createFilterState() = filterResults()
private fun DocumentFiltersController.getProductTypePicker() = productTypePicker
private fun DocumentFiltersController.getDocumentTypePicker() = documentTypePicker
private fun DocumentFiltersController.getDocumentPeriodPicker() = documentPeriodPicker
private fun DocumentFiltersController.getDateRangePicker() = dateRangePicker

/** The picked item (the enum constant the picker holds). */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.code get() = selectedValue

/** The picker's widget, as the filter list shows it. */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.asStateProvider() = uiModel

/** The picker's pick as it changes: [PickerDetails.selection] is the picked item's flow. */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.details
    get() = PickerDetails(selectedItem)

/**
 * Passes the picker's selected-item flow through unchanged so that observePeriod can collect it.
 */
private class PickerDetails(private val picked: kotlinx.coroutines.flow.StateFlow<Any?>) {
    fun selection() = picked
}

/**
 * Gives the range picker's current range, or null; createDatePicker uses it to preselect the
 * dialog.
 */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge.selectedRange() =
    getSelectedRange()

/**
 * Writes a chosen range into the range picker; the date picker's callback calls this.
 */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge.update(
    range: DatePickerModel.Selection.RangeSelection,
) = setRange(range)

/** The range picker's widget, as the filter list shows it. */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge.asDateRangeProvider() =
    widget

/** The filter list's rows, which [observePeriod] rewrites when the period changes. */
private fun pl.dorlelor.square.app.feature.filters.FilterResultsList.writableState() = items

/**
 * Casts the holder to StateHolder<Any?> so that rows of different widget types can be written
 * together; the suppression covers that unchecked cast.
 */
@Suppress("UNCHECKED_CAST")
private fun writeCurrent(state: pl.dorlelor.square.app.common.domain.StateHolder<*>, rows: List<Any?>) =
    (state as pl.dorlelor.square.app.common.domain.StateHolder<Any?>).writeCurrent(rows)

/** The failed check's message. */
private val ValidationResult.Invalid<*>.errors get() = errorText

/** The date range picker's title: filters range.title ("Przedział dat"). */
private fun Translations.FiltersTranslations.labels() = FilterLabels

/**
 * Gives createDatePicker its title through the call form labels().dateRange().
 */
private object FilterLabels {
    fun dateRange() = Translations.FiltersTranslations.filters.range.title
}

/**
 * Returns the same RichText, so the title passes through unchanged.
 */
private fun pl.dorlelor.square.app.widget.RichText.toRichText() = this

/** The picker model with the day it highlights given as the provider's instant (its local date: today). */
private fun DatePickerModel(
    title: pl.dorlelor.square.app.widget.RichText,
    minDate: kotlinx.datetime.LocalDate?,
    maxDate: kotlinx.datetime.LocalDate?,
    mode: DatePickerModel.DatePickerMode,
    highlightedDate: kotlinx.datetime.Instant,
    selection: DatePickerModel.Selection?,
) = DatePickerModel(
    title, minDate, maxDate, mode,
    highlightedDate.toLocalDateTime(kotlinx.datetime.TimeZone.currentSystemDefault()).date, selection,
)
