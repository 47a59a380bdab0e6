package pl.dorlelor.square.app

import android.Manifest
import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.activation.ActivationView
import pl.dorlelor.square.app.feature.activation.DomainActionEvent
import pl.dorlelor.square.app.feature.activation.DomainPresentationEvent
import pl.dorlelor.square.app.feature.activation.configuration.ActivationConfiguration
import pl.dorlelor.square.app.feature.activation.configuration.ActivationConfigurationView
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.splash.SplashDestinationState
import pl.dorlelor.square.app.feature.start.presentation.StartDestination
import pl.dorlelor.square.app.feature.start.presentation.StartEvent
import pl.dorlelor.square.app.feature.user.login.presentation.AuthorizationErrorDialog
import pl.dorlelor.square.app.feature.user.login.presentation.LoginEvent
import pl.dorlelor.square.app.feature.user.login.presentation.LoginResult
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenRoute
import pl.dorlelor.square.app.feature.user.login.presentation.LoginRoute
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import stubs.backend.BackendServer
import java.time.Duration

/**
 * The program's start: the manifest's GetinApplication sets up the app state, then MainActivity opens the navigation on the
 * application screen and draws it, against the backend stand-in started on a free port.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationThenMainActivityOpenTheApplicationScreen() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is GetinApplication)

        val activity = startMainActivity()

        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertTrue(AppState.hasNavigationController())
        assertEquals(1, AppState.navigationController.rootStack.backstack.size)
    }

    /**
     * A fresh install: the splash leads to the activation, whose steps register the device, confirm it with the PIN and
     * save the profile; then the splash leads to the start screen, its login screen logs in (a wrong password first)
     * and the session's dashboard loads the accounts the stand-in holds.
     */
    @Test
    fun freshInstallActivatesThenLogsInAndLoadsTheHomeScreensAccounts() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // A device has an Android id and, here, the location the splash asks for.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f3c1a2b4d6e7f80")
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        startMainActivity()

        // The activation as its screens go: the welcome screen's primary button opens it; each step gets what the user
        // types (login and banking password, the mobile password twice, the PIN twice, then the code, which the
        // stand-in takes as the PIN) or null where there's nothing to type, and its button or completed PIN moves on.
        val welcome = (splashAction() as AuthorizationAction2.ProfileActivation).holder.activationPresentation
        val activation = (welcome.openWelcomeScreen((welcome.welcomeState.items.first() as Button).action) as WelcomeScreenRoute.OpenActivation).presentation
        listOf(LOGIN, PASSWORD).forEach { activation.submit(it) }
        (activation.step as ActivationStep.PasswordTypeStep).passwordTypes.check(AuthorizationType.TRADITIONAL_PASSWORD.ordinal)
        listOf(null, PASSWORD, PASSWORD, null, PIN, PIN, null, PIN).forEach { activation.submit(it) }
        // The confirmed device opens the configuration screen, whose task saves the profile and logs in.
        val configuration = await { (activation.status.current as DomainPresentationEvent).presentation.runSuspending() } as ActivationConfigurationView
        assertTrue(await { configuration.footer.runSuspending() } is ActivationConfiguration.WelcomeConfiguration)

        // Now the splash leads to the start screen, and its login event to the login screen.
        val start = (splashAction() as AuthorizationAction2.Start).holder.startPresentation
        val login = (start.createState(StartEvent.StartEventGamma) as StartDestination.ProfileLoginDestination).presentation
        val form = await { login.loginAction.runSuspending() } as AuthorizationErrorDialog
        val password = (form.authorizationType as AuthorizationErrorDialog.AuthorizationType.PasswordSignInAuthorization).uiModel
        fun submit(text: String): Any? {
            password.text.writeValue(TextValue(createPlainText(text)))
            return await { (login.createLoginState(LoginEvent.LoginBanner) as LoginResult.LoginRequest).login.runSuspending() }
        }

        val sessions = server.state.sessions.size
        val refused = runCatching { submit("wrong-password") }.exceptionOrNull()
        assertTrue(refused?.cause is PresentationException)
        // The field shows what the app's error handling makes of the stand-in's refusal (incorrect login or password).
        val incorrect = ApiException(400, listOf(ErrorResponse(ErrorResponse.ErrorCode.INCORRECT_USER_LOGIN_OR_PASSWORD.code)))
        assertEquals(ErrorResolver.resolveErrorMessage(incorrect)?.text, password.errorMessage.current?.text)
        assertEquals(sessions, server.state.sessions.size)

        val route = submit(PASSWORD) as LoginRoute.TokenRoute
        val dashboard = AppState.app.asSession(route.token).dashboardPresenter
        val accounts = (await { dashboard.accounts().runSuspending() } as List<*>).map { (it as DashboardCardModel).account as AccountDetails }
        assertEquals(server.state.accounts.map { it.id }, accounts.map { it.productIdentifier })
        assertEquals(server.state.accounts.map { Money.ofStrings(it.balance.toPlainString(), it.currency) }, accounts.map { it.balance })
    }

    private fun startMainActivity(): MainActivity {
        // The echo's endless rotation asks for a frame after every frame: frames follow the clock, so the looper can go idle.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return activity
    }

    /** The action of the splash's next screen (the confirm-interaction presentation's button). */
    private fun splashAction(): Any {
        val splash = await { AppState.app.session.createSplashScreen(null).settings().runSuspending() } as SplashDestinationState
        val presentation = (splash.destination as SplashDestinationState.Destination.AuthorizationDestination).presentation
        return (presentation.resultModel.destinationButtons.single().destination as ProcessResultEntityDestination).action
    }

    /** The activation's current step, as its screen collects it. */
    private val ActivationView.step get() = await { nextStep.currentActivationProfileStep.flow.first() } as ActivationStep

    /**
     * Types [text] into the step's field (the one field an input step lists as its error child), then fires what its
     * button fires or, for a PIN table, what its completed PIN fires, and runs the task the presentation makes of it.
     */
    private fun ActivationView.submit(text: String?) {
        val step = step
        text?.let { (step.children.single() as TextInputModel).text.writeValue(TextValue(createPlainText(it))) }
        val pin = (step as? ActivationStep.InfoTableStep)?.authorizationInputModel
            ?: (step as? ActivationStep.DescriptionTableStep)?.authorizationInputModel
        (createAction(step.proceed?.action ?: pin!!.id) as? DomainActionEvent)?.let { await { it.action.runSuspending() } }
    }

    /**
     * Taps the box at [index] as the user does until the form shows it alone checked. The form follows its boxes in
     * coroutines of its own, and a tap that comes before they have settled may be lost or undone; the user taps again.
     */
    private fun List<SelectionItem>.check(index: Int) {
        await { forEach { (it.isChecked.flow as MutableStateFlow).subscriptionCount.first { n -> n > 0 } } }
        val chosen = { this[index].isChecked.current && filterIndexed { i, _ -> i != index }.none { it.isChecked.current } }
        var taps = 0
        while (!chosen()) {
            check(++taps <= 20) { "the box stays unchecked" }
            if (!this[index].isChecked.current) this[index].onClick()
            await { withTimeoutOrNull(500) { combine(map { it.isChecked.flow }) { chosen() }.first { it } } }
        }
    }

    /** Runs [block] off the main thread while the main looper runs what it posts there; at most 30 s. */
    private fun <T> await(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        val deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos()
        while (!job.isCompleted) {
            check(System.nanoTime() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { withTimeoutOrNull(20) { job.join() } }
        }
        return runBlocking { job.await() }
    }

    companion object {
        private const val LOGIN = "demo"
        private const val PASSWORD = "demo1234"
        private const val PIN = "1234"

        private lateinit var server: BackendServer

        /** The stand-in starts on a free port before the application does, and the app's one setting points at it. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            FakeAndroidKeyStore.install()
            server = BackendServer(port = 0).start()
            System.setProperty("square.api.url", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            server.stop()
            System.clearProperty("square.api.url")
        }
    }
}
