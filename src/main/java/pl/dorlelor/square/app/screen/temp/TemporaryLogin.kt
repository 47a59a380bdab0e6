/*
 * Renders a sign-in form whose login and password fields read and write the presenter's input
 * flows, plus a top bar and three sign-in buttons. Every button, and the top bar's settings
 * action, hands a task-producing lambda to runLogin. runLogin keeps the screen's remembered
 * loading and error state in step with the task, and on success pushes the user feature with the
 * resulting AppScope. The private extensions at the end map the screen's vocabulary onto
 * ActivationPresenter, ActivationViewState, TextInputModel and TopBarState members, often through
 * unchecked casts from Any?.
 */
package pl.dorlelor.square.app.screen.temp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.user.activation.presentation.ActivationPresenter
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.nav.feature.pushUserFeature
import pl.dorlelor.square.app.nav.renderer
import pl.dorlelor.square.app.screen.picker.navigateToSinglePick
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.screen.temp.ui.LoginError
import pl.dorlelor.square.app.screen.temp.ui.TemporaryLoginTextField
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.PresentationEffect
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.buttons.PrimaryButtons
import pl.dorlelor.square.ui.view.withIdentifier
import pl.dorlelor.square.ui.widget.bar.top.TopBarItemModel
import pl.dorlelor.square.ui.widget.bar.top.TopBarState
import pl.dorlelor.square.ui.util.observeAsState
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.login.temporary.repository.Alias
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.screen.attach
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.widget.bar.top.NavigationBar
import pl.dorlelor.square.app.AppScope
import pl.dorlelor.square.app.feature.user.activation.presentation.ActivationViewState

/**
 * Screen body for one ActivationPresenter; the loading and error state live only in this
 * composition, so they are not shared with other screens using the same presenter.
 */
