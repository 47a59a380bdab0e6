/*
 * Shows the choose-inactive tickets screen: a scrollable list of ticket sections, where a tap and
 * each effect the screen publishes go through one routing function that opens the validation
 * drawer or the authorization screen, or does nothing. The push entry point wraps the rendering in
 * navigation options that add a navigation bar and dismissal and remove the always-visible
 * navigation feature. The private extensions at the bottom map the names used here onto the
 * members of the screen contract.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.ChooseInactiveScreen
import pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.ChooseInactiveState
import pl.dorlelor.square.app.nav.AuthenticationNavigationControllerRenderer
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.pushAuthorization
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn

/**
 * Renders the choose-inactive tickets screen together with its navigation controller.
 */
@Composable
private fun TicketsChooseInactiveScreen(
    renderContext: RenderContext,
    screen: ChooseInactiveScreen,
) {
    // The navigation controller renderer is given the screen's title, and the content is composed
    // after it in the same scope.
    AuthenticationNavigationControllerRenderer(renderContext, screen.navigationController)

    TicketsChooseInactiveContent(renderContext = renderContext, screen = screen)
}

@Composable
private fun TicketsChooseInactiveContent(
    renderContext: RenderContext,
    screen: ChooseInactiveScreen,
) {
    val state = screen.state

    // Each published effect reaches the same routing as a tap's result; a value that is not a
    // ChooseInactiveState makes the cast in the Any? overload throw.
    PublishObservableEffect(screen.effects) { effect ->
        handleEffect(renderContext, effect)
    }

    // The whole list sits in one scrollable column that fills the screen, so a long ticket section
    // scrolls instead of being cut off.
    TooltipScrollableColumn(Modifier.fillMaxSize()) {
        ScreenComponent {
            Column {
                TicketsList(state.tickets) {
                    handleItemClick(renderContext, screen, it)
                }
            }
        }
    }
}

/**
 * Routes choose-inactive screen effects into navigation.
 */
private fun handleEffect(
    renderContext: RenderContext,
    effect: ChooseInactiveState,
) {
    // Dismissed pushes nothing, while the other two cases pass the presentation, exposed here as
    // guid, to their own push.
    when (effect) {
        is ChooseInactiveState.ShowValidation ->
            renderContext.pushTicketsValidationDrawer(effect.guid)
        is ChooseInactiveState.ShowAuthorization -> renderContext.pushAuthorization(effect.guid)
        is ChooseInactiveState.Dismissed -> Unit
    }
}

/**
 * A tap asks the screen for a result state through select and routes that state at once, without
 * going through the effects stream.
 */
private fun handleItemClick(
    renderContext: RenderContext,
    screen: ChooseInactiveScreen,
    placeholder: Placeholder,
) {
    val effect = screen.select(placeholder)
    handleEffect(renderContext, effect)
}

/**
 * Every screen pushed here gets a navigation bar and is always dismissible, while
 * AlwaysVisibleNavFeature is expelled from its options.
 */
fun RenderContext.pushTicketsChooseInactivePresentation(presentation: ChooseInactiveScreen) {
    renderWithOptions(
        NavOptions {
            features(NavigationBarFeature(), AlwaysDismissible)
            exclude(AlwaysVisibleNavFeature::class)
        },
        render(presentation) { screen ->
            TicketsChooseInactiveScreen(this, screen)
        },
    )
}

// The contract's parts and the shared calls under the names this screen uses: the listed tickets
// as its state, the pushed states as its effects, a tap's state, each state's presentation, the
// tickets section, the validation drawer and the options' expelled features.

private val ChooseInactiveScreen.state get() = methods

private val pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.ChooseInactiveState2.tickets get() = ticketListModel

private val ChooseInactiveScreen.effects get() = actions

/**
 * The state returned by create is what handleItemClick routes, so a tap leads to a validation
 * drawer, an authorization screen or nothing.
 */
private fun ChooseInactiveScreen.select(entity: Placeholder) = create(entity)

/** The screen's pushed states take the path of a tap's state. */
private fun handleEffect(renderContext: RenderContext, effect: Any?) = handleEffect(renderContext, effect as ChooseInactiveState)

/**
 * Both guid properties read presentation, so the push calls receive the presentation object and
 * not a separate identifier.
 */
private val ChooseInactiveState.ShowValidation.guid get() = presentation

private val ChooseInactiveState.ShowAuthorization.guid get() = presentation

@Composable
private fun TicketsList(
    section: pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel.TicketListSection,
    onClickListener: (pl.dorlelor.square.app.widget.WidgetAction) -> Unit,
) = TicketsSectionContent(section, onClickListener)

/**
 * The parameter is typed as the validation contract, and the call is forwarded unchanged to the
 * drawer push.
 */
private fun RenderContext.pushTicketsValidationDrawer(
    presentation: pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationContract
) = pushTicketsValidationDrawerScreen(presentation)

/**
 * The vararg is spread into addExpelledFeatures, so each class passed to exclude is expelled from
 * the options being built.
 */
private fun pl.dorlelor.square.ui.nav.NavOptionsBuilder.exclude(vararg features: kotlin.reflect.KClass<*>) =
    addExpelledFeatures(*features)

/** What the screen's navigation bar is set up with: the contract's screen title. */
private val ChooseInactiveScreen.navigationController get() = title
