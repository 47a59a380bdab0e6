package pl.dorlelor.square.app.feature.parking.presentation.history.filters

import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.ParkingHistoryFiltersResponse
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.validateForm
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryFiltersRequest
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.util.toLocalDate

/**
 * Turns the form into a ParkingHistoryFiltersRequest; skeleton supplies the option counts used to
 * detect an all selection.
 */
class ParkingHistoryFiltersController(
    lifecycle: Lifecycle,
    private val skeleton: ParkingHistoryFiltersResponse,
    filters: ParkingHistoryFiltersRequest?,
    private val dateTimeProvider: DateTimeProvider,
) {
    private val filtersForm = ParkingHistoryFiltersForm(
        lifecycle = lifecycle,
        skeleton = skeleton,
        filters = filters,
    )
    val presenter = ParkingHistoryFiltersFormConverter(filtersForm).toValidatedForm()

    suspend fun buildRequest() = presenter.validateForm {
        // Selecting every option means no filtering, so it is sent as null
        val cities = filtersForm.cityPicker.selectionFlow.flow.first()
            ?.takeIf { it.size != skeleton.cities.size }
        val licensePlates = filtersForm.licensePlatePicker.selectionFlow.flow.first()
            ?.takeIf { it.size != skeleton.licensePlates.size }
        // Both amounts and their pair check run before throwIfInvalid, so the request below is
        // only built after all three checks.
        val minAmount = filtersForm.minAmountField.validate()
        val maxAmount = filtersForm.maxAmountField.validate()
        filtersForm.filters.validate()
        throwIfInvalid()
        // Read after validation; with no range selected both dates stay null.
        val selectedRange = filtersForm.dateRangePicker.rangeFlowProvider.flow.first()
        ParkingHistoryFiltersRequest(
            minAmount = minAmount.data?.toString(),
            maxAmount = maxAmount.data?.toString(),
            cities = cities,
            licensePlates = licensePlates,
            dateFrom = selectedRange?.startDate,
            dateTo = selectedRange?.endDate,
        )
    }

    /**
     * Opens in range mode at the current instant, preselecting the range already in the form. Only
     * a range selection is accepted back; any other kind throws.
     */
    fun createDatePicker() =
        ParkingHistoryFilterAction.DatePickerFilterAction(
            presentation = DatePickerViewModel(
                model = DatePickerModel(
                    title = Translations.ParkingTranslations.filters.dateRange,
                    subtitle = null,
                    initialDate = dateTimeProvider.instant,
                    mode = DatePickerModel.DatePickerMode.RANGE,
                    currentDate = dateTimeProvider.instant,
                    activeSelection = filtersForm.dateRangePicker.selectedRange?.let {
                        DatePickerModel.Selection.RangeSelection(
                            it.startDate,
                            it.endDate,
                        )
                    },
                ),
            ) { selection ->
                when (selection) {
                    is DatePickerModel.Selection.RangeSelection -> {
                        // Stores the pick in the form field that buildRequest later reads through
                        // rangeFlowProvider.
                        filtersForm.dateRangePicker.setRange(
                            selection = selection,
                        )
                    }
                    else -> throw IllegalArgumentException("Unsupported type")
                }
            },
        )
}

/** The form factory under the controller's names: it builds the screen's FiltersForm from the filter fields. */
private typealias ParkingHistoryFiltersFormConverter = FiltersFormFactory

private fun FiltersFormFactory.toValidatedForm(): FiltersForm = create()

/** The form validation run with the screen's form as the error container, in the call form the controller uses. */
private suspend fun <T> pl.dorlelor.square.app.common.error.ErrorContainer.validateForm(
    validation: suspend pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator.(
        pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
    ) -> T,
): T = validateForm(this, validation)

/** The range held in the form's date field (the bridge hands it out through getSelectedRange). */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge.selectedRange
    get() = getSelectedRange()

/** setRange under the argument name the date picker's callback passes. */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge.setRange(
    selection: DatePickerModel.Selection.RangeSelection?,
) = setRange(range = selection)

/** The date picker's title: the custom period header, as the form's date field is captioned. */
private val pl.dorlelor.square.lib.translations.parking.ParkingFiltersTranslations.dateRange get() = customPeriodHeader()

/**
 * The picker under the controller's names: it opens on [currentDate]'s day (the local date of that instant) with
 * [activeSelection] picked and no bounds. The controller passes no subtitle and the same instant as initialDate.
 */
@Suppress("UNUSED_PARAMETER")
private fun DatePickerModel(
    title: pl.dorlelor.square.app.widget.RichText,
    subtitle: pl.dorlelor.square.app.widget.RichText?,
    initialDate: kotlinx.datetime.Instant,
    mode: DatePickerModel.DatePickerMode,
    currentDate: kotlinx.datetime.Instant,
    activeSelection: DatePickerModel.Selection?,
) = DatePickerModel(
    title = title,
    minDate = null,
    maxDate = null,
    mode = mode,
    highlightedDate = currentDate.toLocalDate(),
    selection = activeSelection,
)

/*
 * The pickers' selection sources and the date field's range source (the Java ValidationStateSource) hand their
 * values on untyped: a picker's value is the list of picked options (the skeleton's cities or plates), the date
 * field's value its range selection. Read here as such.
 */
private val Any.size: Int get() = (this as List<*>).size

private val Any.startDate: kotlinx.datetime.LocalDate get() = (this as DatePickerModel.Selection.RangeSelection).startDate

private val Any.endDate: kotlinx.datetime.LocalDate get() = (this as DatePickerModel.Selection.RangeSelection).endDate

/** The request from the picks as the sources give them: the picked cities and plates. */
@Suppress("UNCHECKED_CAST")
private fun ParkingHistoryFiltersRequest(
    minAmount: String?,
    maxAmount: String?,
    cities: Any?,
    licensePlates: Any?,
    dateFrom: kotlinx.datetime.LocalDate?,
    dateTo: kotlinx.datetime.LocalDate?,
) = ParkingHistoryFiltersRequest(
    minAmount = minAmount,
    maxAmount = maxAmount,
    cities = cities as List<pl.dorlelor.square.app.common.domain.TypeKey>?,
    licensePlates = licensePlates as List<pl.dorlelor.square.app.common.domain.StringValue>?,
    dateFrom = dateFrom,
    dateTo = dateTo,
)
