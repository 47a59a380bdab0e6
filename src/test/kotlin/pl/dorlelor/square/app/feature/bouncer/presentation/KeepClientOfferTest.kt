package pl.dorlelor.square.app.feature.bouncer.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.feature.bouncer.KeepClientOfferType
import pl.dorlelor.square.app.feature.bouncer.SpecialOffer
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.MessageException
import pl.dorlelor.square.lib.network.Response

/** Keep-client offer (BouncerPresenter as AppComponent.createBouncerPresentation builds it): accepting the offer activates it by its ids and shows its terms as the success; an activation that does not go through ends on the failure screen. */
@RunWith(RobolectricTestRunner::class)
class KeepClientOfferTest {
    // the session and its app scope end with the test, with their timers and collectors
    @After fun endSession() {
        built?.sessionScope?.clear()
        built?.sessionScope?.globalScope?.appScope?.cancel()
    }
    private var built: AppComponent? = null

    private val sent = mutableListOf<String>()
    private var offline = false
    private val offer = SpecialOffer(idAcrmOffer = "9", idAcrmSlider = "3", idOffer = "7", idPackage = null, offerProductName = "Lokata na start",
        offerRegulationsFile = StaticDocumentPath("/docs/regulamin.pdf"), offerType = KeepClientOfferType.KO,
        variant = SpecialOffer.Variant(durationInMonths = 6, idOfferInterval = null, maxAmount = Money.ofStrings("50000.00", "PLN"), minAmount = null, percentage = "6,5"))

    private fun hub(): AppComponent = sessionHub({ request ->
        sent += "${request.method} ${request.url.removePrefix(AppState.configuration.communication.apiUrl)}"
        if (offline) throw MessageException("no connection") else Response(200, emptyMap(), "")
    }).also { built = it }

    /** The bouncer a banner opened (by its id), with the offer's accept button tapped: the result screen shown. */
    private fun accept(): ProcessResultModel {
        val bouncer = hub().createBouncerPresentation({ error("the bouncer was not continued") }, BouncerParams.IdParams("b1"))
        val shown = runBlocking { withTimeout(5000) { bouncer.getTransferState(offer).runSuspending() } }
        return (shown as Navigation.Authorization).presentation.resultModel
    }

    @Test
    fun acceptingActivatesTheOfferByItsIdsAndShowsItsTerms() {
        val result = accept()

        assertEquals(listOf("PUT v004/Offer/activateSpecialOffer/id_offer/7/id_package/null/id_acrm_slider/3/id_acrm_offer/9"), sent)
        assertEquals(ProcessResultModel.ProcessResultType.ProcessResultSuccess, result.result)
        // the offer's terms: its months and its rate
        val terms = (result.info.single() as ProcessResultModel.ProcessResultItem.ProcessResultTextItem).value.text
        assertTrue(terms, "6 miesięcy" in terms && "6,5%" in terms)
    }

    @Test
    fun anActivationThatDoesNotGoThroughEndsOnTheFailureScreen() {
        offline = true
        assertEquals(ProcessResultModel.ProcessResultType.ProcessResultError, accept().result)
    }

    // Set once for the class: the app's own start, made for each test, reaches the main dispatcher from its workers,
    // and setting it meanwhile is refused as a concurrent use.
    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
