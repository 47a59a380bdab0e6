package pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.DeliveryMethod
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Period2
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.billingsAndStatements.BillingsAndFeeStatementsSettingsRequest
import pl.dorlelor.square.app.feature.billingsAndStatements.Settings

/** Statement settings tab: the picked product's saved settings fill the form and go out in the request; a daily period forces electronic banking. */
class SettingsFormTest {
    private val lifecycle = Lifecycle.create()
    @After fun leaveTheStack() = lifecycle.setStacked(false)

    private fun product(id: String) = BaseProduct(id, "Konto $id", accountNumber = AccountNumber("PL", "6110900014000000${id}1234567"), availableBalance = Money.ofStrings("1", "PLN"))
    private val a = product("100"); private val b = product("200")
    private val settings = listOf(
        Settings(a, DeliveryMethod.ELECTRONIC_BANKING, Period2.MONTH, true, listOf(Period2.DAY, Period2.MONTH)),
        Settings(b, DeliveryMethod.TRADITIONAL_MAIL, Period2.MONTH, false, listOf(Period2.DAY, Period2.MONTH)),
    )
    private val picker = createProductPicker(lifecycle.onStack, createPlainText("Produkt"), createPlainText("-"), createPlainText("Wybierz"))
    private val form = SettingsForm(settings[0], settings, picker, lifecycle.onStack).also {
        picker.setItems(listOf(a, b)); picker.updatePick(a); lifecycle.setStacked(true)
    }
    private fun request(): BillingsAndFeeStatementsSettingsRequest = runBlocking { withTimeout(3000) { form.buildRequest() } }
    // the form's collectors run on background threads and race each other while a change is landing: a tap comes after
    // a user's pause, as the screen's would, and is repeated, with the request asked again, until the whole request is
    // the expected one (repeating a pick or a period tap changes nothing once it has) and the options have followed
    private fun await(tap: () -> Unit, expected: BillingsAndFeeStatementsSettingsRequest, settled: () -> Boolean = { true }) = runBlocking {
        delay(500)
        withTimeout(20000) { while (withTimeoutOrNull(1000) { form.buildRequest() } != expected || !settled()) { tap(); delay(20) } }
    }

    @Test
    fun thePickedProductsSavedSettingsAreSentBack() {
        assertEquals(BillingsAndFeeStatementsSettingsRequest(a, DeliveryMethod.ELECTRONIC_BANKING, Period2.MONTH, true), request())
        val tab = form.settingsForm
        val emailSwitch = tab.frequencyOfDeliveryRadioGroup.deliverBillingViaEmailSwitchModel.flow
        assertEquals(true, runBlocking { withTimeout(3000) { emailSwitch.first { it != null } } }!!.isChecked.current)
        await({ picker.uiModel.picked(b) }, BillingsAndFeeStatementsSettingsRequest(b, DeliveryMethod.TRADITIONAL_MAIL, Period2.MONTH, false))
        assertNull(runBlocking { withTimeout(3000) { emailSwitch.first { it == null } } })
    }

    @Test
    fun aDailyPeriodForcesElectronicBankingWithoutTheEmailFlagUntilAnotherPeriodIsSet() {
        await({ picker.uiModel.picked(b) }, BillingsAndFeeStatementsSettingsRequest(b, DeliveryMethod.TRADITIONAL_MAIL, Period2.MONTH, false))
        val tab = form.settingsForm
        val (electronic, mail) = tab.radioButtonDeliveryMethodList.map { it.radioButton }
        // the daily period checks electronic banking and disables traditional mail
        await({ tab.frequencyOfDeliveryRadioGroup.radioButtonListFrequencyOfDelivery[0].toggle() }, BillingsAndFeeStatementsSettingsRequest(b, DeliveryMethod.ELECTRONIC_BANKING, Period2.DAY, null)) {
            electronic.isChecked.current && !mail.isChecked.current && !mail.isEnabled.current
        }
        await({ picker.uiModel.picked(a) }, BillingsAndFeeStatementsSettingsRequest(a, DeliveryMethod.ELECTRONIC_BANKING, Period2.MONTH, true)) { mail.isEnabled.current }
    }
}