@Composable
fun RenderContext.TemporaryLogin(
    presentation: ActivationPresenter
) {
    // Ties the presenter's lifecycle to this screen through attach before anything reads its
    // state.
    PresentationEffect(this, presentation)

    val focusManager = LocalFocusManager.current
    val state = presentation.state
    val authorizationTypes = presentation.authorizationTypes
    // first tells whether an error banner shows and second holds its message, which may be null;
    // remember keeps the pair across recompositions, and only runLogin writes it.
    val errorState = remember { mutableStateOf(false to null as String?) }
    // True while a runLogin task is in flight; runLogin also reads it to drop repeated taps.
    val loadingState = remember { mutableStateOf(false) }
    // The 40 dp top padding and transparent background leave the space above and behind the form
    // to whatever hosts this screen.
    Scaffold(
        modifier = Modifier.padding(top = 40.dp),
        topBar = {
            TopBar(
                topBarState = TopBarState(
                    title = remember { MutableStateFlow("Logowanie".createPlainText()) },
                    actions = MutableStateFlow(
                        listOf(
                            TopBarItemModel(
                                icon = AppIcons.iconBack,
                                action = {
                                    navigateToSinglePick(renderContext = this@TemporaryLogin, presentation.authorizationPicker)
                                }
                            ),
                            TopBarItemModel(
                                icon = AppIcons.iconSettings,
                                action = {
                                    val alias = authorizationTypes.firstOrNull { alias -> alias.displayedInTopSection }
                                        ?: return@TopBarItemModel
                                    state.login.input.update(TextValue(alias.name.createPlainText()))
                                    runLogin(loadingState, errorState, this@TemporaryLogin) {
                                        // The login field was just filled with the alias name, so
                                        // the form shows which saved login is being used while its
                                        // token signs in.
                                        presentation.loginWithAuthorization(alias)
                                    }
                                }
                            )
                        )
                    )
                )
            )
        },
        backgroundColor = Color.Transparent
    ) {
        // Box applies the Scaffold's inner padding so the content does not sit under the top bar.
        Box(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
        ) {
            // Scrolling lets the fields and buttons stay reachable when the screen height is too
            // small for them.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(dimensions.content.padding)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    val loginFlow = state.login.input.values
                    // The field shows the flow's current text and each edit writes a new TextValue
                    // straight into that flow, so the presenter's login task reads exactly what
                    // was typed.
                    TemporaryLoginTextField(
                        loginFlow.collectAsState().value.content.plainText,
                        { loginFlow.value = TextValue(it.createPlainText()) },
                        Modifier
                            .withIdentifier(state.login.identifier)
                            .fillMaxWidth()
                    ) {
                        // The label is observed, so a label change from the presenter updates the
                        // field without rebuilding it.
                        Text(state.login.label.observeAsState().value.plainText)
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    val passwordFlow = state.password.input.values
                    // PasswordVisualTransformation only masks what is drawn; the flow still stores
                    // the real characters.
                    TemporaryLoginTextField(
                        passwordFlow.collectAsState().value.content.plainText,
                        { passwordFlow.value = TextValue(it.createPlainText()) },
                        Modifier
                            .withIdentifier(state.password.identifier)
                            .fillMaxWidth(),
                        { Text(state.password.label.observeAsState().value.plainText) },
                        PasswordVisualTransformation()
                    )
                }
                // Weight gives the leftover height to this spacer, placing the button block after
                // the fields.
                Spacer(modifier = Modifier.weight(1f))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensions.spacing.large)
                ) {
                    // With an error, the banner shows the failure's localized message, which can
                    // be null.
                    if (errorState.value.first) {
                        LoginError(errorState.value.second)
                    }
                    // The progress bar sits in a column of medium spacing height; when neither
                    // loading nor error is set, the spacer below takes that same height, so the
                    // buttons shift only when the error banner appears.
                    if (loadingState.value) {
                        Column(modifier = Modifier.height(dimensions.spacing.medium)) {
                            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                        }
                    }
                    if (!loadingState.value && !errorState.value.first) {
                        Spacer(modifier = Modifier.height(dimensions.spacing.medium))
                    }
                    // isLoading follows the button's disabled state (see TextAction.loading),
                    // starting at false until the flow emits.
                    PrimaryButtons(
                        modifier = Modifier.fillMaxWidth(),
                        text = state.primaryButton.text,
                        isLoading = state.primaryButton.loading.flow.collectAsState(false).value,
                        onClick = {
                            focusManager.clearFocus(true)
                            runLogin(loadingState, errorState, this@TemporaryLogin) { presentation.login() }
                        }
                    )
                    Spacer(modifier = Modifier.height(dimensions.spacing.medium))
                    // Clearing focus first hides the keyboard before the secondary login task
                    // starts.
                    PrimaryButtons(
                        modifier = Modifier.fillMaxWidth(),
                        text = state.secondaryButton.text,
                        onClick = {
                            focusManager.clearFocus(true)
                            runLogin(loadingState, errorState, this@TemporaryLogin) { presentation.secondaryLogin() }
                        }
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // This button's label is a single badge segment rather than text, and it signs
                    // in with the PATTERN authorization type.
                    PrimaryButtons(
                        text = RichText(RichText.Segment.Badge.of("f716")),
                        onClick = {
                            focusManager.clearFocus(true)
                            runLogin(loadingState, errorState, this@TemporaryLogin) {
                                presentation.loginWithAuthorizationType(AuthorizationType.PATTERN)
                            }
                        }
                    )
                }
            }
        }
    }
}

// Runs the login task while tracking loading and error state, then opens the user feature.
private fun runLogin(
    loadingState: MutableState<Boolean>,
    errorState: MutableState<Pair<Boolean, String?>>,
    renderContext: RenderContext,
    action: () -> GuardedTask
) {
    // A tap during a running task returns at once, so at most one login task from this screen runs
    // at a time.
    if (loadingState.value) return
    loadingState.value = true
    // The previous error is cleared as a new attempt starts, which hides its banner while loading.
    errorState.value = false to null
    // On failure the error is logged, its message shown and loading cleared; on success the user
    // feature is pushed with the AppScope and loading cleared, so either outcome re-enables
    // further attempts.
    renderContext.taskRunner.runWithCallbacks(
        action(),
        errorHandler = { error ->
            SquareLogger.error(error)
            errorState.value = true to error.localizedMessage
            loadingState.value = false
        },
        resultHandler = { appScope ->
            renderContext.pushUserFeature(appScope)
            loadingState.value = false
        }
    )
}

/**
 * Opens this screen through renderWithOptions, passing the presenter to the renderer, which gives
 * it to TemporaryLogin.
 */
