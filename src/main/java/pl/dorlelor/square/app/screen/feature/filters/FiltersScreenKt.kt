/*
 * Renders the filters screen and routes its clicks: the list and the bottom button share one
 * listener, which asks the screen for a FilterEvent for each clicked entity and turns it into
 * navigation. navigateToFilters pushes the route with the filters nav options and the shared
 * render lambda.
 */
package pl.dorlelor.square.app.screen.feature.filters

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.filters.FilterEvent
import pl.dorlelor.square.app.feature.filters.FiltersScreen
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList

/**
 * Screen with a list of filters and a single action button.
 */
@Composable
internal fun RenderContext.FiltersScreen(
    screen: FiltersScreen,
) {
    setupTitle(screen.title)
    // Takes the current value of the items state holder as the list's content.
    val filters = screen.filters.items.collectAsState().value

    ScreenWithBottomSection(
        content = {
            StyleguideList(filters as List<StateProvider>, entityClickListener(screen))
        },
        bottomSection = {
            ScreenComponent {
                PrimaryFullWidthButtonModel(
                    model = screen.filters.proceedButton,
                    onClick = entityClickListener(screen),
                )
            }
        },
    )
}

private fun RenderContext.entityClickListener(
    screen: FiltersScreen
): (Placeholder) -> Unit = { entity ->
    when (val event = screen.createPresenter(entity)) {
        is FilterEvent.ActionEvent -> {
            // The action is shown with default settings, and the trailing lambda calls host.goBack
            // to return from the filters route.
            this.navFeature.showWithDefaults(event.action) { this.host.goBack() }
        }
        is FilterEvent.DatePickerEvent -> this.pushDatePicker(event.presentation)
        // A reset event causes no navigation from this listener.
        FilterEvent.ResetEvent -> {}
    }
}

fun RenderContext.navigateToFilters(presentation: FiltersScreen) {
    // Options and content are built on each call from the shared singleton lambdas.
    renderWithOptions(NavOptions(FiltersNavOptionsLambda), render(presentation, content = FiltersComposables.renderLambda))
}
