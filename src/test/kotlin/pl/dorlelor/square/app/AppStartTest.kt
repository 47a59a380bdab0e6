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
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.common.util.HashUtils
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.di.AppDependencyContainer
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.confirmations.ConfirmationDetails
import pl.dorlelor.square.app.feature.confirmations.usecase.ConfirmOperationUseCaseParams
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel
import pl.dorlelor.square.app.feature.login.usecase.ObtainTemporaryLoginUseCaseParams
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.splash.SplashDestinationState
import pl.dorlelor.square.app.feature.start.presentation.StartDestination
import pl.dorlelor.square.app.feature.start.presentation.StartEvent
import pl.dorlelor.square.app.feature.user.login.presentation.AuthorizationErrorDialog
import pl.dorlelor.square.app.feature.user.login.presentation.LoginEvent
import pl.dorlelor.square.app.feature.user.login.presentation.LoginResult
import pl.dorlelor.square.app.feature.user.login.presentation.LoginRoute
import pl.dorlelor.square.app.feature.user.mobile.AddDeviceRequest
import pl.dorlelor.square.app.widget.TextValue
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
     * A fresh install: the splash leads to the activation, whose calls register the device and confirm it with the PIN;
     * then the splash leads to the start screen, its login screen logs in (a wrong password first) and the session's
     * dashboard loads the accounts the stand-in holds.
     */
    @Test
    fun freshInstallActivatesThenLogsInAndLoadsTheHomeScreensAccounts() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // A device has an Android id and, here, the location the splash asks for.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f3c1a2b4d6e7f80")
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        startMainActivity()
        val root = (AppState.app.session as AppDependencyContainer).getRootScope()
        assertTrue(splashAction() is AuthorizationAction2.ProfileActivation)

        // The activation's calls, as its steps make them: the banking password step, the agreements and PIN steps, the
        // code step and the configuration step, which saves the profile with the mobile login the confirmation returns.
        val device = await { root.sessionComponent.createLoginTranslationUseCase(root.mainComponent.translations).execute(ObtainTemporaryLoginUseCaseParams(LOGIN, PASSWORD)) }
        val agreements = await { root.authApi.fetchAgreement(AgreementType.ACTIVATION, device.temporaryToken).items }
        val request = AddDeviceRequest(HashUtils.computeHash(PASSWORD), PIN, agreements = listOf(agreements.first().accountName))
        val awaiting = await { root.deviceApi.addDevice(device.temporaryToken, request) } as ConfirmationResult.PendingConfirmation
        val code = ConfirmOperationUseCaseParams(awaiting.response as AwaitingConfirmation, PIN, FeatureAction.Confirmation.Confirmed)
        val confirmed = await { root.sessionComponent.getConfirmationUseCase().process(code) } as ConfirmationResult.CompletedResult
        val mobileLogin = (confirmed.response as ConfirmationDetails).response!!.mobileAddDevice!!.mobileLogin
        await { root.mainComponent.mobileProfileRepository.saveProfile(MobileProfileModel(mobileLogin, AuthorizationType.TRADITIONAL_PASSWORD)) }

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