fun RenderContext.navigateToTemporaryLogin(presentation: ActivationPresenter) {
    renderWithOptions(
        options = NavOptions {
            // NavFeatureVisibility is listed as a required feature in this screen's navigation
            // options.
            addRequiredFeatures(NavFeatureVisibility)
        },
        content = renderer(presentation) { TemporaryLogin(it) }
    )
}

// The forms the screen calls, joined to the activation presentation (ActivationPresenter, ActivationViewState:
// the login and password inputs its login task reads, the two buttons) and to the top bar of this tree.

/** The presentation's lifecycle follows this screen. */
@Composable
private fun PresentationEffect(renderContext: RenderContext, presentation: LifecycleOwner) = presentation.attach()

/**
 * Screen code names the presenter's activationState simply state.
 */
private val ActivationPresenter.state get() = activationState

/** The login task reads the login from the title input and the password from the subtitle input. */
private val ActivationViewState.login get() = titleInput
private val ActivationViewState.password get() = subtitleInput

/** A field's typed text: the input's observable [TextValue], its flow the field reads and writes. */
private val TextInputModel.input get() = text
/**
 * The tag withIdentifier attaches to each field is the input's valueTag.
 */
private val TextInputModel.identifier get() = valueTag
/**
 * Writing through update replaces the observable's whole value; the settings action uses it to put
 * an alias name into the login field.
 */
private fun Observable.update(value: TextValue) {
    this.value = value
}
/**
 * The text fields assign to this stateFlow's value directly, so edits reach the same flow the
 * presenter reads.
 */
private val Observable.values get() = stateFlow
/**
 * The receiver is cast to TextValue, so any other value, null included, throws here instead of
 * showing text.
 */
private val Any?.content get() = (this as TextValue).segmentedText
/**
 * A null RichText gives an empty string, so a field or label with no content renders blank.
 */
private val RichText?.plainText get() = this?.plainText.orEmpty()

/** A button is loading while it is disabled (as TextAction's loading cell disables it). */
private val TextAction.loading: StateHolder<Boolean>
    get() = FlowFactory.fromFlow(isEnabled.flow.map { !it }, !isEnabled.current)

/** The saved logins are [Alias]es. */
private val Any?.displayedInTopSection get() = (this as Alias).isDisplayedInTopSection
/**
 * The alias name is what the settings action writes into the login field.
 */
private val Any?.name get() = (this as Alias).name

/** A saved login signs in with its stored token and the default authorization type. */
private fun ActivationPresenter.loginWithAuthorization(alias: Any?) =
    loginWithTemporaryToken(alias as Alias, AuthorizationType.TRADITIONAL_PASSWORD)

/** The typed login with the default authorization type (TRADITIONAL_PASSWORD, as ActivationPresenter.DefaultImpls). */
private fun ActivationPresenter.login() = loginWithAuthorization(AuthorizationType.TRADITIONAL_PASSWORD)

/** The secondary button runs the presentation's login result task. */
private fun ActivationPresenter.secondaryLogin() = loginResult

/**
 * Gives PATTERN sign-in a distinct name at its call site; it forwards the type unchanged.
 */
private fun ActivationPresenter.loginWithAuthorizationType(type: AuthorizationType) = loginWithAuthorization(type)

/** The task runs on its own; the handlers get its error or its result (the signed-in session). */
private object TaskRunner {
    // The result is cast to AppScope before resultHandler sees it, so a result of another type
    // throws rather than reaching pushUserFeature.
    fun runWithCallbacks(task: GuardedTask, errorHandler: (Throwable) -> Unit, resultHandler: (AppScope) -> Unit) =
        task.runWithCallbacks(errorHandler) { resultHandler(it as AppScope) }
}

/**
 * Every RenderContext returns the same TaskRunner object; the receiver is not used.
 */
private val RenderContext.taskRunner get() = TaskRunner

/**
 * The screen's top bar is the shared NavigationBar driven by the given state.
 */
@Composable
private fun TopBar(topBarState: TopBarState) = NavigationBar(topBarState)

/** The bar's actions stand at its end. */
private fun TopBarState(title: MutableStateFlow<RichText>, actions: MutableStateFlow<List<TopBarItemModel>>) =
    TopBarState(title = title, endItems = actions)

/**
 * The item's click listener is the given action lambda itself.
 */
private fun TopBarItemModel(icon: BrandedResources, action: () -> Unit) = TopBarItemModel(icon = icon, onClickListener = action)
