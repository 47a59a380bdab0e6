/*
 * Shows a parking start-and-stop summary: a skeleton column while the session loads, then the
 * session's rows scrolling above a pinned start button. Each click on a row, the button or a
 * dialog choice goes to the presentation's createPresenter, which returns a StartAndStopAction.
 * That action is routed through onEffect, which also receives actions published by the tariff
 * holder. onEffect hands them to authorization handling, the navigation feature or the popup host,
 * so a dialog click comes back into the same loop. navigateToDetails renders this screen with its
 * navigation options.
 */
package pl.dorlelor.square.app.screen.parking.summary

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopAction
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsScreen
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopScreenModel
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.popup.PopupController
import pl.dorlelor.square.ui.widget.list.styleguide.listItems
import pl.dorlelor.square.ui.widget.loader.LoadingContent
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
private fun Content(model: StartAndStopScreenModel, onEntityClick: (Placeholder) -> Unit) {
    // Only the items that are StateProvider instances become rows; any other item is dropped by
    // the filter in listItems.
    model.parkingDetails.items.listItems(onEntityClick)
}

@Composable
internal fun RenderContext.ParkingStartAndStopSummaryScreen(
    presentation: StartAndStopDetailsScreen
) {
    // Actions from the tariff holder take the same path as click results, so both end up in
    // onEffect.
    presentation.tariff.PublishObservableEffect { effect -> onEffect(effect, presentation) }
    setupTitle(presentation.summaryWidget)

    // The content lambda gets the loaded model, which feeds both the scrolling rows and the start
    // button.
    LoadingContent<StartAndStopScreenModel>(presentation.parkingSession, loading = { SkeletonLoading() }, content = {
        ScreenWithBottomSectionScrollable(
            modifier = Modifier.padding(
                top = getPadding().spacing.bottom,
            ),
            content = { Content(it) { entity -> onEntityClick(presentation, entity) } },
            button = {
                it.startButton.ListItem { placeholder ->
                    onEntityClick(
                        presentation,
                        placeholder
                    )
                }
            },
        )
    })
}

@Composable
internal fun SkeletonLoading() {
    fullColumnSkeleton(content = ParkingSummaryComposables.skeletonLambda4)
}

/**
 * Both ResultAction and StartParking carry a result that goes to the same authorization handling.
 */
private fun RenderContext.onEffect(effect: StartAndStopAction, presentation: StartAndStopDetailsScreen) {
    when (effect) {
        is StartAndStopAction.ResultAction -> handleAuthorizationResult(effect.result)
        is StartAndStopAction.DomainAction -> getNavFeature().showWithDefaults(effect.action)
        is StartAndStopAction.DialogAction -> getPopupHost().showDialog(effect.dialog) {
            // A choice made in the dialog is sent back through onEntityClick, so it can produce
            // another action, including another dialog.
            onEntityClick(
                presentation,
                it
            )
        }

        is StartAndStopAction.StartParking -> handleAuthorizationResult(effect.result)
        // NoneAction means the click needs no reaction, so nothing is done.
        StartAndStopAction.NoneAction -> {
        }
    }
}

private fun RenderContext.onEntityClick(presentation: StartAndStopDetailsScreen, placeholder: Placeholder) {
    // The presentation decides which action a placeholder maps to; this screen only carries that
    // action out.
    onEffect(presentation.createPresenter(placeholder), presentation)
}

/**
 * Entry point for showing the summary screen with its own navigation options.
 */
fun RenderContext.navigateToDetails(presentation: StartAndStopDetailsScreen) {
    renderWithOptions(
        NavOptions {
            // The screen requires a navigation bar and must always be dismissible.
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
            // Any always-visible navigation feature is removed while this screen is shown.
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        createDefault(presentation) { ParkingStartAndStopSummaryScreen(it) },
    )
}

// The effect, dialog, layout and list calls in the form this screen makes them.

/** Hands each effect that this holder publishes to [onEffect], typed as this screen's actions. */
@Composable
private fun ReadOnlyStateHolder<*>.PublishObservableEffect(onEffect: (StartAndStopAction) -> Unit) =
    PublishObservableEffect(this) { onEffect(it as StartAndStopAction) }

/**
 * Whatever the user picks in the dialog reaches onClick as a Placeholder.
 */
private fun PopupController.showDialog(dialog: DialogPresentation, onClick: (Placeholder) -> Unit) =
    show(dialog, onClick)

/** The scrolling list above, the [button] pinned below it. */
@Composable
private fun ScreenWithBottomSectionScrollable(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
    button: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSectionScrollable(modifier, content = content, bottomSection = button)

/** The rows as a column of list items. */
@Composable
private fun List<*>.listItems(onClick: (Placeholder) -> Unit) =
    ListItemsColumn(filterIsInstance<StateProvider>(), onClickListener = onClick)
