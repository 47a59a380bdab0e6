/*
 * Hosts the app's single navigation stack and ties the shared session services to the Android
 * lifecycle and to user input. RenderContent starts every side effect. Start and stop events set
 * the foreground flag. Back presses, keyboard events, keyboard interactions and touches are each
 * recorded as an interaction. Each time the screen resumes, biometric availability is re-read and
 * the language service is told to refresh. All effects share the services taken once from
 * feature.appSession at construction, and the keyboard interaction is provided only to the content
 * inside the stack host.
 */
package pl.dorlelor.square.app.nav.feature

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.biometrics.BiometricAvailabilityChecker
import pl.dorlelor.square.app.common.session.AppSession
import pl.dorlelor.square.app.feature.app.interaction.service.InteractionService
import pl.dorlelor.square.app.feature.app.state.service.AppStateSetter
import pl.dorlelor.square.app.feature.biometric.domain.BiometricAvailability
import pl.dorlelor.square.app.feature.biometric.domain.BiometricType
import pl.dorlelor.square.ui.KeyboardInteraction
import pl.dorlelor.square.ui.LocalKeyboardInteraction
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.navigation.stackNavigationHost
import pl.dorlelor.square.ui.view.keyboard.LocalKeyboardEvents

class AppFeatureRenderer(
    private val navController: Navigator,
    feature: AppFeature,
) : Renderer, NavStackHost.SingleNavStackHost {

    override val singleStack = RenderStack(navController, "app")
    override val renderState: Renderer get() = this
    private val session: AppSession = feature.appSession
    private val stateService: AppStateSetter = session.appStateService
    private val interactionService: InteractionService = session.interactionService

    /**
     * Reads the current availability and derives a type from it: AVAILABLE and BLOCKED both give
     * UNKNOWN, and UNAVAILABLE gives UNSUPPORTED. For example, BLOCKED is reported as availability
     * BLOCKED with type UNKNOWN, and availability is always sent before type.
     */
    private fun checkBiometricStatus(context: Context) {
        val availability = BiometricAvailabilityChecker(context).getAvailability()
        val type =
            when (availability) {
                BiometricAvailability.AVAILABLE,
                BiometricAvailability.BLOCKED,
                -> BiometricType.UNKNOWN

                BiometricAvailability.UNAVAILABLE -> BiometricType.UNSUPPORTED
            }
        session.biometricService.onAvailabilityChanged(availability)
        session.biometricService.onTypeChanged(type)
    }

    @Composable
    private fun renderBackPressObserver() = LaunchedEffect(session) {
        // The effect is keyed on session, so collection restarts only when the session instance
        // changes. The flow is launched in the effect's scope, so it is cancelled when this leaves
        // composition.
        navController.goBackEvents
            .onEach { interactionService.recordInteraction() }
            .launchIn(this)
    }

    @Composable
    private fun renderBiometricStateUpdater() {
        val lifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(lifecycleOwner) {
            // repeatOnLifecycle runs the block each time the owner reaches RESUMED and cancels it
            // below that state, so availability is checked again after every resume, not only
            // once.
            lifecycleOwner.repeatOnLifecycle(
                state = Lifecycle.State.RESUMED,
                block = { checkBiometricStatus(context = lifecycleOwner as Context) }
            )
        }
    }

    @Composable
    private fun renderLanguageChangeObserver() {
        val lifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(lifecycleOwner) {
            // Like the biometric check, this runs on every resume.
            lifecycleOwner.repeatOnLifecycle(
                state = Lifecycle.State.RESUMED,
                block = { session.language.onLanguageChanged() }
            )
        }
    }

    @Composable
    private fun renderLifecycleObserver() {
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keying on both the service and the owner removes the old observer and adds a new one
        // when either changes, so at most one observer is registered at a time.
        DisposableEffect(stateService, lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> stateService.setForeground(true)
                    Lifecycle.Event.ON_STOP -> stateService.setForeground(false)
                    else -> Unit
                }
            }
            // A newly added observer is sent the events that catch it up to the lifecycle's
            // current state. If the owner is already started, the foreground flag is set to true
            // at once.
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
    }

    @Composable
    private fun renderTextChangedEvents() {
        val keyboardEvents = LocalKeyboardEvents.current
        LaunchedEffect(session) {
            // Each keyboard event counts as an interaction; collectLatest drops the handling of an
            // earlier event when a newer one arrives.
            keyboardEvents.collectLatest { interactionService.recordInteraction() }
        }
    }

    // Records every touch without consuming it, so the content below still receives it.
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Composable
    private fun renderUserInteractionMonitoringOverlay() = Spacer(
        modifier = Modifier
            .fillMaxSize()
            .pointerInteropFilter {
                interactionService.recordInteraction(); false
            }
    )

    @Composable
    override fun RenderContent() {
        renderLifecycleObserver()
        renderBackPressObserver()
        renderBiometricStateUpdater()
        renderLanguageChangeObserver()
        // Only composables inside the stack host see this keyboard interaction; each interaction
        // is recorded on the shared interaction service.
        CompositionLocalProvider(
            LocalKeyboardInteraction provides
                KeyboardInteraction { interactionService.recordInteraction() }
        ) {
            stackNavigationHost(singleStack)
        }
        // This is composed after the stack host, so within the same parent it comes later than the
        // navigation content.
        renderUserInteractionMonitoringOverlay()
        renderTextChangedEvents()
    }
}
