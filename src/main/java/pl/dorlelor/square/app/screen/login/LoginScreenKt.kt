/*
 * Pushes a login screen onto the navigation stack, renders its form and sends each login outcome
 * to the next screen. pushLoginScreen registers the screen with a keyboard feature and a closable
 * echo header, and LoginScreen and Content render a pattern or text form from the presentation's
 * model. Both the one-time biometric attempt and each form action pass through
 * handleProfileLoginAction. It shows a loading echo, then starts the login through the navigation
 * feature with two callbacks: one restores the skeleton header, and the other hands the LoginRoute
 * to handleLoginResult. handleLoginResult chooses the user feature, the PEP survey or document
 * approval by route type.
 */
package pl.dorlelor.square.app.screen.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager

import pl.dorlelor.square.app.feature.user.login.presentation.AuthorizationErrorDialog
import pl.dorlelor.square.app.feature.user.login.presentation.LoginResult
import pl.dorlelor.square.app.feature.user.login.presentation.LoginRoute
import pl.dorlelor.square.app.feature.user.login.presentation.LoginView
import pl.dorlelor.square.app.nav.echoFeature
import pl.dorlelor.square.app.nav.inputController
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.pushPepSurvey
import pl.dorlelor.square.app.nav.feature.pushUserFeature
import pl.dorlelor.square.app.screen.login.documents.pushLoginDocumentApprovalScreen
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavTransition
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.KeyboardFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.ui.screen.login.LoginPatternAuthorization
import pl.dorlelor.square.ui.screen.login.LoginTextAuthorization
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.observeAsState
import pl.dorlelor.square.ui.view.echo.ContentWithEchoPadding
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.login.AvailableFundsEncouragementContent
import pl.dorlelor.square.ui.widget.loader.SnackbarLoading

fun RenderContext.pushLoginScreen(
    presentation: LoginView,
) {
    // Options and the renderer go together: a default transition, the keyboard feature, and a
    // second lambda that installs the header once the screen is rendered.
    renderWithOptions(
        NavOptions {
            setAnimationType(NavTransition.Default)
            // The screen's own keyboard, hidden until a field asks for it (the login form reads it).
            addRequiredFeatures(KeyboardFeature())
        },
        render(
            presentation,
            {
                // run puts EchoFeature in scope as the receiver so echo can be called directly,
                // with the render context passed as its first argument.
                EchoFeature.run {
                    echo(this@render, EchoModel.createSkeleton(isClosable = true) {
                        AvailableFundsEncouragementContent(presentation.richHeaderText) {
                            // The restore-access action runs first, and only then is the login
                            // screen popped from this screen's host.
                            presentation.openRestoreAccess()
                            this@render.host.renderer.goBack()
                        }
                    })
                }
            },
        ) { LoginScreen(it) },
    )
}

fun RenderContext.handleLoginResult(result: LoginRoute) {
    // Every route carries a token; the PEP and document routes also carry their own presentation
    // for the next screen.
    when (result) {
        is LoginRoute.TokenRoute -> pushUserFeature(result.token)
        is LoginRoute.PepSurveyRoute -> pushPepSurvey(result.token, result.presentation)
        is LoginRoute.TokenPresentationRoute -> pushLoginDocumentApprovalScreen(result.token, result.presentation)
    }
}

// The form the activation welcome screen calls, with the context as first argument.
@JvmName("handleLoginResultIn")
fun handleLoginResult(renderContext: RenderContext, result: LoginRoute) = renderContext.handleLoginResult(result)

// The tickets list's name for the login screen (tickets activated after a login).
fun RenderContext.navigateToLogin(presentation: LoginView) = pushLoginScreen(presentation)

/*
* ========================================
* UI
* ========================================
* */
@Composable
internal fun RenderContext.LoginScreen(
    presentation: LoginView,
) {
    // The focus manager is read during composition so that the click lambda below can clear focus
    // without reading composition locals itself.
    val focusManager = LocalFocusManager.current
    // Tapping outside the inputs clears the focus
    Box(
        modifier = Modifier.clickable { focusManager.clearFocus(true) },
    ) {
        // Clicks that an input consumes itself do not reach this box's clickable, so only taps
        // outside the inputs clear focus.
        Content(presentation)
    }
}

