/*
 * Shows the list of inactive tickets and routes button clicks to the flow for choosing a
 * validation method. The screen entry reads the list state from the screen object and sets the
 * title. It then hands a click callback to the stateless content composable. Every button click is
 * passed to the screen's handler, and only a Proceed result runs the task through the snackbar
 * feature and then navigates onward. The extension at the bottom registers the screen with its
 * navigation options.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.util.fastForEach
import pl.dorlelor.square.app.feature.tickets.presentation.inactivelist.InactiveListScreen
import pl.dorlelor.square.app.feature.tickets.presentation.inactivelist.InactiveListSelectionState
import pl.dorlelor.square.app.feature.tickets.presentation.inactivelist.PresenterResult
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.ButtonLinkModel
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionStatic
import pl.dorlelor.square.ui.widget.ticket.HorizontalTicket

/**
 * Stateless layout: the selection link and the ticket list sit above a static bottom section
 * holding the validation button, and both buttons report clicks through the same callback.
 */
@Composable
private fun TicketsInactiveListContent(
    state: InactiveListSelectionState,
    onItemAction: (Placeholder) -> Unit
) {
    ScreenWithBottomSectionStatic(
        bottomSectionTop = {
            ScreenComponent {
                Column {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // The link model comes from an observable source, so this row recomposes
                        // whenever the selection button changes while the rest of the state is
                        // read as a plain value.
                        ButtonLinkModel(
                            model = state.selectionButton.collectAsState().value,
                            onClick = onItemAction
                        )
                    }
                    // Each ticket gets a small spacer above and below, so two neighbouring tickets
                    // end up two small spacings apart.
                    state.tickets.fastForEach { ticket ->
                        Spacer(Modifier.height(getPadding().spacing.small))
                        // Both ticket callbacks are no-ops, so tapping a ticket here does nothing.
                        HorizontalTicket(ticket, {}, {})
                        Spacer(Modifier.height(getPadding().spacing.small))
                    }
                }
            }
        },
        bottomSectionBottom = {
            ScreenComponent {
                // Unlike the selection link, this model is passed directly rather than collected.
                PrimaryFullWidthButtonModel(
                    model = state.validateMultiButton,
                    onClick = onItemAction
                )
            }
        }
    )
}

@Composable
internal fun TicketsInactiveListScreen(navFeature: RenderContext, scr: InactiveListScreen) {
    val state = scr.getList()
    with(navFeature) {
        setupTitle(scr.getTitle())
    }
    // The callback is remembered with navFeature and scr as keys, so the content gets the same
    // lambda across recompositions until either of them changes.
    TicketsInactiveListContent(
        state = state,
        onItemAction = remember(navFeature, scr) {
            { showValidationMethodSelection(navFeature, scr, it) }
        }
    )
}

private fun showValidationMethodSelection(
    navFeature: RenderContext,
    scr: InactiveListScreen,
    clickedItem: Placeholder
) {
    // The screen turns the click into a result, and that result decides whether anything happens.
    when (val presenterResult = scr.handle(clickedItem)) {
        is PresenterResult.Proceed -> {
            // Runs the presentation task with the snackbar feature's default handling, and the
            // screen it yields is opened as the validation method selection.
            showWithDefaults(
                feature = getNavFeature(navFeature),
                snackBarData = presenterResult.presentation,
                attachedScr = { selectValidationMethodScr ->
                    navFeature.navigateToSelectValidationMethod(selectValidationMethodScr)
                }
            )
        }
        // An ignored click ends here with no navigation and no snackbar.
        PresenterResult.IgnoredResult -> {}
    }
}

/**
 * Renders the inactive list with a navigation bar that must always be dismissible and with the
 * always-visible feature removed.
 */
fun RenderContext.navigateToInactiveList(
    presentation: InactiveListScreen
) {
    renderWithOptions(
        NavOptions {
            NavigationBarFeature().require(AlwaysDismissible)
            AlwaysVisibleNavFeature::class.expel()
        },
        createDefault(presentation, content = InactiveListScreenLambdas.inactiveListLambda1)
    )
}

/** The screen's title under the getter form the screen reads. */
private fun InactiveListScreen.getTitle() = title

/** The presenter turns the clicked item into its result. */
private fun InactiveListScreen.handle(clickedItem: Placeholder) = create(clickedItem)

/** Runs the task with the feature's default loading and error handling, then hands its result on. */
private fun showWithDefaults(
    feature: pl.dorlelor.square.ui.nav.feature.SnackbarFeature,
    snackBarData: pl.dorlelor.square.app.common.domain.GuardedTask,
    attachedScr: (Any?) -> Unit,
) = feature.showWithDefaults(snackBarData, attachedScr)
