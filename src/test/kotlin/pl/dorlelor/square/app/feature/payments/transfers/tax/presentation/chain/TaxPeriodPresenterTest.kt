package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain

import java.time.Month
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.MonthValue
import pl.dorlelor.square.app.common.domain.TaxDeclarationData
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.payments.transfers.TransferModel
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.taxSettlementForm
import pl.dorlelor.square.app.feature.recipients.Recipient

/** Tax recipient edit: the edited recipient's declared period (its settlement type, year and period text) is put back into the period pickers once its type is picked; another type clears them. */
class TaxPeriodPresenterTest {
    // the screen on the stack, its collectors started at once (unconfined)
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@TaxPeriodPresenterTest.onStack
        override val onVisible get() = this@TaxPeriodPresenterTest.onStack
    }
    @After fun leave() = onStack.setActive(false)

    private fun recipient(type: TaxSettlementType, year: String, period: String) = Recipient.Details(
        Recipient.Type.TAX_OFFICE, "Urząd Skarbowy Warszawa-Bemowo", null, null, null, null, null, null,
        TaxDeclarationData(formType = "PIT-37", payerName = "Anna Nowak", year = year, settlementType = type, settlementValue = period,
            identifierType = NationalIdentifierType.values().first(), identifierValue = "85010112345"),
        null, null, false, null, "r-1")

    @Test
    fun theEditedRecipientsPeriodIsPutBackIntoThePickers() {
        // as the tax recipient form builds the settlement form and starts the presenter on the recipient being edited
        val form = taxSettlementForm(lifecycle)
        val edited = MutableStateFlow<TransferModel?>(null)
        TaxSettlementPeriodPresenter(form, edited, onStack)
        onStack.setActive(true)

        // day 7 of February 2024 ("0702"), restored once the form picks the recipient's type
        edited.value = recipient(TaxSettlementType.DAY, "2024", "0702")
        form.typePicker.uiModel.picked(TaxSettlementType.DAY)
        assertEquals(IntValue(2024), form.yearPicker.selectedValue)
        assertEquals(MonthValue(Month.FEBRUARY), form.monthPicker.selectedValue)
        assertEquals(IntValue(7), form.dayPicker.selectedValue)
        assertEquals(29, form.dayPicker.items.size)

        // another type clears the picks the recipient's period filled
        form.typePicker.uiModel.picked(TaxSettlementType.QUARTER)
        assertNull(form.yearPicker.selectedValue)
        assertNull(form.monthPicker.selectedValue)
    }
}
