/*
 * Drives the biometry settings screen. It picks the title from the device's biometric type, builds
 * the form when the navigation task runs, maps biometry entities to screen actions, and publishes
 * actions through a shared flow exposed as a read-only holder. A watcher started by the
 * lifecycle's onStack listener emits Idle whenever the combined status and type show that biometry
 * can't be used. The form exists only after the navigation task has run, so a submit task from
 * createPresenter that runs earlier hits the uninitialized lateinit and throws.
 */
package pl.dorlelor.square.app.feature.settings.security.biometry.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnknownEntity
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.biometric.domain.BiometricAvailability
import pl.dorlelor.square.app.feature.biometric.domain.BiometricType
import pl.dorlelor.square.app.feature.biometric.service.BiometricStatusHolder
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository as PasswordSettingsRepository
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.form.BiometryForm
import pl.dorlelor.square.app.feature.user.mobile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.user.mobile.repository.MobileRepository
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.form.BiometryFormPresenter
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class BiometrySettingsPresenter(
    biometricService: BiometricStatusHolder,
    private val mobileRepository: MobileRepository,
    private val passwordRepository: PasswordSettingsRepository,
    private val authorizationResultFactory: (FeatureAction.SecurityAction.Biometry) -> ProcessResultMapper,
) : BasePresentation(), BiometryDependencies {

    /**
     * Set on every run of the navigation task; each run replaces the previous form, so later
     * submits reach the newest one.
     */
    private lateinit var form: BiometryForm

    // Emits true whenever biometry can't be used on this device.
    private val availability = combine(
        biometricService.statusFlow,
        biometricService.typeFlow,
    ) { availability: BiometricAvailability, type: BiometricType ->
        availability != BiometricAvailability.AVAILABLE || type == BiometricType.UNSUPPORTED
    }

    /**
     * Read once at construction from the flow's current value, so later type changes alter neither
     * this field nor the title.
     */
    private val biometryType: BiometricType = biometricService.typeFlow.value

    /**
     * UNSUPPORTED throws IllegalStateException during construction, so the presenter can't be
     * built for such a device; each of the other three types maps to a title string.
     */
    private val title: RichText = when (biometryType) {
        BiometricType.FACE_ID -> Translations.Strings.security.biometry.faceIdTitle
        BiometricType.TOUCH_ID -> Translations.Strings.security.biometry.touchIdTitle
        BiometricType.UNKNOWN -> Translations.Strings.security.biometry.genericTitle
        BiometricType.UNSUPPORTED -> error("The screen shouldn't be shown.")
    }

    /**
     * No replay, so an Idle emitted while the shared flow has no subscriber is not kept for a
     * later one.
     */
    private val actions = MutableSharedFlow<BiometryPresentationAction>()
    /**
     * Built once, so getPreferences returns the same holder every time.
     */
    private val scope = actions.asSharedFlow().asReadOnlyStateHolder()

    init {
        // Registers the watcher on the onStack listener; each call of that listener launches a new
        // watcher in the scope it passes.
        lifecycle.coroutineScopes.onCreate(::navigateBackOnSystemBiometryUnavailable)
    }

    override fun getTexts(): RichText
        = title

    /**
     * The task builds the form from the logout result (passed as isMobileLoggedIn), both
     * repositories, the type read at construction and the lifecycle, then returns the form's
     * sections as the screen content.
     */
    override fun getNavigation(): GuardedTask
        = GuardedTask(block = {
            val isMobileLoggedIn = passwordRepository.logout() as Boolean
            form = BiometryForm(
                authorizationResultFactory,
                mobileRepository,
                passwordRepository,
                isMobileLoggedIn,
                biometryType,
                lifecycle
            )
            form.buildContent()
        })

    override fun getPreferences(): ReadOnlyStateHolder<BiometryPresentationAction>
        = scope

    /**
     * Available maps straight to Idle; Unavailable defers form.submit() into a guarded task, so
     * form is read only when that task runs; any other placeholder goes to handleUnknownEntity
     * with Unsupported as the fallback.
     */
    override fun createPresenter(entity: Placeholder): BiometryPresentationAction {
        return when (entity) {
            is BiometryEntity.Available -> BiometryPresentationAction.Idle
            is BiometryEntity.Unavailable -> BiometryPresentationAction.RunAction(
                GuardedTask(block = { form.submit() })
            )
            else -> handleUnknownEntity(entity) { BiometryPresentationAction.Unsupported }
        }
    }

    /**
     * Each true from the combined check, such as status AVAILABLE with type UNSUPPORTED, emits
     * Idle, while status AVAILABLE with FACE_ID emits nothing; collection ends when the given
     * scope is cancelled.
     */
    private fun navigateBackOnSystemBiometryUnavailable(coroutineScope: CoroutineScope) {
        UnavailabilityFlow(availability)
            .onEach {
                actions.emit(
                    BiometryPresentationAction.Idle
                )
            }
            .launchIn(coroutineScope)
    }

    // Passes on only the `true` values of the wrapped flow.
    private class UnavailabilityFlow(
        private val flow: Flow<Boolean>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(UnavailabilityCollector(collector))
        }
    }

    private class UnavailabilityCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Drops false, so nothing is emitted when biometry becomes usable again; false, true,
            // true yields two emissions.
            if (!value) return
            collector.emit(value)
        }
    }
}

/** The published actions as the screen's read-only holder. */
private fun <T> Flow<T>.asReadOnlyStateHolder(): ReadOnlyStateHolder<T> = FlowFactory.createFromFlow(this)

/** The availability and the type as the status holder gives them (its getters; the fields behind them are named the other way round). */
private val BiometricStatusHolder.statusFlow get() = getStatusFlow()
private val BiometricStatusHolder.typeFlow get() = getTypeFlow()

/** The persistent scope (the lifecycle's [Lifecycle.onStack]): the watcher runs while the screen is on the stack. */
private val Lifecycle.coroutineScopes: Lifecycle get() = this
/**
 * onStack receives the block as a change listener; coroutineScopes is the lifecycle itself, so
 * lifecycle.coroutineScopes.onCreate reaches this.
 */
private fun Lifecycle.onCreate(block: (CoroutineScope) -> Unit) = onStack.addOnChangeListener(block)

/** The form's sections, the screen's content. */
private fun BiometryFormPresenter.buildContent(): BiometryScreenSections = sections
