package pl.dorlelor.square.app.payments

import java.math.BigDecimal
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.clickLast
import pl.dorlelor.square.app.ScreenDriver.openPaymentsHubOption
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.obj
import stubs.backend.str

/**
 * The BLIK phone transfer from the payments tab, against the stand-in: the recipient's name and a number registered
 * for BLIK transfers typed (the stand-in is asked for the number's status), the amount; summarised, confirmed with
 * the PIN (an amount above the form's limit refused first); the source account is lower by the amount, booked to that
 * phone, and the dashboard's last operations show it with its phone in its details.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class PhoneTransferScreensTest {

    @Test
    fun aPhoneTransferIsSummarisedAndConfirmedWithThePin() {
        activateAndLogIn()
        val before = server.state.accounts.first().balance
        openPaymentsHubOption("Przelew na telefon BLIK", "Numer telefonu odbiorcy")
        type(0, "Anna Kowalska")
        type(1, "500100200")
        run(1)
        // An amount above the form's limit is refused by the form itself; the right one goes on.
        type(3, "9000,00")
        run(1)
        clickLast("Dalej")
        waitForText("Kwota przelewu powinna wynosić od 0 do 5000.")
        type(3, "10,00")
        // A tap while the number's status still settles the form is lost; the user taps again.
        waitFor { clickLast("Dalej"); run(1); texts().contains("Podsumowanie") }
        assertEquals(emptyList<String>(), listOf("Anna Kowalska", "+48 500 100 200", "10,00 PLN") - texts().map { it.replace('\u00a0', ' ') }.toSet())
        clickLast("Dalej")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Przelew przekazany")
        assertEquals(before - BigDecimal("10.00"), server.state.accounts.first().balance)
        assertEquals("+48500100200", server.state.history.last().obj("recipient")?.str("phone_number"))
        // The dashboard's last operations load with it, and its details name the phone.
        click("Przejdź do pulpitu")
        waitForText("Ostatnie operacje")
        click("Anna Kowalska")
        waitForText("+48 500 100 200")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun close() = stopBackend()
    }
}
