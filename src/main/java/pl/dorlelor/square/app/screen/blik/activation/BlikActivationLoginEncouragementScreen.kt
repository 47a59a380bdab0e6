/*
 * Builds the BLIK activation screen that encourages the user to log in, along with the navigation
 * entry points that open it. openLoginEncouragement registers a renderer that requires
 * NavFeatureVisibility. When that renderer runs, the screen draws nothing itself and instead hands
 * its whole layout to EchoFeature as the echo's content. The layout pairs a main section (title, a
 * one-item shortcut carousel and a scrollable description) with a bottom section holding activate
 * and resign buttons. Both buttons send their model action to handleAction, which asks the
 * presentation for a LoginState and then pushes the login screen, does nothing, or finishes the
 * host; the private helpers at the end adapt these calls to the underlying components.
 */
package pl.dorlelor.square.app.screen.blik.activation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentation.EncourageLoginScreen
import pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentation.LoginState
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.screen.login.pushLoginScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.InOverlay
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.isSmallScreen
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.buttons.OutlinedButton
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.login.headerContent
import pl.dorlelor.square.ui.view.scroll.ScrollState
import pl.dorlelor.square.ui.widget.carousel.shortcut.login.ShortcutLoginCarousel
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowWithValue
import pl.dorlelor.square.app.nav.SetupFeature

/**
 * Entry composable that the renderer from openLoginEncouragement calls with its context and
 * presentation; all visible UI comes from the echo it sets up.
 */
@Composable
private fun BlikActivationLoginEncouragementScreen(context: RenderContext, presentation: EncourageLoginScreen) {

    // The screen's content lives only inside this EchoFeature setup, so a change to layout or
    // buttons belongs in the container lambda below and not in a direct call here.
    context.SetupFeature<EchoFeature> {
        // ScrollState.Absent is not Enabled, so the ScreenWithBottomSection helper passes a null
        // scroll state and the container as a whole does not scroll. The bottom section is passed
        // as hugged, so it wraps its buttons.
        updateEcho(
            context = context,
            echoModel = EchoModel.createWithFlags(
                isStatusBarDark = true,
                container = {
                    ScreenWithBottomSection(
                        Modifier.navigationBarsPadding(),
                        false,
                        true,
                        ScrollState.Absent,
                        mainContent = { MainContentSection(presentation = presentation) },
                        bottomContent = {
                            ButtonsSection(context = context, presentation = presentation)
                        }
                    )
                }
            )
        )
    }
}

/**
 * Bottom section: the activate button on top and the resign button below it, separated by the
 * theme's large padding.
 */
@Composable
private fun ButtonsSection(context: RenderContext, presentation: EncourageLoginScreen) {
    val loginModel = presentation.loginState
    ScreenComponent {
        Column {
            // Enabled state follows the TextAction's isEnabled flow, collected with lifecycle
            // awareness by the PrimaryButton helper. A tap passes that TextAction's own action on
            // to handleAction.
            PrimaryButton(
                buttonText = loginModel.activate,
                onAction = { handleAction(context, presentation, it) }
            )
            Spacer(modifier = Modifier.height(appTheme.paddings.large))
            InOverlay {
                // Uses the same handleAction path as the activate button, so the two buttons
                // differ only in the Placeholder they pass, which comes from their TextAction.
                OutlinedButton(
                    buttonText = loginModel.resign,
                    onAction = { handleAction(context, presentation, it) }
                )
            }
        }
    }
}

/**
 * Main section: a header title, then the carousel and description placed in an overlay and centred
 * horizontally.
 */
@Composable
private fun MainContentSection(presentation: EncourageLoginScreen) {
    val loginModel = presentation.loginState
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        headerContent(presentation.loginState.title)
        InOverlay {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Tighter spacing on small screens
                Spacer(modifier = Modifier.size((if (isSmallScreen()) 30 else 80).dp))
                // loginShortcuts wraps the model's single shortcut in a list, so the carousel
                // always receives exactly one item.
                ShortcutLoginCarousel(loginModel.loginShortcuts, {})
                // Spacing between carousel and description is 30 dp on small screens and 60 dp
                // otherwise, read again from the same theme flag.
                Spacer(modifier = Modifier.size((if (isSmallScreen()) 30 else 60).dp))
                // Because the outer container gets no scroll state, only this column scrolls,
                // which keeps a long description reachable while the title and carousel stay in
                // place.
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    ListRowWithValue(loginModel.description)
                }
            }
        }
    }
}

/**
 * Resolves a tapped button's Placeholder into navigation by asking the presentation what should
 * happen next.
 */
