package pl.dorlelor.square.app.blik

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import java.math.BigDecimal
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorlelor.square.app.ScreenDriver.HOME
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * BLIK from the services tab, against the stand-in: a code renewed by its "Odśwież kod" once 30 s or less are left; a
 * payment by the new code, confirmed, then listed in the operation history as a BLIK operation with its reference
 * number; a second one by a new code, confirmed; a cheque form opened with no message, refused for its missing expiry,
 * its amount and its PIN repeated wrong, then created with the PIN and shared, listed, deleted and listed in the
 * archive; a daily limit changed with the PIN and shown.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BlikScreensTest {

    @Test
    fun paymentsByTwoCodesAreConfirmedAChequeCreatedAndDeletedAndALimitChanged() {
        activateAndLogIn()
        aPaymentByTheCodeIsConfirmed()
        aPaymentByANewCodeIsConfirmed()
        aChequeIsRefusedUnlessAMultipleOfFiveThenCreatedListedAndDeleted()
        aDailyLimitIsChangedAndShown()
    }

    private fun aPaymentByTheCodeIsConfirmed() {
        val code = renewed(openBlik())
        val account = server.state.account(server.state.blik.accountId)!!
        val before = account.balance
        // A shop's terminal starts a payment with the code; the code screen, checking it, shows the payment.
        val payment = server.state.blik.pay(server.state, code, BigDecimal("49.99"), "Sklep Demo")!!
        waitForText("Sklep Demo", 30)
        assertTrue(shown().contains("49,99 PLN"))
        click("Zatwierdź")
        waitForText("Zrealizowaliśmy płatność")
        assertEquals("ACCEPTED", payment.status)
        assertEquals(before - BigDecimal("49.99"), account.balance)
        click("Zakończ")
        waitForText(HOME)
        // The operation history lists it as a BLIK operation; its details name its kind and its BLIK reference number.
        click("Wszystkie")
        waitForText("Operacja BLIK")
        assertTrue(shown().contains("-49,99 PLN"))
        click("Operacja BLIK")
        waitForText("Numer referencyjny BLIK")
        assertTrue(texts().toString(), "Płatność BLIK w internecie" in texts() && payment.ref.toString() in texts())
        back()
        back()
        waitForText(HOME)
    }

    /** With 30 s or less of [code]'s time left, its "Odśwież kod" shows a new code the stand-in issued, for its full time. */
    private fun renewed(code: String): String {
        click("Odśwież kod".also { waitForText(it, 110) })
        waitFor { texts().any { it.matches(CODE) && it.replace(" ", "") != code } }
        val renewed = texts().first { it.matches(CODE) }.replace(" ", "")
        assertTrue(texts().toString(), server.state.tickets.any { it.code == renewed } && texts().any { it.contains(" min.") })
        return renewed
    }

    /** A new code in the same session: a shop's payment by it shows as the first did and is confirmed; both are booked. */
    private fun aPaymentByANewCodeIsConfirmed() {
        // The services tab still holds the first code's BLIK screen, its code spent and its payment not shown again.
        click("Usługi")
        waitForText("Upłynął czas ważności kodu")
        run(2)
        assertTrue(texts().toString(), texts().none { it == "Sklep Demo" || it == "Ta wiadomość jest już nieważna" })
        back()
        server.state.blik.pay(server.state, newCode(), BigDecimal("12.50"), "Sklep Drugi")!!
        waitForText("Sklep Drugi", 30)
        click("Zatwierdź")
        waitForText("Zrealizowaliśmy płatność")
        assertEquals(listOf("ACCEPTED", "ACCEPTED"), server.state.blik.payments.values.map { it.status })
        click("Zakończ")
        waitForText(HOME)
    }

    private fun aChequeIsRefusedUnlessAMultipleOfFiveThenCreatedListedAndDeleted() {
        click("Usługi")
        tap("Czeki BLIK")
        // No archived cheques yet: the archive tab shows its own empty rows alone.
        click("Archiwalne")
        waitForText("Brak archiwalnych czeków")
        assertTrue(texts().toString(), texts().none { it.contains("server_message") })
        click("Aktualne")
        tap("Dodaj nowy czek BLIK")
        waitForText("Tytuł czeku")
        // The form opens with no message: its fields are checked once typed or at "Dalej".
        run(1)
        assertTrue(texts().toString(), "Uzupełnij pole obowiązkowe" !in texts())
        type(0, "Na urodziny")
        type(1, "12")
        type(2, "4321")
        type(3, "1234")
        // No expiry picked, an amount not a multiple of five and the PIN repeated wrong: each field says so, once, and
        // nothing is sent.
        click("Dalej")
        waitFor { "Uzupełnij pole obowiązkowe" in texts() && "Nieprawidłowa kwota" in texts() && MISMATCH in texts() }
        assertEquals(1, texts().count { it == "Uzupełnij pole obowiązkowe" })
        assertTrue(server.state.blik.cheques.isEmpty())
        // The expiry's picker still opens. The pick reaches the form through a collector on a worker: the user goes on
        // once its field shows it, its message gone.
        click("time_picker_label.caption")
        tap("24 godziny")
        waitFor { "24 godziny" in texts() && "7 dni" !in texts() && "Uzupełnij pole obowiązkowe" !in texts() }
        type(1, "20")
        type(3, "4321")
        run(1)
        click("Dalej")
        enterPin()
        waitForText("Utworzyliśmy nowy czek BLIK")
        val cheque = server.state.blik.cheques.single()
        val number = cheque["ticket"].toString().trim('"')
        assertEquals("Na urodziny", cheque["description"].toString().trim('"'))
        assertTrue(texts().any { it.replace(" ", "").contains(number) })
        // "Udostępnij czek" hands the cheque's code to the system's share sheet.
        click("Udostępnij czek")
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.replace(" ", "").contains(number))
        // Beside "Utwórz kolejny" (a new cheque's form), "Przejdź do BLIKA" leaves the result for the BLIK screen,
        // whose cheques now list the new one.
        assertTrue("Utwórz kolejny" in texts())
        click("Przejdź do BLIKA")
        tap("Czeki BLIK")
        waitForText("Na urodziny")
        assertTrue(texts().any { it.startsWith("Numer czeku") && it.replace(" ", "").endsWith(number) })
        assertTrue(shown().contains("20,00 PLN"))
        // Deleted once the dialog's "Tak" confirms it: cancelled at the bank, gone from the active cheques.
        click("Usuń")
        tap("Tak")
        waitForText("Brak aktywnych czeków")
        assertEquals("CANCELLED", server.state.blik.chequeStatus[cheque["id"].toString().trim('"')])
        // The archive tab lists it as cancelled.
        click("Archiwalne")
        waitForText("Anulowany")
        assertTrue(texts().toString(), "Na urodziny" in texts() && "20,00 PLN" in shown())
        click("Aktualne")
    }

    private fun aDailyLimitIsChangedAndShown() {
        // Back from the cheques to the BLIK screen, whose menu leads to the limits.
        back()
        waitFor { "Dodaj nowy czek BLIK" !in texts() }
        tap("Limity")
        waitForText("Internetowe")
        run(1)
        click("blik.limits.internet.title")
        waitForText("Nowy limit dzienny")
        type(0, "1500")
        type(1, "20")
        click("Zatwierdź")
        enterPin()
        waitForText("Zmieniliśmy dzienne limity dla BLIKA")
        assertEquals(0, BigDecimal("1500").compareTo(server.state.blik.limitAmounts["INTERNET"]))
        assertEquals(20, server.state.blik.limitQuantities["INTERNET"])
        click("Przejdź do limitów")
        waitForText("Limity transakcji")
        waitFor { shown().contains("1 500,00 PLN") }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}

private val CODE = Regex("\\d{3} \\d{3}")
private const val MISMATCH = "Wprowadzone hasła różnią się od siebie. Spróbuj ponownie."

/** The texts on screen with the non-breaking spaces of amounts made plain. */
internal fun shown() = texts().map { it.replace('\u00a0', ' ').replace('\u202f', ' ') }

/** The system's back, as the user presses it. */
internal fun back() {
    activity.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
    run(1)
}

/** From the home screen's services tab to the BLIK code screen, which shows a code the stand-in issued. */
internal fun openBlik(): String {
    click("Usługi")
    return newCode()
}

/** From the services list to the BLIK code screen with a new code the stand-in issued. */
internal fun newCode(): String {
    tap("Płatności BLIK")
    waitFor { texts().any { it.matches(CODE) } }
    val code = texts().first { it.matches(CODE) }.replace(" ", "")
    assertTrue(server.state.tickets.any { it.code == code })
    return code
}

/** Taps the [index]th field, which takes the focus from the one before. */
internal fun focus(index: Int) {
    val field = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
    activity.runOnUiThread { field.config[SemanticsActions.RequestFocus].action!!() }
    run(1)
}
