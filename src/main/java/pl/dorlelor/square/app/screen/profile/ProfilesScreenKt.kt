/*
 * Builds a profile screen that shows one context list both as an accordion section in a scrollable
 * body and as plain rows in a bottom section. Clicks from either place go through one remembered
 * callback to handleAction. handleAction asks the ProfileContextHost to turn the clicked item into
 * a ContextState, then acts on it. Depending on the state, it navigates and shows a delayed
 * notification, sets a global flag and renders a named screen, shows a screen that can answer with
 * a snackbar, opens the login scanner, or does nothing.
 */
package pl.dorlelor.square.app.screen.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.feature.user.profile.context.ProfileContextHost
import pl.dorlelor.square.app.feature.user.profile.context.ProfileContextList
import pl.dorlelor.square.app.feature.user.profile.context.ContextState.NotifiedContext
import pl.dorlelor.square.app.feature.user.profile.context.ContextState.SingleContext
import pl.dorlelor.square.app.feature.user.profile.context.ContextState.HiddenState
import pl.dorlelor.square.app.feature.user.profile.context.ContextState.ShownState
import pl.dorlelor.square.app.feature.user.profile.context.ContextState.ScannerState
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.UserFeature
import pl.dorlelor.square.app.screen.loginqr.scanner.openLoginScanner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.getNavigationFeature
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.widget.accordion.AccordionGroup
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.app.common.session.AppComponent
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * Passes its RenderContext receiver on as the navigation argument.
 */
@Composable
fun RenderContext.ProfilesScreen(
    presentation: ProfileContextHost,
) = ScreenContent(
    navigation = this,
    presentation = presentation,
)

@Composable
private fun ScreenContent(
    navigation: RenderContext,
    presentation: ProfileContextHost,
) {
    // Coroutines launched here are cancelled when ScreenContent leaves composition, which also
    // drops any notification still waiting on its delay.
    val scope = rememberCoroutineScope()

    // remember has no keys, so the lambda keeps the navigation, presentation and scope from the
    // first composition.
    val onItemSelected: (Placeholder) -> Unit = remember {
        {
            handleAction(navigation, it, presentation, scope)
        }
    }

    Screen(
        context = presentation.contextView,
        onItemSelected = onItemSelected,
    )
}

private fun handleAction(
    screen: RenderContext,
    action: Placeholder,
    presentation: ProfileContextHost,
    scope: CoroutineScope,
) {

    // The whole outcome of a click depends on the state the host returns for this item.
    val state = presentation.createContext(action)

    when (state) {

        is NotifiedContext -> {
            // The echo is cleared before the new screen is shown.
            EchoFeature.updateEcho(screen, EchoModel.EMPTY)

            screen.getNavigationFeature().showWithDefaults(
                (screen.getFeature(UserFeature::class) as UserFeature).resolveContext(state.context),
            ) { newSession ->
                scope.launch {
                    // The notification is rendered 600 ms after the callback runs. The callback
                    // value must be an AppComponent or the cast throws.
                    delay(600)
                    (screen.getFeature(UserFeature::class) as UserFeature).renderNotification(
                        newSession as AppComponent,
                        state.notificationText,
                        state.notificationIcon,
                    )
                }
            }
        }

        is HiddenState -> {
            // The flag is set before the named screen renders, so it is already set when that
            // screen reads AppState.
            AppState.updateDialogShown = true
            screen.host.renderNamed("pl.dorlelor.root")
        }

        is SingleContext -> screen.getNavigationFeature().showWithDefaults(
            state.single,
        ) { messageModel -> screen.getNavigationFeature().showSnackbar(messageModel as SnackbarModel) }

        is ScannerState -> screen.openLoginScanner(state.presentation)

        // A shown state needs no action on click.
        ShownState -> {}
    }
}

@Composable
private fun Screen(
    context: ProfileContextList,
    onItemSelected: (Placeholder) -> Unit,
) = ScreenWithBottomSectionScrollable(
    content = { Content(
        context = context,
        onItemSelected = onItemSelected,
    ) },
    bottomSection = { BottomContent(
        context = context,
        onItemSelected = onItemSelected,
    ) },
)

@Composable
private fun Content(
    context: ProfileContextList,
    onItemSelected: (Placeholder) -> Unit,
) {
    AccordionGroup {
        // The single context is wrapped so it renders as exactly one section.
        ListSectionsColumn(
            listOf(context),
            onClickListener = onItemSelected,
        )
    }
}

@Composable
private fun BottomContent(
    context: ProfileContextList,
    onItemSelected: (Placeholder) -> Unit,
) = Column(
    modifier = Modifier,
) {
    // The cast is unchecked, so a row that is not a StateProvider only fails when it is used.
    ListItemsColumn(
        items = context.rows as List<StateProvider>,
        onClickListener = onItemSelected,
    )
}
