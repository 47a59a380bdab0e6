package pl.dorlelor.square.app.feature.bouncer.presentation

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.di.scope.AppScope
import pl.dorlelor.square.app.di.scope.AppScope2
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.bouncer.KeepClientOfferType
import pl.dorlelor.square.app.feature.bouncer.SpecialOffer
import pl.dorlelor.square.app.feature.globalnotification.service.handler.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.feature.user.session.Session
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.MessageException
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

/** Keep-client offer (BouncerPresenter as AppComponent.createBouncerPresentation builds it): accepting the offer activates it by its ids and shows its terms as the success; an activation that does not go through ends on the failure screen. */
@RunWith(RobolectricTestRunner::class)
class KeepClientOfferTest {
    @Before fun mainDispatcher() = Dispatchers.setMain(Dispatchers.Unconfined)
    // the session and its app scope end with the test, with their timers and collectors
    @After fun endSession() {
        built?.sessionScope?.clear()
        built?.sessionScope?.globalScope?.appScope?.cancel()
        Dispatchers.resetMain()
    }
    private var built: AppComponent? = null

    private val sent = mutableListOf<String>()
    private var offline = false
    private val offer = SpecialOffer(idAcrmOffer = "9", idAcrmSlider = "3", idOffer = "7", idPackage = null, offerProductName = "Lokata na start",
        offerRegulationsFile = StaticDocumentPath("/docs/regulamin.pdf"), offerType = KeepClientOfferType.KO,
        variant = SpecialOffer.Variant(durationInMonths = 6, idOfferInterval = null, maxAmount = Money.ofStrings("50000.00", "PLN"), minAmount = null, percentage = "6,5"))

    private fun hub(): AppComponent {
        ApplicationProvider.getApplicationContext<android.app.Application>()
        val network = object : NetworkApi by stub() { override fun request(request: Request, callback: Callback2<Response>) = Cancellable.NO_OP.also {
            sent += "${request.method} ${request.url.removePrefix(AppState.configuration.communication.apiUrl)}"
            if (offline) callback.onError(MessageException("no connection")) else callback.onSuccess(Response(200, emptyMap(), ""))
        } }
        val device = object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }
        val client = ApiClient2(AppState.configuration, device, network) { emptyList() }
        val user = UserProfile(UserSegment.DETAIL, "Anna Nowak", emptyList(), notificationEmail = null, isVerified = true, isAdult = true, blikStatus = null,
            _contexts = listOf(Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)), requiredActions = emptyList())
        val scope = AppScope2(Session(SessionCreateResponse(accessToken = "t", defaultContextHash = "h", sessionDuration = 300,
            sessionInactivityInterval = 30, sessionExpirationWarning = 120), user, client), AppScope(AppState.systemDependencies, AppState.configuration))
        return AppComponent(scope.appPresentationFactory, scope.activityContext, scope.sessionDependencies, scope.coreRepositories,
            scope.processAuthorizationScopeFactory, scope, context = scope.userContext, developerMode = false,
            globalNotificationHandler = GlobalNotificationHandler(), externalServiceUrlRepository = scope.coreRepositories.externalRepository).also { built = it }
    }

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
}
