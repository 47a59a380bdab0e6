package pl.dorlelor.square.app.feature.blik.cheques.create

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.dictionary.domain.DictionaryItem
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.di.scope.AppScope
import pl.dorlelor.square.app.di.scope.AppScope2
import pl.dorlelor.square.app.feature.authorization.presentation.stub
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
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.translations.Translations

/** BLIK cheque creation (ChequeCreatePresenter as AppComponent.createBlikChequesCreate builds it): the filled form goes out as the createCheque request; an amount that is no multiple of 5 is refused. */
@RunWith(RobolectricTestRunner::class)
class ChequeCreatePresenterTest {
    @Before fun mainDispatcher() = Dispatchers.setMain(Dispatchers.Unconfined)
    @After fun resetMainDispatcher() = Dispatchers.resetMain()

    private val sent = mutableListOf<Request>()
    private var result: Any? = null

    private fun hub(): AppComponent {
        ApplicationProvider.getApplicationContext<android.app.Application>()
        val network = object : NetworkApi by stub() { override fun request(request: Request, callback: Callback2<Response>) = Cancellable.NO_OP.also {
            sent += request
            callback.onSuccess(when {
                "Dictionaries/details/name/" in request.url -> Response(200, emptyMap(),
                    """{"name":"blik_checks_expiry","items":[{"id":"e1","name":"1h","description":"1 godzina"},{"id":"e24","name":"24h","description":"24 godziny"}]}""")
                // the bank asks for the PIN confirmation of the new cheque
                "Blik/createCheque" in request.url -> Response(202, emptyMap(), """{"uuid":"u1","type":"PIN","is_last_try":false,"is_method_switch_available":false}""")
                else -> Response(200, emptyMap(), "{}")
            })
        } }
        // the device block of the request (additional_data) reads no key store
        val device = object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }
        val client = ApiClient2(AppState.configuration, device, network) { emptyList() }
        val user = UserProfile(UserSegment.DETAIL, "Anna Nowak", emptyList(), notificationEmail = null, isVerified = true, isAdult = true, blikStatus = null,
            _contexts = listOf(Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)), requiredActions = emptyList())
        val scope = AppScope2(Session(SessionCreateResponse(accessToken = "t", defaultContextHash = "h", sessionDuration = 300,
            sessionInactivityInterval = 30, sessionExpirationWarning = 120), user, client), AppScope(AppState.systemDependencies, AppState.configuration))
        return AppComponent(scope.appPresentationFactory, scope.activityContext, scope.sessionDependencies, scope.coreRepositories,
            scope.processAuthorizationScopeFactory, scope, context = scope.userContext, developerMode = false,
            globalNotificationHandler = GlobalNotificationHandler(), externalServiceUrlRepository = scope.coreRepositories.externalRepository)
    }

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

    @Test
    fun anAmountThatIsNoMultipleOfFiveIsRefusedOnItsField() {
        var form: ChequeCreateForm? = null
        try { createCheque("12") { form = it }; fail("the cheque was sent") } catch (expected: Exception) { }
        assertTrue(sent.none { "Blik/createCheque" in it.url })
        assertEquals(Translations.BlikTranslations.chequeCreate.amountErrorInvalid, form!!.form.amount.input.domainError.current)
    }
}
