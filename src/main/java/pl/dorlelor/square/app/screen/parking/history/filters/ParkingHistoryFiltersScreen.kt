/*
 * Shows the parking history filter form as a navigation screen and routes its clicks.
 * navigateToFilters pushes the screen with its navigation options, and its content composes
 * ParkingHistoryFiltersScreen. That screen puts the filters section on top and the confirm button
 * at the bottom. Both share one click handler from makeActionHandler, which turns the clicked
 * placeholder into an action through createPresenter and then either opens a date picker or shows
 * that action.
 */
package pl.dorlelor.square.app.screen.parking.history.filters

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.parking.presentation.history.filters.HistoryFiltersScreen
import pl.dorlelor.square.app.feature.parking.presentation.history.filters.ParkingHistoryFilterAction
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.featureNavigator
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionStatic
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ParkingHistoryFiltersScreen(
    renderContext: RenderContext,
    screen: HistoryFiltersScreen,
) {
    setupTitle(renderContext, screen.summaryWidget)

    // Keyed on screen, so the form and the handler are rebuilt only when a new screen object
    // arrives and are kept across other recompositions.
    val form = remember(screen) { screen.filters }
    val onUiAction = remember(screen) { renderContext.makeActionHandler(screen) }

    ScreenWithBottomSectionStatic(
        topSection = {
            Spacer(Modifier.height(getPadding().content.vertical))
            SectionItem(form.filtersSection, onClickListener = onUiAction)
        },
        bottomSection = {
            Column {
                // The confirm button uses the same handler as the filter rows, so its placeholder
                // also goes through createPresenter.
                ListTextButtons(form.confirmButton, onClick = onUiAction)
                Spacer(Modifier.height(getPadding().content.vertical))
            }
        }
    )
}

private fun RenderContext.makeActionHandler(screen: HistoryFiltersScreen): (Placeholder) -> Unit {
    return { placeholder ->
        when (val uiAction = screen.createPresenter(placeholder)) {
            is ParkingHistoryFilterAction.DatePickerFilterAction -> {
                pushDatePicker(uiAction.presentation)
            }

            is ParkingHistoryFilterAction.ActionFilterAction -> {
                // The trailing callback calls host.goBack() and is handed to showWithDefaults,
                // which decides when it runs.
                featureNavigator.showWithDefaults(uiAction.action) { host.goBack() }
            }

            // Nothing to handle
            ParkingHistoryFilterAction.DismissedAction -> Unit
        }
    }
}

fun RenderContext.navigateToFilters(presentation: HistoryFiltersScreen) {
    renderWithOptions(
        options = NavOptions {
            // The screen requires a navigation bar and must always be dismissible, while
            // AlwaysVisibleNavFeature is expelled for it.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        content = render(presentation) { ParkingHistoryFiltersScreen(this, it) }
    )
}
