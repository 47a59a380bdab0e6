package pl.dorlelor.square.app.blik

import android.Manifest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.math.BigDecimal
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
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
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.isOn
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.scroll
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.tapHeaderBar
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * BLIK transfer requests, against the stand-in: the bank's notification of a request another user sent opens that request
 * from its "Wykonaj Przelew", and its refusal's reasons from its "Odrzuć". The request is listed among the received ones, opened,
 * paid under a title the user types (held back while the title is empty) and confirmed with the PIN; "Zakończ" closes
 * the result. Another is refused for a reason picked from the list, and its sender blocked from the refusal's result; both then show in the received
 * requests' archive ("Archiwalne"), each with how it ended. The sent requests' list, empty, offers a new request: its amount, title and a recipient's number typed,
 * its summary sent with the PIN; the result's "Kolejna prośba" opens a new, blank request.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BlikTransferRequestsScreensTest {

    @Test
    fun aReceivedRequestIsPaidAnotherRefusedAndANewOneSent() {
        activateAndLogIn()
        // The bank's notification of the first request, among the operations: its "Wykonaj Przelew" opens that request.
        val notificationId = (server.home.notifications.size + 1).toString()
        server.home.notifications += JsonObject(mapOf(
            "id" to JsonPrimitive(notificationId),
            "group" to JsonPrimitive("EVENT"),
            "attributes" to JsonArray(listOf(JsonObject(mapOf("type" to JsonPrimitive("TITLE"), "caption" to JsonPrimitive("Prośba o przelew BLIK"))))),
            "meta" to JsonObject(mapOf(
                "type" to JsonPrimitive("MOBILE_P2PR"),
                "id" to JsonPrimitive(notificationId),
                "id_p2pr_mobile_requests" to JsonPrimitive("p2pr-1"),
                "status" to JsonPrimitive("NEW"),
            )),
        ))
        tapHeaderBar("header_bar.notifications")
        waitForText("Wykonaj Przelew")
        click("Wykonaj Przelew")
        waitForText("Odrzuć prośbę")
        assertTrue(texts().toString(), "+48 500 600 700" in texts() && "Wykonaj przelew" in texts())
        // Its "Odrzuć" opens the refusal of that request, with the reasons to pick from.
        back()
        waitForText("Wykonaj Przelew")
        click("Odrzuć")
        waitForText("Nie znam nadawcy")
        waitFor { if ("Szybkie skróty" !in texts()) back(); "Szybkie skróty" in texts() }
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

        // Another request refused for a reason the user picks, which the sender is sent.
        click("Usługi")
        run(2)
        repeat(3) { if ("Otrzymane prośby" !in texts()) back() }
        tap("Otrzymane prośby")
        tap("Jan Kowalski")
        tap("Odrzuć prośbę")
        waitForText("Wybierz powód odrzucenia")
        // The choice reaches the form through a collector on a worker, and a tap before the form has settled may be lost:
        // the user goes on once it shows selected, tapping it again.
        val reason = "UNKNOWN_SENDER.toggle"
        waitFor { if (!isOn(reason)) click(reason); run(1); isOn(reason) }
        click("Odrzuć")
        waitForText("Odrzuciliśmy prośbę o przelew na nr +48 501 200 300")
        val refused = server.state.blik.receivedRequests.single { it.id == "p2pr-2" }
        assertEquals("DECLINED", refused.status)
        assertEquals("Nie znam nadawcy", refused.rejectMessage)
        // Its sender blocked from the result: the number joins the blocked ones.
        click("Zablokuj nadawcę")
        waitForText("Zablokowaliśmy wybrany przez Ciebie numer telefonu")
        assertTrue(server.state.blik.blacklist.toString(), server.state.blik.blacklist.any { it.endsWith("501200300") })
        click("Zakończ")
        waitForText(HOME)

        // Both ended requests are listed in the received requests' archive.
        click("Usługi")
        run(2)
        repeat(3) { if ("Otrzymane prośby" !in texts()) back() }
        tap("Otrzymane prośby")
        tap("Archiwalne")
        waitForText("Anna Nowak")
        assertTrue(texts().toString(), "Za bilety do kina" in texts())
        // The refused one lies below the fold: the user scrolls the list down to it.
        scroll(nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") == "Anna Nowak" }, 0f, 600f)
        waitForText("Jan Kowalski")
        assertTrue(texts().toString(), "Za obiad" in texts() && "Odrzucona" in texts())
        back()
        waitFor { "Otrzymane prośby o przelew BLIK" !in texts() }
        click(HOME)
        waitForText("Szybkie skróty")

        // The sent requests: none yet, a new one offered.
        click("Usługi")
        run(2)
        repeat(3) { if ("Prośba o przelew" !in texts()) back() }
        tap("Prośba o przelew")
        waitForText("Nie posiadasz żadnych aktualnych próśb o przelew.")
        assertTrue("Dodaj nową prośbę o przelew" in texts())

        // The form asks first for the contacts, which the user allows (Robolectric answers no system prompt).
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        tap("Dodaj nową prośbę o przelew")
        waitForText("Odbiorcy Twojej prośby")
        fillRequest("25", "Za pizzę")
        assertTrue(texts().toString(), "25,00 PLN" in shown() && "Za pizzę" in texts())
        assertTrue(server.state.blik.sentRequests.isEmpty())
        click("Wyślij")
        enterPin()
        waitForText("Wysłaliśmy Twoją prośbę o przelew.")
        val sent = server.state.blik.sentRequests.single()
        assertEquals("Za pizzę", sent["title"].toString().trim('"'))
        assertTrue(sent.toString(), "500100200" in sent["receivers"].toString() && "25.00" in sent["receivers"].toString())
        // "Kolejna prośba" opens a new request's form, blank.
        click("Kolejna prośba")
        waitForText("Odbiorcy Twojej prośby")
        assertTrue(texts().toString(), "Za pizzę" !in texts())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}

/**
 * A request's form filled in (a transfer request's or a bill split's): [amount], [title] and the number 500 100 200,
 * added once checked; the user then goes back to the title, and the field drops the "+48" it kept; on to the summary.
 */
internal fun fillRequest(amount: String, title: String) {
    type(0, amount)
    type(1, title)
    focus(2)
    type(2, "500100200")
    waitForText("+48 500 100 200")
    focus(1)
    click("Dalej")
    waitForText("Podsumowanie")
}
