/*
 * Renders the profile activation flow as a Compose screen whose header, form and bottom bar all
 * follow the current step of the presentation's step holder, cross-fading when the step changes.
 * Taps from forms and buttons, and the back press, go to handleTextAction, which asks the
 * presentation to turn them into an ActivationAction. handleAction then routes that action to a
 * feature presentation, another screen, the PDF reader, authorization or the app's navigation.
 * Actions the presentation publishes on its status take the same route, but only while this screen
 * is the host's current renderer. renderProfileActivation is the entry point that registers the
 * screen with its navigation options and its echo reset.
 */
package pl.dorlelor.square.app.screen.activation

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.AppBootstrap
import pl.dorlelor.square.app.feature.activation.ActivationAction
import pl.dorlelor.square.app.feature.activation.ActivationDone
import pl.dorlelor.square.app.feature.activation.ActivationRetry
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.activation.ActivationView
import pl.dorlelor.square.app.feature.activation.AuthorizationPresentationEvent
import pl.dorlelor.square.app.feature.activation.CurrentActivationStepHolder
import pl.dorlelor.square.app.feature.activation.DomainActionEvent
import pl.dorlelor.square.app.feature.activation.DomainPresentationEvent
import pl.dorlelor.square.app.feature.activation.DomainScreenEvent
import pl.dorlelor.square.app.feature.activation.PdfPresentationEvent
import pl.dorlelor.square.app.feature.activation.configuration.ActivationConfigurationView
import pl.dorlelor.square.app.feature.activation.credentialsrecovery.CredentialsRecoveryView
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.featureHost
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.activation.credentialsrecovery.renderCredentialsRecovery
import pl.dorlelor.square.app.screen.activation.documents.AcceptActivationDocumentsForm
import pl.dorlelor.square.app.screen.pdf.renderPdfReader
import pl.dorlelor.square.app.screen.navigateToDetails as renderAuthorization
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.animation.fadeAnimationSpec
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.nav.NavAnimation
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.handleBackNavigation as PresentationBackHandler
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.keyboardController
import pl.dorlelor.square.ui.nav.feature.VeloKeyboardFeature
import pl.dorlelor.square.ui.nav.feature.present
import pl.dorlelor.square.ui.screen.activation.ActivationChoosePasswordTypeForm
import pl.dorlelor.square.ui.screen.activation.ActivationConfirmationSmsForm
import pl.dorlelor.square.ui.screen.activation.ActivationConfirmationVoiceSmsScreen
import pl.dorlelor.square.ui.screen.activation.ActivationDefineMobilePinForm
import pl.dorlelor.square.ui.screen.activation.ActivationDefinePatternBottomBar
import pl.dorlelor.square.ui.screen.activation.ActivationDefinePatternForm
import pl.dorlelor.square.ui.screen.activation.ActivationDefinePlainPasswordForm
import pl.dorlelor.square.ui.screen.activation.ActivationEnableBiometricForm
import pl.dorlelor.square.ui.screen.activation.ActivationInsertLoginForm
import pl.dorlelor.square.ui.screen.activation.ActivationMaskedPasswordForm
import pl.dorlelor.square.ui.screen.activation.ActivationMobileAuthorizationForm
import pl.dorlelor.square.ui.screen.activation.ActivationPlainPasswordForm
import pl.dorlelor.square.ui.screen.activation.ActivationRepeatPatternForm
import pl.dorlelor.square.ui.screen.activation.ActivationVoiceSmsInfoScreen
import pl.dorlelor.square.ui.screen.activation.EnterMobilePinForAllDevicesForm
import pl.dorlelor.square.ui.screen.activation.RepeatActivationDefineMobilePinForm
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.styleguide.button.Widget
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.conditionalBackground as shadowBackground
import pl.dorlelor.square.ui.widget.activation.ActivationPanel
import pl.dorlelor.square.ui.widget.keyboard.VeloKeyboardHandler
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons

/**
 * Screen presenting the profile activation steps.
 */
