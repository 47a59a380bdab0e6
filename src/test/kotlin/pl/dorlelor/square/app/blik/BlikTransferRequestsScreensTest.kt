package pl.dorlelor.square.app.blik

import java.math.BigDecimal
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.HOME
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * BLIK transfer requests, against the stand-in: a request another user sent is listed among the received ones, opened,
 * paid under a title the user types (held back while the title is empty) and confirmed with the PIN; "Zakończ" closes
 * the result. The sent requests' list, empty, offers a new request.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BlikTransferRequestsScreensTest {

    @Test
    fun aReceivedRequestIsPaidWithThePin() {
        activateAndLogIn()
        openBlik()
        val request = server.state.blik.receivedRequests.single { it.id == "p2pr-1" }
        val account = server.state.account(server.state.blik.accountId)!!
        val before = account.balance
        tap("Otrzymane prośby")
        waitForText("Oczekuje na Twoją akceptację")
        assertTrue(texts().toString(), "Za bilety do kina" in texts() && "45,00 PLN" in shown())
        tap("Anna Nowak")
        waitForText("Wykonaj przelew")
        assertTrue(texts().toString(), "+48 500 600 700" in texts() && "Odrzuć prośbę" in texts())
        // Without a title nothing is sent.
        click("Wykonaj przelew")
        waitForText("Uzupełnij pole obowiązkowe")
        type(0, "Zwrot za kino")
        run(1)
        click("Wykonaj przelew")
        waitForText("Podsumowanie")
        assertTrue(texts().toString(), "Zwrot za kino" in texts() && "Anna Nowak" in texts())
        assertEquals("NEW", request.status)
        click("Wyślij")
        enterPin()
        waitForText("Wysłaliśmy przelew na telefon dla numeru +48 500 600 700")
        assertEquals("ACCEPTED", request.status)
        assertEquals(before - BigDecimal("45.00"), account.balance)
        assertEquals("Zwrot za kino", server.state.history.last()["title"].toString().trim('"'))
        click("Zakończ")
        waitForText(HOME)

        // The sent requests: none yet, a new one offered.
        click("Usługi")
        run(2)
        repeat(3) { if ("Prośba o przelew" !in texts()) back() }
        tap("Prośba o przelew")
        waitForText("Nie posiadasz żadnych aktualnych próśb o przelew.")
        assertTrue("Dodaj nową prośbę o przelew" in texts())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
