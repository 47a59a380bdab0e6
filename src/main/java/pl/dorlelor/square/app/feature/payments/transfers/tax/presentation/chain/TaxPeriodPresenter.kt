package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain

import java.time.Month
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.MonthValue
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.TaxDetails
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.DateUtils
import pl.dorlelor.square.app.common.util.getDaysInMonth
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.TransferPeriodMapper
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.payments.transfers.PeriodModel
import pl.dorlelor.square.app.feature.payments.transfers.TransferModel
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.TaxSettlementForm
import pl.dorlelor.square.app.widget.PickerWidget

/**
 * Obsługa okresu rozliczeniowego dla podatku.
 * Mapuje wybrany typ rozliczenia na odpowiednie pola w formularzu
 * oraz umożliwia przywrócenie poprzednio wybranego stanu.
 *
 * Gwarantuje, że każdy typ rozliczenia aktywuje tylko wymagane pola.
 */
class TaxPeriodPresenter(
    private val period: TaxSettlementForm,
    private val settlementFlow: StateFlow<TransferModel?>? = null,
    private val selectionHolder: PeriodModel? = null,
    scopeProvider: ChangeNotifier
) {
    /**
     * This is the last model from settlementFlow that carried taxDetails. It is compared by
     * equality so the same model is not applied again on every type change.
     */
    private var lastSelection: TransferModel? = null

    /**
     * This makes selectionHolder apply at most once for the presenter's lifetime.
     */
    private var initialized = false

    /**
     * Inicjalizuje logikę zmiany typu okresu na podstawie wyboru użytkownika.
     * Obserwuje zmiany w `typePicker` i odpowiednio aktywuje pola formularza.
     * Opcjonalnie może przywrócić poprzednio wybrane dane.
     */
    init {
        scopeProvider.attach {
            // Re-emitting the same type would otherwise clear every picker through
            // showFieldsForType.
            period.typePicker.formSource.flow
                .distinctUntilChanged()
                .onEach { type ->
                    showFieldsForType(type)

                    // 1. Przywróć wcześniejszy stan z settlementFlow
                    val latestSelection = settlementFlow?.value
                    // This runs after showFieldsForType because restoring first would be wiped by
                    // its picker reset.
                    if (type != null && lastSelection != latestSelection) {
                        applySelectionToPeriod(latestSelection)
                    }

                    // 2. Jednorazowe zastosowanie przekazanego modelu okresu
                    if (selectionHolder != null && !initialized && type != null) {
                        // The flag is set only for a non-null type, so a null first emission does
                        // not use up the one-time apply.
                        initialized = true
                        period.applySelection(type, selectionHolder)
                    }
                }
                .launchIn(this)

            // combine emits only once both pickers have emitted, and then on every change of
            // either one.
            combine(
                period.monthPicker.formSource.flow,
                period.yearPicker.formSource.flow
            ) { m, y -> m to y}
                .onEach { (month, year) ->
                    if (month != null && year != null) {
                        // For example, February 2024 gives 29 days and February 2023 gives 28.
                        fillDayList(month.month, year.value)
                    } else {
                        // A missing month or year leaves the day list empty.
                        period.dayPicker.setItems(emptyList<IntValue>(), false)
                    }
                }.launchIn(this)
        }
    }

    private fun fillDayList(month: Month, year: Int) {
        // Day 1 exists in every month, so this date is always valid; it serves only to get the
        // month length.
        val day = LocalDate(year, month, 1)
        val daysCount = DateUtils.daysInMonth(day)
        val days = (1..daysCount).map { IntValue(it) }
        period.dayPicker.setItems(days, false)
    }

    /**
     * Przywraca wcześniej wybrane wartości okresu rozliczenia
     * na podstawie danych podatkowych (taxDetails).
     *
     * @param holder – poprzednio wybrany stan
     */
    private fun applySelectionToPeriod(holder: TransferModel?) {
        // A null holder or missing taxDetails applies nothing and keeps lastSelection as it was.
        val prevTaxDetails = holder?.taxDetails

        if (
            prevTaxDetails != null
        ) {
            // This is recorded before the year is parsed, so a model that returns early below is
            // not retried for the same value.
            lastSelection = holder // zapamiętaj bieżący stan

            val typeEnum = prevTaxDetails.settlementType
            // A null city returns without applying anything. Non-numeric text makes toInt throw
            // NumberFormatException.
            val year : Int = prevTaxDetails.city?.toInt() ?: return
            val transferPeriod = TransferPeriodMapper.toTransferPeriod(typeEnum, year, prevTaxDetails.postalCode)
            period.applySelection(prevTaxDetails.settlementType, transferPeriod)
        }
    }

    /**
     * Ustawia aktywne i nieaktywne pola w formularzu
     * w zależności od wybranego typu rozliczenia podatkowego.
     * Resetuje wybrane wartości pickerów.
     *
     * @param type – typ rozliczenia podatkowego
     */
    private fun showFieldsForType(type: TaxSettlementType?) {
        // Picks are cleared on every type change so that values chosen under the previous type
        // never carry over.
        period.dayPicker.updatePick(null)
        period.monthPicker.updatePick(null)
        period.halfYearPicker.updatePick(null)
        period.yearPicker.updatePick(null)
        period.trimesterPicker.updatePick(null)
        period.quarterPicker.updatePick(null)

        // Every branch assigns all six selections, so no holder keeps a picker from the previous
        // type.
        when (type) {
            TaxSettlementType.DAY -> {
                period.monthSelection.current = period.yearPicker.selected
                period.yearSelection.current = null
                period.daySelection.current = null
                period.quarterSelection.current = null
                period.typeSelection.current = period.monthPicker.selected
                period.halfYearSelection.current = period.dayPicker.selected
            }

            TaxSettlementType.MONTH -> {
                period.monthSelection.current = period.yearPicker.selected
                period.yearSelection.current = null
                period.daySelection.current = null
                period.quarterSelection.current = null
                period.typeSelection.current = period.monthPicker.selected
                period.halfYearSelection.current = null
            }

            TaxSettlementType.HALF_YEAR -> {
                period.monthSelection.current = period.yearPicker.selected
                period.yearSelection.current = period.halfYearPicker.selected
                period.daySelection.current = null
                period.quarterSelection.current = null
                period.typeSelection.current = null
                period.halfYearSelection.current = null
            }

            TaxSettlementType.YEAR -> {
                period.monthSelection.current = period.yearPicker.selected
                period.yearSelection.current = null
                period.daySelection.current = null
                period.quarterSelection.current = null
                period.typeSelection.current = null
                period.halfYearSelection.current = null
            }

            TaxSettlementType.QUARTER -> {
                period.monthSelection.current = period.yearPicker.selected
                period.yearSelection.current = null
                period.daySelection.current = null
                period.quarterSelection.current = period.quarterPicker.selected
                period.typeSelection.current = null
                period.halfYearSelection.current = null
            }

            TaxSettlementType.DECADE -> {
                period.monthSelection.current = period.yearPicker.selected
                period.yearSelection.current = null
                period.daySelection.current = period.trimesterPicker.selected
                period.quarterSelection.current = null
                period.typeSelection.current = period.monthPicker.selected
                period.halfYearSelection.current = null
            }

            else -> {
                // Null or an unlisted type clears every selection.
                period.monthSelection.current = null
                period.yearSelection.current = null
                period.daySelection.current = null
                period.quarterSelection.current = null
                period.typeSelection.current = null
                period.halfYearSelection.current = null
            }
        }
    }

    /**
     * The presenter as the tax transfer edit builds it: the settlement form, the payment's own period to apply once
     * (selectionHolder) and the scope; no earlier selection flow.
     */
    constructor(form: TaxSettlementForm, initialSettlementPeriod: PeriodModel?, onStack: ChangeNotifier) :
        this(period = form, selectionHolder = initialSettlementPeriod, scopeProvider = onStack)

    /** [showFieldsForType] for the type picker's pick, which is a settlement type or null. */
    private fun showFieldsForType(type: Any?) = showFieldsForType(type as TaxSettlementType?)
}

