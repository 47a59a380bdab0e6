package pl.dorlelor.square.app.home

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.io.File
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The savings account's interest increase offer from the offers tab: its screen shows the stand-in's account and the
 * offer, is refused without the consent (which then asks to be ticked), and once the consent is ticked activates the
 * offer (the account earns the offer's rate and the stand-in offers it no more); then the dashboard's banner (a web
 * view): its legal note, and its keep-client offer: its terms' file, activated, back to the banking.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class SavingsInterestIncreaseScreensTest {

    private fun shown() = texts().map { it.replace('\u00A0', ' ') }

    private fun webViews(v: View): List<WebView> =
        if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()

    /** The HTML a web view on screen was given that holds [text]. */
    private fun webContent(text: String) =
        webViews(activity.window.decorView).mapNotNull { shadowOf(it).lastLoadDataWithBaseURL?.data }.firstOrNull { text in it }

    /** Where the control that the text [text] taps lies on screen. */
    private fun control(text: String) = generateSequence(nodes().first { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }) { it.parent }
        .first { it.config.getOrNull(SemanticsActions.OnClick) != null }.boundsInRoot

    /** A tap on a banner's link: its web view asks its client to open the link's address. */
    private fun tapLink(href: String) {
        waitFor { webContent(href) != null }
        val web = webViews(activity.window.decorView).first { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains(href) == true }
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://localhost$href")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        activity.runOnUiThread { shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request) }
        run(1)
    }

    @Test
    fun theInterestIncreaseOfferIsActivated() {
        activateAndLogIn()
        click("Wnioski")
        waitForText("Aktywuj ofertę")
        click("Aktywuj ofertę")
        waitForText("Podwyższenie oprocentowania na koncie oszczędnościowym")
        val offer = shown()
        listOf("Konto Oszczednosciowe", "27 1140 2004 0000 3002 0135 5387", "12 000,00 PLN", "6,00%", "50 000,00 PLN", "3 miesiące")
            .forEach { assertTrue(it, it in offer) }

        // Without the consent the offer isn't taken: the form stays, the consent asks to be ticked.
        click("interest_rate_increase.home.activate_button")
        run(2)
        assertTrue(shown().toString(), "Oświadczam, że zapoznałem/am się i akceptuję treść dokumentów" in shown())
        assertTrue(server.home.activatedOffers.isEmpty())
        waitForText("Uzupełnij pole obowiązkowe")

        click("promo_consent.toggle")
        waitFor { "Uzupełnij pole obowiązkowe" !in texts() }
        click("interest_rate_increase.home.activate_button")
        waitForText("Przyjęliśmy dyspozycję podwyższenia oprocentowania Twojego konta oszczędnościowego.")
        assertTrue(shown().toString(), "Od jutra do końca okresu promocyjnego oprocentowanie na Twoim koncie to 6,00%." in shown())
        val rate = server.state.account("acc-2")!!.seed["interest_rate"]!!.jsonObject
        assertEquals("6.00", rate["rate"]!!.jsonPrimitive.content)

        // The offer is taken: the stand-in offers it no more.
        assertEquals(setOf("/v004/Urls/resolve/group/proposals/id/SAVINGS_RATE_UP"), server.home.activatedOffers)
        click("Przejdź do pulpitu")
        waitForText("Ostatnie operacje")
        theBannersLegalNoteAndKeepClientOfferOpen()
    }

    private fun theBannersLegalNoteAndKeepClientOfferOpen() {
        tapLink("/internal?target=KDBM_legalNote")
        waitForText("Nota prawna")
        waitFor { webContent("Oprocentowanie stałe w skali roku") != null }
        activity.runOnUiThread { AppState.navigationController.goBack() }
        waitForText("Ostatnie operacje")
        // The keep-client offer behind the banner's offer id: activated, offered no more.
        tapLink("/internal?target=KDBM_goalkeeper")
        waitForText("Konto Oszczędnościowe Plus")
        assertTrue(shown().toString(), "6,5%" in shown() && "do 50 000,00 PLN" in shown())
        // On a short screen too the offer's terms link shows above the drawer's "Zamknij", clear of it.
        val link = control("Warunki oferty")
        assertTrue("$link", !link.isEmpty && link.bottom <= control("Zamknij").top)
        // Its terms: the stand-in's file of the offer, then back to the offer.
        click("Warunki oferty")
        // The file is written on a worker: it is read once whole.
        val file = File(activity.filesDir, "regulamin-ko.pdf")
        waitFor { file.exists() && "%%EOF" in file.readText() }
        val terms = file.readText()
        assertTrue(terms, listOf("Konto Oszczednosciowe Plus", "Oprocentowanie: 6,5%").all { it in terms })
        waitForText("regulamin-ko.pdf")
        activity.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        waitFor { "regulamin-ko.pdf" !in texts() }
        click("Aktywuj ofertę")
        waitForText("Oprocentowanie na Twoim koncie oszczędnościowym zostało zwiększone!")
        assertEquals(setOf("ko-1"), server.home.activatedSpecialOffers)
        // Its result's only button goes back to the banking.
        click("Powrót do bankowości")
        waitFor { "Powrót do bankowości" !in texts() && "Ostatnie operacje" in shown() && "Aktywuj ofertę" !in shown() }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun shutdown() = stopBackend()
    }
}