/*
* ========================================
* UI - Internal
* ========================================
* */
@Composable
private fun RenderContext.Content(
    presentation: LoginView,
) {
    BoxWithConstraints {
        // remember keeps a single FocusRequester across recompositions; the keyboard controller
        // and the active form share it, so a keyboard event can focus the form's input.
        val focusRequester = remember { FocusRequester() }
        // Everything below is drawn only with a model from SnackbarLoading, so authorization
        // state, keyboard handling and the form all come from that one model.
        SnackbarLoading(this@Content, presentation.model) { model ->
            val authorizationStatus = model.authorizationStatus.observeAsState().value
            InitialBiometricLogin(
                presentation = presentation,
                biometricType = authorizationStatus,
            )
            KeyboardController(
                model = model,
                focusRequester = focusRequester,
            )
            // The echo state supplies the top padding, so the form starts below whatever header
            // the echo is showing.
            ContentWithEchoPadding(echoFeature().state(this@Content).collectAsState().value) { padding ->
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // padding is unwrapped with !!, which throws a NullPointerException if the
                    // echo state gives no padding.
                    Spacer(Modifier.height(padding!!))
                    // Only the two password types render a form; any other authorization leaves
                    // the column with just the spacer.
                    when (val authorization = model.authorization) {
                        is AuthorizationErrorDialog.AuthorizationType.PasswordAuthorization -> LoginPatternAuthorization(
                            this@Content,
                            focusRequester,
                            authorization,
                            authorizationStatus,
                        ) { action ->
                            handleProfileLoginAction(presentation.loginAction(action), presentation)
                        }
                        is AuthorizationErrorDialog.AuthorizationType.PasswordSignInAuthorization -> LoginTextAuthorization(
                            focusRequester,
                            authorization,
                            authorizationStatus,
                        ) { action ->
                            handleProfileLoginAction(presentation.loginAction(action), presentation)
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}

@Composable
private fun RenderContext.InitialBiometricLogin(
    presentation: LoginView,
    biometricType: AuthorizationErrorDialog.AuthorizationButton?,
) {
    // Starts the initial login once a biometric status is available
    if (biometricType != null) {
        // With the Unit key the effect starts once each time this branch enters composition; if
        // the status turns null and back, the block leaves and re-enters composition, so it runs
        // again.
        LaunchedEffect(Unit) {
            val initialResult = presentation.initialLoginAction()
            handleProfileLoginAction(initialResult, presentation)
        }
    }
}

@Composable
private fun RenderContext.KeyboardController(
    model: AuthorizationErrorDialog,
    focusRequester: FocusRequester,
) {
    PublishObservableEffect(model.keyboardEvents) {
        this@KeyboardController.inputController().handle(it) {
            // Focus is requested only for the pattern form; for the text sign-in form the input
            // controller handles the event alone.
            if (model.authorization is AuthorizationErrorDialog.AuthorizationType.PasswordAuthorization) {
                focusRequester.requestFocus()
            }
        }
    }
}

/*
* ========================================
* Navigation
* ========================================
* */
private fun RenderContext.handleProfileLoginAction(
    action: LoginResult,
    presentation: LoginView,
) {
    when (action) {
        is LoginResult.LoginRequest -> {
            // The loading echo covers the screen while the login runs; the first callback below
            // replaces it with the skeleton header.
            EchoFeature.echo(this, EchoModel.createLoading())
            // The result callback casts to LoginRoute before routing, so the loader has to deliver
            // a LoginRoute there.
            getNavFeature().loadWithFlag(
                true,
                action.login,
                {
                    EchoFeature.echo(this, EchoModel.createSkeleton(isClosable = true) {
                        AvailableFundsEncouragementContent(presentation.richHeaderText) {
                            presentation.openRestoreAccess()
                            host.renderer.goBack()
                        }
                    })
                },
                { result -> handleLoginResult(result as LoginRoute) },
            )
        }
        // An idle result changes neither the echo nor navigation, so the screen stays as it is.
        LoginResult.LoginIdle -> {
            /**do nothing**/
        }
    }
}