private fun handleAction(
    context: RenderContext,
    presentation: EncourageLoginScreen,
    placeholder: Placeholder
) {
    // createPresenter runs again on every tap, so each press gets a fresh LoginState decided by
    // the presentation.
    val loginState = presentation.createPresenter(placeholder)
    // Presented pushes the login screen with the state's LoginView through the local helper,
    // Dismissed leaves this screen as it is, and Hidden ends the host through
    // context.host.finish().
    when (loginState) {
        is LoginState.Presented -> pushLoginScreen(context, loginState.presentation)
        is LoginState.Dismissed -> {}
        is LoginState.Hidden -> context.host.finish()
    }
}

/**
 * Shows this screen through a RendererFactory whose content lambda passes this context and the
 * presentation it receives to the screen composable.
 */
fun RenderContext.openLoginEncouragement(presentation: EncourageLoginScreen) {
    renderWithOptionsByNameWithDefault(
        NavOptions {
            // Declares NavFeatureVisibility as a feature this destination requires.
            requiredFeatures(NavFeatureVisibility)
        },
        RendererFactory(
            presentation,
            content = { screenPresentation ->
                BlikActivationLoginEncouragementScreen(this, screenPresentation)
            }
        )
    )
}

/**
 * Alias that behaves exactly like openLoginEncouragement.
 */
fun RenderContext.navigateToEncouragement(presentation: EncourageLoginScreen) = openLoginEncouragement(presentation)

/**
 * Another alias that behaves the same as openLoginEncouragement, so every entry name leads to the
 * same renderer.
 */
fun RenderContext.pushBlikActivationLoginEncouragementScreen(presentation: EncourageLoginScreen) = openLoginEncouragement(presentation)

/** The theme's small-screen flag, read as a call. */
@Composable
private fun isSmallScreen(): Boolean = pl.dorlelor.square.ui.isSmallScreen

/** The login screen opened with the render context as first argument. */
private fun pushLoginScreen(
    context: RenderContext,
    presentation: pl.dorlelor.square.app.feature.user.login.presentation.LoginView,
) = context.pushLoginScreen(presentation)

/** The carousel's shortcuts: the model's one login shortcut. */
private val pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentation.LoginModel.loginShortcuts:
    List<pl.dorlelor.square.app.widget.lists.base.LoadingStateList>
    get() = listOf(shortcut)

/** A model's button: its text, enabled while the model is, handing its action to [onAction]. */
@Composable
private fun PrimaryButton(
    buttonText: pl.dorlelor.square.app.widget.TextAction,
    onAction: (Placeholder) -> Unit,
) = PrimaryButton(
    text = buttonText.text,
    enabled = pl.dorlelor.square.ui.util.collectAsStateWithLifecycle(buttonText.isEnabled).value,
    onClick = { onAction(buttonText.action) },
)

/** The outlined (resign) button in the same form as [PrimaryButton]: its text, enabled while the model is, handing its action on. */
@Composable
private fun OutlinedButton(
    buttonText: pl.dorlelor.square.app.widget.TextAction,
    onAction: (Placeholder) -> Unit,
) = OutlinedButton(
    text = buttonText.text,
    onClick = { onAction(buttonText.action) },
)

/**
 * Passes the options and renderer through to renderWithOptions without changing them;
 * openLoginEncouragement is its only caller here.
 */
private fun RenderContext.renderWithOptionsByNameWithDefault(
    options: NavOptions,
    content: pl.dorlelor.square.ui.nav.Renderer,
) = renderWithOptions(options, content)

/** The echo update with the render context passed as context. */
private fun EchoFeature.updateEcho(context: RenderContext, echoModel: EchoModel) =
    updateEcho(renderContext = context, echoModel = echoModel)

/**
 * The echo with this screen as its large content, as the BLIK logged-out dashboard builds its echo. EchoModel holds
 * no status-bar style, so [isStatusBarDark] has nowhere to go yet.
 */
@Suppress("UNUSED_PARAMETER")
private fun EchoModel.Companion.createWithFlags(
    isStatusBarDark: Boolean,
    container: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
) = createWithFlags(humongousContent = container)

/**
 * The screen with its bottom section in the form this screen calls it, as the BLIK logged-out dashboard's: the
 * bottom section always wraps its content (hugged), and the content scrolls only with ScrollState.Enabled. The first
 * flag has no counterpart in the container.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
private fun ScreenWithBottomSection(
    modifier: Modifier,
    flag: Boolean,
    isBottomHuged: Boolean,
    scrollState: ScrollState,
    mainContent: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
    bottomContent: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
) = ScreenWithBottomSection(
    modifier,
    if (scrollState == ScrollState.Enabled) rememberScrollState() else null,
    mainContent,
    bottomContent,
)