@Composable
private fun RenderContext.ProfileActivationScreen(presentation: ActivationView) {
    // The cast needs the status to publish only ActivationAction values; any other type would
    // throw a ClassCastException here.
    PublishObservableEffect(presentation.status) { action ->
        // Drawn again while the navigation leaves the activation for the session, the screen gets its last
        // action once more; only the current screen carries an action out.
        if (host.renderer.currentRenderer === this@ProfileActivationScreen) handleAction(action as ActivationAction)
    }

    // Remembered without keys, so every recomposition hands the same callback to the forms and
    // bars. That callback keeps the presentation it captured in the first composition.
    val onAction: (Any?) -> Unit = remember {
        { action -> handleTextAction(action, presentation) }
    }
    // Both are read during composition because the close callback runs outside it and cannot read
    // composition locals itself.
    val keyboardHandler = keyboardController
    val focusManager = LocalFocusManager.current

    // The close path hides the custom keyboard and clears focus before going back, so neither
    // stays on screen during the exit transition.
    Content(
        stepHolder = presentation.nextStep,
        onClose = {
            hideKeyboard(keyboardHandler, focusManager)
            host.goBack()
        },
        onAction = onAction,
    )

    // Read through collectAsState, so the back handler is rebuilt with the back entity of the step
    // shown now. If that entity is null or is neither a TextAction nor a Placeholder,
    // handleTextAction returns, and back does nothing.
    val backAction = presentation.nextStep.currentStep.collectAsState().value.backEntity
    // A back press is treated like a tap on the current step's back entity, not as a plain pop of
    // the screen.
    PresentationBackHandler(presentation) {
        onAction(backAction)
    }
}

@Composable
private fun RenderContext.Content(
    stepHolder: CurrentActivationStepHolder,
    onClose: () -> Unit,
    onAction: (Any?) -> Unit,
) {
    // One collected value feeds the header, the bottom bar and the form, so all three switch to a
    // new step in the same frame.
    val step = stepHolder.currentStep.collectAsState().value
    // The Scaffold's bottom padding equals the bottom bar's height. It is passed down so that
    // forms which take it can keep their content above the bar.
    Scaffold(
        topBar = { Header(step, onClose) },
        bottomBar = { BottomBar(step, onAction) },
        backgroundColor = AppTheme.colors.backgrounds.primary,
    ) { paddings ->
        Form(
            step = step,
            bottomPadding = paddings.calculateBottomPadding(),
            onAction = onAction,
        )
    }
}

@Composable
private fun RenderContext.Form(
    step: ActivationStep,
    bottomPadding: Dp,
    onAction: (Any?) -> Unit,
) {
    val animationSpec = fadeAnimationSpec<Float>()
    // While a fade runs, both the outgoing and the incoming step are composed, and each gets its
    // own call of this lambda with its own step.
    Crossfade(targetState = step, animationSpec = animationSpec) { step ->
        // Each step's form has a focus requester of its own: one shared by the steps, as they cross-fade, would
        // focus the field fading out too when the new one asks for the focus, and the new field's blur would
        // validate it empty.
        val focusRequester = remember { FocusRequester() }
        // Only some forms get onAction; the others act only through the bottom bar's buttons.
        // InputToggleStep and InputStep share one form, and any step type not listed draws an
        // empty body.
        when (step) {
            is ActivationStep.ForgetLoginStep ->
                ActivationInsertLoginForm(step, focusRequester, onAction, bottomPadding)

            is ActivationStep.DescriptionTableStep ->
                RepeatActivationDefineMobilePinForm(step, focusRequester, onAction)

            is ActivationStep.PasswordStep ->
                ActivationMaskedPasswordForm(step, focusRequester)

            is ActivationStep.TwoDescriptionStep ->
                ActivationVoiceSmsInfoScreen(step)

            is ActivationStep.InfoTableStep ->
                ActivationDefineMobilePinForm(step, focusRequester, onAction)

            // The code step scrolls above the bottom bar: on a short screen its refusal under the code would lie under
            // "Zatwierdź".
            is ActivationStep.TableStep.ProceedRepeatTableStep ->
                Box(Modifier.padding(bottom = bottomPadding).verticalScroll(rememberScrollState())) {
                    ActivationConfirmationVoiceSmsScreen(step, onAction)
                }

            // The PIN step's result (a blocked PIN's), as the status's actions: drawn again while the navigation leaves
            // the activation (its "Zacznij od nowa"), the step gets it once more; only the current screen opens it.
            is ActivationStep.ActionTableStep ->
                EnterMobilePinForAllDevicesForm(step, focusRequester, onAction) {
                    // this@Form is the same RenderContext the screen was drawn with, so this guard
                    // matches the one on the status effect in ProfileActivationScreen.
                    if (host.renderer.currentRenderer === this@Form) handleAction(it)
                }

            is ActivationStep.DescriptionStep ->
                ActivationMobileAuthorizationForm(step)

            is ActivationStep.PasswordTypeStep ->
                ActivationChoosePasswordTypeForm(step)

            is ActivationStep.TableStep.RepeatTableStep ->
                ActivationConfirmationSmsForm(step, onAction)

            is ActivationStep.InputToggleStep ->
                ActivationDefinePlainPasswordForm(step, focusRequester)

            is ActivationStep.InputStep ->
                ActivationDefinePlainPasswordForm(step, focusRequester)

            is ActivationStep.ForgetPasswordInputStep ->
                ActivationPlainPasswordForm(step, focusRequester, onAction)

            is ActivationStep.TwoDescriptionCancelStep ->
                ActivationEnableBiometricForm(step)

            is ActivationStep.PatternStep ->
                ActivationDefinePatternForm(step, onAction)

            is ActivationStep.AcceptDocumentsStep ->
                AcceptActivationDocumentsForm(step, onAction)

            else -> Unit
        }
    }
}

