package pl.dorlelor.square.app.feature.blik.cheques.create

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.common.dictionary.domain.DictionaryItem
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.translations.Translations

/** BLIK cheque creation (ChequeCreatePresenter as AppComponent.createBlikChequesCreate builds it): the filled form goes out as the createCheque request; an amount that is no multiple of 5 is refused. */
@RunWith(RobolectricTestRunner::class)
class ChequeCreatePresenterTest {
    private val sent = mutableListOf<Request>()
    private var result: Any? = null

    private fun hub(): AppComponent = sessionHub({ request ->
        sent += request
        when {
            "Dictionaries/details/name/" in request.url -> Response(200, emptyMap(),
                """{"name":"blik_checks_expiry","items":[{"id":"e1","name":"1h","description":"1 godzina"},{"id":"e24","name":"24h","description":"24 godziny"}]}""")
            // the bank asks for the PIN confirmation of the new cheque
            "Blik/createCheque" in request.url -> Response(202, emptyMap(), """{"uuid":"u1","type":"PIN","is_last_try":false,"is_method_switch_available":false}""")
            else -> Response(200, emptyMap(), "{}")
        }
    })

    /** Opens the form, fills it (expiry 24 h, PIN 1234 twice) and presses create; returns the form. */
    private fun createCheque(amount: String, opened: (ChequeCreateForm) -> Unit = {}): ChequeCreateForm {
        val presenter = hub().createBlikChequesCreate() as ChequeCreatePresenter
        presenter.lifecycle.setStacked(true)
        presenter.lifecycle.setVisible(true)
        val form = runBlocking { withTimeout(5000) { presenter.domainState.runSuspending() } } as ChequeCreateForm
        opened(form)
        form.form.title.setText("Na urodziny")
        form.form.time.picked(DictionaryItem("e24", "24h", "24 godziny"))
        form.form.amount.input.setText(amount)
        form.form.password.password.setText("1234")
        form.form.passwordRepeat.password.setText("1234")
        val proceed = presenter.createPresenter(CreateChequesScreen.CreateChequesInstance) as ChequeCreateState.Proceed
        result = runBlocking { withTimeout(5000) { proceed.result.runSuspending() } }
        return form
    }

    @Test
    fun theFilledChequeIsSentWithItsExpiryAmountAndPin() {
        createCheque("15")
        val request = sent.single { "Blik/createCheque" in it.url }
        assertEquals("""{"id_dict_blik_checks_expiry":"e24","description":"Na urodziny","amount":{"amount":"15.00","currency":"PLN"},"pin":"1234"""",
            request.body!!.substringBefore(""","additional_data""""))
        // the bank's 202 opens the PIN confirmation of the operation
        assertTrue(result.toString(), result is PresentationResult.FormResult)
    }

    /** The repeat typed key by key, differing at its last key, shows the mismatch each time (the field's own error reset ran beside the check and now and then wiped it). */
    @Test
    fun aRepeatTypedDifferentlyShowsTheMismatch() {
        val presenter = hub().createBlikChequesCreate() as ChequeCreatePresenter
        presenter.lifecycle.setStacked(true)
        val form = runBlocking { withTimeout(5000) { presenter.domainState.runSuspending() } } as ChequeCreateForm
        form.form.password.password.setText("1234")
        val repeat = form.form.passwordRepeat.password
        repeat(20) {
            listOf("", "1", "12", "123", "1235").forEach { repeat.setText(it); Thread.sleep(2) }
            Thread.sleep(50)
            assertEquals(Translations.BlikTranslations.chequeCreate.passwordRepeatErrorNotMatching, repeat.domainError.current)
        }
    }

    @Test
    fun anAmountThatIsNoMultipleOfFiveIsRefusedOnItsField() {
        var form: ChequeCreateForm? = null
        try { createCheque("12") { form = it }; fail("the cheque was sent") } catch (expected: Exception) { }
        assertTrue(sent.none { "Blik/createCheque" in it.url })
        assertEquals(Translations.BlikTranslations.chequeCreate.amountErrorInvalid, form!!.form.amount.input.domainError.current)
    }

    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
