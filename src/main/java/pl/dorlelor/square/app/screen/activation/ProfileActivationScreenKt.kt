package pl.dorlelor.square.app.screen.activation

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Column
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
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.featureHost
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.activation.credentialsrecovery.renderCredentialsRecovery
import pl.dorlelor.square.app.screen.activation.documents.AcceptActivationDocumentsForm
import pl.dorlelor.square.app.screen.pdf.renderPdfReader
import pl.dorlelor.square.app.screen.renderAuthorization
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.animation.fadeAnimationSpec
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.nav.NavAnimation
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.PresentationBackHandler
import pl.dorlelor.square.ui.nav.RenderContext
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
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.shadowBackground
import pl.dorlelor.square.ui.widget.activation.ActivationPanel
import pl.dorlelor.square.ui.widget.keyboard.VeloKeyboardHandler
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons

/**
 * Screen presenting the profile activation steps.
 */
@Composable
private fun RenderContext.ProfileActivationScreen(presentation: ActivationView) {
    // Each action published on status goes through the same dispatch as actions that come from
    // user input.
    PublishObservableEffect(presentation.status) { action ->
        handleAction(action)
    }

    // One FocusRequester is shared by every step's form. remember keeps the same instance across
    // recompositions and step changes.
    val focusRequester = remember { FocusRequester() }
    // remember has no keys, so this lambda and the presentation it captures stay the ones from
    // first composition. Child forms therefore get the same lambda instance on every
    // recomposition.
    val onAction: (TextAction) -> Unit = remember {
        { action -> handleTextAction(action, presentation) }
    }
    val keyboardHandler = obtain(VeloKeyboardFeature::class).keyboard
    val focusManager = LocalFocusManager.current

    Content(
        stepHolder = presentation.nextStep,
        onClose = {
            hideKeyboard(keyboardHandler, focusManager)
            navigator.back()
        },
        onAction = onAction,
        focusRequester = focusRequester,
    )

    // The back action is read from the current step on each recomposition, so back always runs the
    // latest step's backAction rather than the first step's.
    val backAction = presentation.nextStep.currentStep.collectAsState().value.backAction
    PresentationBackHandler(presentation) {
        onAction(backAction)
    }
}

@Composable
private fun RenderContext.Content(
    stepHolder: CurrentActivationStepHolder,
    onClose: () -> Unit,
    onAction: (TextAction) -> Unit,
    focusRequester: FocusRequester,
) {
    // The step is collected once here, so the header, bottom bar and form always draw the same
    // step.
    val step = stepHolder.currentStep.collectAsState().value
    Scaffold(
        topBar = { Header(step, onClose) },
        bottomBar = { BottomBar(step, onAction) },
        backgroundColor = AppTheme.colors.background.primary,
    ) { paddings ->
        Form(
            step = step,
            bottomPadding = paddings.calculateBottomPadding(),
            onAction = onAction,
            focusRequester = focusRequester,
        )
    }
}

@Composable
private fun RenderContext.Form(
    step: ActivationStep,
    bottomPadding: Dp,
    onAction: (TextAction) -> Unit,
    focusRequester: FocusRequester,
) {
    val animationSpec = fadeAnimationSpec()
    // Crossfade passes its own step to the content lambda, which shadows the outer one, so content
    // fading out keeps drawing the previous step. Steps not listed render no form.
    Crossfade(targetState = step, animationSpec = animationSpec) { step ->
        when (step) {
            is ActivationStep.InsertLogin ->
                ActivationInsertLoginForm(step, focusRequester, onAction, bottomPadding)

            is ActivationStep.RepeatMobilePin ->
                RepeatActivationDefineMobilePinForm(step, focusRequester)

            is ActivationStep.MaskedPassword ->
                ActivationMaskedPasswordForm(step, focusRequester, onAction)

            is ActivationStep.VoiceSmsInfo ->
                ActivationVoiceSmsInfoScreen(step)

            is ActivationStep.DefineMobilePin ->
                ActivationDefineMobilePinForm(step, focusRequester)

            is ActivationStep.ConfirmationVoiceSms ->
                ActivationConfirmationVoiceSmsScreen(step, onAction)

            is ActivationStep.MobilePinForAllDevices ->
                EnterMobilePinForAllDevicesForm(step, focusRequester)

            is ActivationStep.MobileAuthorization ->
                ActivationMobileAuthorizationForm(step)

            is ActivationStep.ChoosePasswordType ->
                ActivationChoosePasswordTypeForm(step)

            is ActivationStep.ConfirmationSms ->
                ActivationConfirmationSmsForm(step, focusRequester, onAction)

            is ActivationStep.DefinePlainPassword ->
                ActivationDefinePlainPasswordForm(step, focusRequester, onAction)

            is ActivationStep.PlainPassword ->
                ActivationPlainPasswordForm(step, focusRequester, onAction) { handleAction(it) }

            is ActivationStep.EnableBiometric ->
                ActivationEnableBiometricForm(step)

            is ActivationStep.Pattern.Define ->
                ActivationDefinePatternForm(step, onAction)

            is ActivationStep.Pattern.Repeat ->
                ActivationRepeatPatternForm(step, onAction)

            is ActivationStep.AcceptDocuments ->
                AcceptActivationDocumentsForm(step, onAction)

            else -> Unit
        }
    }
}