@Composable
private fun BottomBar(
    step: ActivationStep,
    onAction: (Any?) -> Unit,
) {
    // Each branch ends with a large spacer, and ContinueButton adds one of its own. A step with a
    // proceed button therefore sits two large spacings above the bottom edge, and a step whose
    // proceed is null shows only one spacer.
    Crossfade(targetState = step, animationSpec = fadeAnimationSpec(), label = "") { step ->
        when (step) {
            is ActivationStep.PatternStep -> Column {
                // The pattern step uses its own bottom bar instead of ContinueButton, so no
                // proceed button is drawn for it here.
                ActivationDefinePatternBottomBar(step, onAction)
                Spacer(Modifier.height(appDimensions().spacing.large))
            }

            is ActivationStep.PasswordTypeStep -> Column {
                step.proceed?.let { ContinueButton(it, onAction) }
                Spacer(Modifier.height(appDimensions().spacing.large))
            }

            // The biometry step offers its cancel (no, thanks) under the button that turns it on.
            is ActivationStep.TwoDescriptionCancelStep -> Column {
                step.proceed?.let { ContinueButton(it, onAction) }
                // The cancel object itself is passed on. handleTextAction acts on it only if it is
                // a TextAction or a Placeholder.
                step.cancel.Widget({ onAction(step.cancel) })
                Spacer(Modifier.height(appDimensions().spacing.large))
            }

            else -> Column {
                step.proceed?.let { ContinueButton(it, onAction) }
                Spacer(Modifier.height(appDimensions().spacing.large))
            }
        }
    }
}

/**
 * Draws the step's proceed button over the screen's primary background colour and passes the
 * Button object, not its text, to the click handler.
 */
@Composable
private fun ContinueButton(
    button: Button,
    onClick: (Any?) -> Unit,
) {
    Column(modifier = Modifier.shadowBackground(true, AppTheme.colors.backgrounds.primary)) {
        ScreenComponent(horizontalPadding = 0.dp) {
            // The step's main button lies inside the screen's inset, as its other buttons do.
            Box(Modifier.padding(horizontal = getPadding().spacing.horizontal)) {
                // As with cancel, the tap produces an action only if this Button value is a
                // TextAction or a Placeholder when handleTextAction inspects it.
                PrimaryButton(text = button.text, fillWidth = true, onClick = { onClick(button) })
            }
        }
        Spacer(Modifier.height(appDimensions().spacing.large))
    }
}