// The settlement form's parts under the names the presenter reads. Each holder of a shown picker takes one picker's
// widget in every branch, so each name is joined to that picker's holder: the year picker's (shown for every type),
// the half-year's, the decade's, the quarter's, the month's and the day's, as init registers them per type.
@Suppress("UNCHECKED_CAST")
private fun shown(holder: StateHolder<*>) = holder as StateHolder<PickerWidget?>

private val TaxSettlementForm.monthSelection get() = shown(yearState)

private val TaxSettlementForm.yearSelection get() = shown(halfYearState)

private val TaxSettlementForm.daySelection get() = shown(decadeState)

private val TaxSettlementForm.quarterSelection get() = shown(quarterState)

private val TaxSettlementForm.typeSelection get() = shown(monthState)

private val TaxSettlementForm.halfYearSelection get() = shown(dayState)

/** The decade (a third of a month) picker. */
private val TaxSettlementForm.trimesterPicker get() = decadePicker

/** A picker's widget, as the holders show it. */
private val PickerBridge.selected: PickerWidget
    get() = uiModel

private fun TaxSettlementForm.applySelection(type: Any, period: PeriodModel?) =
    applySelection(type as TaxSettlementType, period)

// The month and year pickers' picks: a month and a year value.
private val Any.month: Month
    get() = (this as MonthValue).value

private val Any.value: Int
    get() = (this as IntValue).value

private fun DateUtils.daysInMonth(date: LocalDate) = date.getDaysInMonth()

/**
 * The presenter as the tax recipient form starts it: the settlement form, the recipient being edited (its declared period
 * is restored when it changes) and the scope.
 */
fun TaxSettlementPeriodPresenter(
    settlement: TaxSettlementForm,
    editedRecipient: StateFlow<TransferModel?>,
    scope: ChangeNotifier,
) = TaxPeriodPresenter(period = settlement, settlementFlow = editedRecipient, scopeProvider = scope)

// The recipient's tax declaration under the names the presenter reads: the settlement year and the period text.
private val TransferModel.taxDetails: TaxDetails?
    get() = taxDeclarationData

private val TaxDetails.city: String?
    get() = year

private val TaxDetails.postalCode: String?
    get() = settlementValue
