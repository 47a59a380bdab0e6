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
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.clickLast
import pl.dorlelor.square.app.ScreenDriver.enterPin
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
 * Defined recipients from the payments tab's "Odbiorcy", against the stand-in: the list, a recipient added with the PIN,
 * another one deleted, a third one's title edited with the PIN and, from its result, a transfer to it on the filled-in form.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class RecipientsScreensTest {

    @Test
    fun aRecipientIsRefusedWithoutAnAccountThenAddedListedAnotherDeletedAThirdEditedAndPaid() {
        activateAndLogIn()
        openRecipients()
        assertTrue(texts().contains("Spoldzielnia Mieszkaniowa"))
        click("Dodaj")
        // The preselected domestic type's form: name, own name, address, account number, phone, each under its caption.
        waitFor { texts().contains("Nazwa własna (opcjonalnie)") }
        assertTrue(texts().contains("Numer rachunku (opcjonalnie)") && "hint" !in texts())
        clickLast("Dalej")
        waitForText(NO_ACCOUNT)
        type(0, "Piotr Kowalski")
        type(1, "Piotr")
        type(3, "61 1240 2892 0000 5002 0138 2134")
        waitForText("Bank Wzorcowy")
        // A tap while the bank's lookup still settles the form is lost; the user taps again.
        waitFor { clickLast("Dalej"); run(1); texts().contains("Podsumowanie danych odbiorcy") }
        assertTrue(texts().containsAll(listOf("Piotr Kowalski", "61 1240 2892 0000 5002 0138 2134")))
        clickLast("Dalej")
        enterPin()
        waitForText("Odbiorca został poprawnie dodany.")
        // The result's buttons read the texts of the recipient and transfer authorizations.
        assertTrue(texts().containsAll(listOf("Dodaj nowego odbiorcę", "Wykonaj przelew", "Przejdź do pulpitu")))
        val added = server.payments.recipients.last()
        assertEquals("Piotr Kowalski", added.str("name"))
        click("Przejdź do listy odbiorców")
        waitForText("Piotr Kowalski")

        click("Spoldzielnia Mieszkaniowa")
        waitForText("Usuń odbiorcę")
        clickLast("Usuń odbiorcę")
        waitForText("Czy na pewno chcesz usunąć odbiorcę?")
        clickLast("Zatwierdź")
        waitForText("Odbiorca został poprawnie usunięty.")
        assertTrue(server.payments.recipients.none { it.str("id") == "rcp-2" })
        click("Przejdź do listy odbiorców")
        waitForText("Anna Kowalska")

        // Another recipient's details are its form, its own name and title filled in: a new title typed, the phone
        // left empty (the recipient has none).
        click("Anna Kowalska")
        waitForText("Zapisz zmiany")
        // The form is filled in once the recipient's details have loaded.
        run(2)
        type(5, "Za kino")
        clickLast("Zapisz zmiany")
        waitForText("Podsumowanie danych odbiorcy")
        clickLast("Dalej")
        enterPin()
        waitForText("Odbiorca został poprawnie edytowany.")
        val edited = server.payments.recipients.first { it.str("id") == "rcp-1" }
        assertEquals("Za kino" to "Anna", edited.str("transfer_title") to edited.str("display_name"))

        // From the result a transfer to the recipient: the payments tab's transfer form, its name and account filled in.
        click("Wykonaj przelew")
        waitFor { texts().contains("Bank odbiorcy: Bank Przykladowy") && texts().contains("Numer rachunku") }
        type(3, "Za kino")
        type(4, "5,00")
        run(2)
        click("Dalej")
        waitForText("Opłata za przelew")
        assertTrue(texts().containsAll(listOf("Anna Kowalska", ANNA_ACCOUNT, "Za kino")))
        clickLast("Dalej")
        enterPin()
        waitForText("Przelew przekazany")
        val booked = server.state.history.last()
        assertEquals("Za kino" to ANNA_ACCOUNT.filter(Char::isDigit), booked.str("title") to booked.obj("recipient")?.obj("nrb")?.str("account_number"))
    }

    private fun openRecipients() {
        click("Płatności")
        waitForText("Przelew krajowy")
        waitFor { runCatching { click("Odbiorcy") }; run(1); texts().contains("Anna Kowalska") }
    }

    companion object {
        private const val ANNA_ACCOUNT = "62 1020 1026 0000 0422 7020 9999"
        private const val NO_ACCOUNT = "Uzupełnij jedno z pól: numer rachunku, numer telefonu, adres e-mail"

        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun close() = stopBackend()
    }
}
