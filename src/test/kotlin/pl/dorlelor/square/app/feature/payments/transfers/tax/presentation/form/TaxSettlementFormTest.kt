/*
 * Drives the tax settlement form's pickers and checks the period that SettlementPeriodValidation
 * builds from them. The form runs on a lifecycle whose two scopes use an unconfined dispatcher and
 * are activated right after the form is built, so each pick reaches the form before the next line
 * runs. Validation runs under runBlocking. Its data is cast to PeriodModel and turned into text by
 * TransferPeriodMapper.formatPeriod.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form

import java.time.Month
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.MonthValue
import pl.dorlelor.square.app.common.domain.StringValue
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.TransferPeriodMapper
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.payments.transfers.PeriodModel
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.SettlementPeriodValidation

/** Tax settlement period: the picked type and period parts give the period text the tax transfer sends; a part the type needs, left unpicked, refuses the period. */
class TaxSettlementFormTest {
    // the screen shown and on the stack, its collectors started at once (unconfined), so a pick lands as it is made
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    private val onVisible = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * Everything except the two scopes is delegated to a created Lifecycle, so the test alone
     * controls when collectors run.
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@TaxSettlementFormTest.onStack
        override val onVisible get() = this@TaxSettlementFormTest.onVisible
    }
    /**
     * Deactivating both scopes after each test stops the collectors the form started.
     */
    @After fun leave() { onStack.setActive(false); onVisible.setActive(false) }

    // as the tax recipient form builds the form and checks its period
    private val form = taxSettlementForm(lifecycle).also { onStack.setActive(true); onVisible.setActive(true) }
    /**
     * Takes the form's seven validations in the argument order SettlementPeriodValidation expects.
     */
    private val period = SettlementPeriodValidation(
        form.yearValidation, form.typeValidation, form.decadeValidation, form.dayValidation,
        form.monthValidation, form.quarterValidation, form.halfYearValidation,
    )

    @Test
    fun thePickedTypeAndPeriodGiveTheSettlementValueSent() {
        // The year list starts at the fixture clock's year.
        assertEquals(IntValue(2025), form.yearPicker.items.first())
        // A decade settlement needs a year, a month and a decade. The year is picked as 2024 even
        // though 2025 comes first in the list.
        form.typePicker.uiModel.picked(TaxSettlementType.DECADE)
        form.yearPicker.uiModel.picked(IntValue(2024))
        form.monthPicker.uiModel.picked(MonthValue(Month.MARCH))
        form.decadePicker.uiModel.picked(StringValue("02"))

        val sent = runBlocking { period.validate() }.data as PeriodModel
        // The formatted text holds only the decade and the month: decade "02" followed by March as
        // "03" gives "0203". The year stays in the PeriodModel but not in this text.
        assertEquals(PeriodModel(2024, Month.MARCH, decade = "02"), sent)
        assertEquals("0203", TransferPeriodMapper.formatPeriod(sent))
    }

    @Test
    fun aPeriodTheTypeNeedsLeftUnpickedIsRefusedOnItsPicker() {
        // A quarter settlement needs a quarter, but only the year is picked.
        form.typePicker.uiModel.picked(TaxSettlementType.QUARTER)
        form.yearPicker.uiModel.picked(IntValue(2024))

        // Validation fails, and the error lands on the quarter picker alone, not on the year that
        // was picked.
        assertFalse(runBlocking { period.validate() }.isValid)
        assertNotNull(form.quarterPicker.uiModel.domainError.current)
        assertNull(form.yearPicker.uiModel.domainError.current)

        // Picking a quarter clears that error at once, before any new validation runs. The period
        // text is then the quarter alone, "03".
        form.quarterPicker.uiModel.picked(StringValue("03"))
        assertNull(form.quarterPicker.uiModel.domainError.current)
        assertEquals("03", TransferPeriodMapper.formatPeriod(runBlocking { period.validate() }.data as PeriodModel))
    }
}