@Composable
private fun BottomBar(
    step: ActivationStep,
    onAction: (TextAction) -> Unit,
) {
    Crossfade(targetState = step, animationSpec = fadeAnimationSpec(), label = "") { step ->
        when (step) {
            is ActivationStep.Pattern.Define -> Column {
                ActivationDefinePatternBottomBar(step, onAction)
                Spacer(Modifier.height(appDimensions().spacing.large))
            }

            is ActivationStep.ChoosePasswordType -> Column {
                // When continueButton is null the button is skipped, but the spacer below is still
                // added.
                step.continueButton?.let { ContinueButton(it, onAction) }
                Spacer(Modifier.height(appDimensions().spacing.large))
                ListTextButtons(step.buttons, onAction)
                Spacer(Modifier.height(appDimensions().spacing.large))
            }

            else -> Column {
                // Same rule as above: a null continueButton leaves only the bottom spacer.
                step.continueButton?.let { ContinueButton(it, onAction) }
                Spacer(Modifier.height(appDimensions().spacing.large))
            }
        }
    }
}

@Composable
private fun ContinueButton(
    button: Button,
    onClick: (TextAction) -> Unit,
) {
    // The shadow background uses the same primary color as the Scaffold, so the button area blends
    // with the screen.
    Column(modifier = Modifier.shadowBackground(true, AppTheme.colors.background.primary)) {
        // Horizontal padding is zero here, so any horizontal inset is left to ScreenComponent and
        // the button itself.
        ScreenComponent(horizontalPadding = 0.dp) {
            PrimaryButton(button = button, onClick = onClick)
        }
        Spacer(Modifier.height(appDimensions().spacing.large))
    }
}

/**
 * compact is true below 720 dp of screen height. For example, 640 dp gets the compact header,
 * while 720 dp gets the full one.
 */
@Composable
private fun Header(
    step: ActivationStep,
    onClose: () -> Unit,
) {
    // Compact header on short screens
    ActivationPanel(step, LocalConfiguration.current.screenHeightDp < 720, onClose)
}

fun hideKeyboard(
    veloKeyboardHandler: VeloKeyboardHandler,
    focusManager: FocusManager,
) {
    // The custom keyboard has its own visibility flag, so clearing focus alone does not hide it.
    veloKeyboardHandler.isVisible.value = false
    // force = true clears focus even if the focused element would refuse to give it up.
    focusManager.clearFocus(true)
}

fun RenderContext.renderProfileActivation(presentation: ActivationView) {
    renderWithOptions(
        NavOptions {
            setAnimationType(NavAnimation.Default)
            // Required because ProfileActivationScreen obtains VeloKeyboardFeature to hide the
            // custom keyboard.
            addRequiredFeatures(VeloKeyboardFeature())
        },
        render(
            presentation,
            { (getFeature(EchoFeature::class) as EchoFeature).updateEcho(this, EchoModel.EMPTY) },
        ) { ProfileActivationScreen(it) },
    )
}

fun RenderContext.navigateToActivation(presentation: ActivationView) = renderProfileActivation(presentation)

fun RenderContext.pushActivationScreen(presentation: ActivationView) = renderProfileActivation(presentation)

private fun RenderContext.handleTextAction(
    action: TextAction,
    presentation: ActivationView,
) {
    // The presentation turns a tapped TextAction into an ActivationAction, and this screen then
    // carries that action out.
    handleAction(presentation.handle(action))
}

private fun RenderContext.handleAction(action: ActivationAction) {
    when (action) {
        is DomainActionEvent -> navigateTo(action)
        is DomainScreenEvent -> featureHost.present(
            action.presentation,
            onResult = { renderCredentialsRecovery(it) },
        )
        // Finishing activation leaves this flow and opens the app's main navigation.
        ActivationDone -> AppBootstrap.openNavigation()
        // A retry needs no navigation from this screen.
        ActivationRetry -> Unit
        is DomainPresentationEvent -> featureHost.present(
            action.presentation,
            onResult = { renderActivationConfiguration(it) },
        )
        is PdfPresentationEvent -> renderPdfReader(action.presentation)
        is AuthorizationPresentationEvent -> renderAuthorization(action.presentation)
    }
}

private fun RenderContext.navigateTo(event: DomainActionEvent) {
    featureHost.present(event.presentation)
}
