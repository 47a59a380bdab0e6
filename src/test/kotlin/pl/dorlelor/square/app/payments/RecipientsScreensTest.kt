package pl.dorlelor.square.app.payments

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.str

/** Defined recipients from the payments tab's "Odbiorcy", against the stand-in: the list, and a recipient added with the PIN. */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class RecipientsScreensTest {

    @Test
    fun aRecipientIsRefusedWithoutAnAccountThenAddedWithThePinAndListed() {
        activateAndLogIn()
        openRecipients()
        assertTrue(texts().contains("Spoldzielnia Mieszkaniowa"))
        click("Dodaj")
        // The preselected domestic type's form: name, own name, address, account number, phone.
        waitFor { texts().contains("Nazwa własna (opcjonalnie)") }
        clickLast("Dalej")
        waitForText(NO_ACCOUNT)
        type(0, "Piotr Kowalski")
        type(1, "Piotr")
        type(3, "61 1240 2892 0000 5002 0138 2134")
        waitForText("Bank Wzorcowy")
        clickLast("Dalej")
        waitForText("Podsumowanie danych odbiorcy")
        assertTrue(texts().containsAll(listOf("Piotr Kowalski", "61 1240 2892 0000 5002 0138 2134")))
        clickLast("Dalej")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Odbiorca został poprawnie dodany.")
        val added = server.payments.recipients.last()
        assertEquals("Piotr Kowalski", added.str("name"))
        click("Przejdź do pulpitu")
        waitForText("Ostatnie operacje")
        // The payments tab keeps the add form on its stack: back from it shows the list again.
        click("Płatności")
        waitForText("Dodaj nowego odbiorcę")
        activity.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("Piotr Kowalski")
    }

    private fun openRecipients() {
        click("Płatności")
        waitForText("Przelew krajowy")
        waitFor { runCatching { click("Odbiorcy") }; run(1); texts().contains("Anna Kowalska") }
    }

    // A screen opened over a form leaves the form's buttons composed below it: the newest is the last.
    private fun clickLast(text: String) = click(text, texts().count { it == text } - 1)

    companion object {
        private const val NO_ACCOUNT = "Uzupełnij jedno z pól: numer rachunku, numer telefonu, adres e-mail"

        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun close() = stopBackend()
    }
}
