/*
 * Renders the ongoing-parking details screen and turns each tariff update, item click and dialog
 * answer into a ParkingDetailsResult handled by one dispatcher. Clicks and dialog answers go
 * through presentation.createPresenter, tariff values are cast directly, and publishEffect then
 * picks navigation, a popup, a snackbar or the time picker. Dialog answers are fed back into
 * publishEffect, so one effect can chain into another. A skeleton stands in until the session's
 * items arrive.
 */
package pl.dorlelor.square.app.screen.parking.ongoing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsItems
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsResult
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsScreen
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.popupHost
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.parking.start.timepicker.navigateToTimePicker
import pl.dorlelor.square.app.screen.parking.summary.navigateToDetails
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.paddings
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
fun RenderContext.DetailsParkingScreen(presentation: ParkingDetailsScreen) {
    // Each value the tariff observable publishes is cast to ParkingDetailsResult, so a value of
    // any other type throws ClassCastException instead of being skipped.
    PublishObservableEffect(presentation.tariff) {
        publishEffect(this@DetailsParkingScreen, it as ParkingDetailsResult, presentation)
    }

    // The skeleton stays until parkingSession yields the session's details items; they supply the
    // sections and finishButton.
    SkeletonLoading(
        presentation.parkingSession,
        skeleton = { DetailsParkingScreenLoading() }
    ) { session ->
        val details = session as ParkingDetailsItems
        ScreenWithBottomSection(
            content = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(paddings.screen.top))

                    // Only StateHolder entries of details.items become sections here; any other
                    // entries are dropped, and the finish button is drawn separately in the bottom
                    // section.
                    ListSectionsColumn(sections = details.items.filterIsInstance<StateHolder>()) {
                        // A click hands the clicked item to createPresenter, whose result is
                        // dispatched like any other effect; the finish button below uses the same
                        // path.
                        publishEffect(this@DetailsParkingScreen, presentation.createPresenter(it), presentation)
                    }
                }
            },
            bottomSection = {
                ListItemsColumn(items = listOf(details.finishButton)) {
                    publishEffect(this@DetailsParkingScreen, presentation.createPresenter(it), presentation)
                }
            }
        )
    }
}

// Routes a screen effect to navigation, popups or snackbars.
private fun publishEffect(
    renderContext: RenderContext,
    effect: ParkingDetailsResult,
    presentation: ParkingDetailsScreen
) {
    when (effect) {
        is ParkingDetailsResult.ShowPresentation -> {
            // The result returned by the shown presentation is cast to PresentationResult before
            // handleAuthorizationResult gets it, so another result type throws ClassCastException.
            renderContext.navFeature
                .showWithDefaults(effect.presentation) { authorizationResult ->
                    handleAuthorizationResult(renderContext, authorizationResult as PresentationResult)
                }
        }
        is ParkingDetailsResult.ShowStartAndStopDetails -> {
            renderContext.navigateToDetails(effect.presentation)
        }
        is ParkingDetailsResult.ShowDialog -> {
            // The dialog's answer is turned into a fresh effect by createPresenter and dispatched
            // recursively; for example, an answer that maps to ShowSnackbar ends in a snackbar.
            renderContext.popupHost.show(effect.dialog) {
                publishEffect(
                    renderContext,
                    presentation.createPresenter(it),
                    presentation
                )
            }
        }
        is ParkingDetailsResult.ShowSnackbar -> {
            renderContext.navFeature.showSnackbar(effect.snackbarModel)
        }
        is ParkingDetailsResult.ShowTimePicker -> renderContext.navigateToTimePicker(effect.presentation)
        // No action needed.
        ParkingDetailsResult.Dismiss -> Unit
    }
}

/**
 * Supplies the skeleton slot used by DetailsParkingScreen while parkingSession has not yet
 * produced its items.
 */
@Composable
internal fun DetailsParkingScreenLoading() = fullColumnSkeleton(content = DetailsParkingSingletons.skeletonLambda)