/**
 * Picks the panel's compact form from the configured screen height. For example, 640 dp gives the
 * compact header, while 720 dp or 800 dp gives the full one.
 */
@Composable
private fun Header(
    step: ActivationStep,
    onClose: () -> Unit,
) {
    // Compact header on short screens
    ActivationPanel(step, LocalConfiguration.current.screenHeightDp < 720, onClose)
}

/** The holder keeps its step untyped; each step it emits is an ActivationStep. */
@Suppress("UNCHECKED_CAST")
private val CurrentActivationStepHolder.currentStep: StateHolder<ActivationStep>
    get() = currentActivationProfileStep as StateHolder<ActivationStep>

/**
 * Clears both keyboards the screen can show. The custom keyboard's visibility flag is set to
 * false, and clearFocus with force true drops focus even from a field that would keep it, so the
 * system keyboard closes too.
 */
fun hideKeyboard(
    veloKeyboardHandler: VeloKeyboardHandler,
    focusManager: FocusManager,
) {
    veloKeyboardHandler.isVisible.value = false
    focusManager.clearFocus(true)
}

/**
 * Registers the screen with the default navigation animation and requires VeloKeyboardFeature,
 * which the forms' keyboard controller relies on. The second lambda resets this context's echo to
 * EchoModel.EMPTY; its cast throws if getFeature returns anything other than an EchoFeature.
 */
fun RenderContext.renderProfileActivation(presentation: ActivationView) {
    renderWithOptions(
        NavOptions {
            setAnimationType(NavAnimation.Default)
            addRequiredFeatures(VeloKeyboardFeature())
        },
        render(
            presentation,
            { (getFeature(EchoFeature::class) as EchoFeature).updateEcho(this, EchoModel.EMPTY) },
        ) { ProfileActivationScreen(it) },
    )
}

/**
 * Same as renderProfileActivation; navigateToActivation and pushActivationScreen add no options of
 * their own.
 */
fun RenderContext.navigateToActivation(presentation: ActivationView) = renderProfileActivation(presentation)

fun RenderContext.pushActivationScreen(presentation: ActivationView) = renderProfileActivation(presentation)

private fun RenderContext.handleTextAction(
    action: Any?,
    presentation: ActivationView,
) {
    // The presentation turns a tapped TextAction (or a form's bare placeholder) into an
    // ActivationAction, and this screen then carries that action out. Any other value (a drawn
    // pattern) already sits in the step's input model.
    val entity = (action as? TextAction)?.action ?: action as? Placeholder ?: return
    // A TextAction whose action is null yields null. The elvis then tries the Placeholder cast,
    // which fails for a TextAction, so the function returns without an action. Otherwise the
    // entity goes to createAction, and the result is carried out at once.
    handleAction(presentation.createAction(entity))
}

/**
 * Dispatches on the action's type. Both result callbacks cast what the presented feature returns:
 * a DomainScreenEvent result must be a CredentialsRecoveryView, and a DomainPresentationEvent
 * result must be an ActivationConfigurationView, or the cast throws.
 */
private fun RenderContext.handleAction(action: ActivationAction) {
    when (action) {
        is DomainActionEvent -> navigateTo(action)
        is DomainScreenEvent -> featureHost.present(
            action.presentation,
            onResult = { renderCredentialsRecovery(it as CredentialsRecoveryView) },
        )
        // A finished activation leaves this flow through AppBootstrap and opens the app's main
        // navigation.
        ActivationDone -> AppBootstrap.openNavigation()
        // A retry needs no navigation here; the screen keeps showing whatever step the holder
        // emits next.
        ActivationRetry -> Unit
        is DomainPresentationEvent -> featureHost.present(
            action.presentation,
            onResult = { pushProfileActivationConfigurationScreen(it as ActivationConfigurationView) },
        )
        is PdfPresentationEvent -> renderPdfReader(action.presentation)
        is AuthorizationPresentationEvent -> renderAuthorization(action.presentation)
    }
}

/**
 * Presents the event's action through the feature host without a result callback, so nothing it
 * returns comes back to this screen.
 */
private fun RenderContext.navigateTo(event: DomainActionEvent) {
    featureHost.present(event.action)
}
