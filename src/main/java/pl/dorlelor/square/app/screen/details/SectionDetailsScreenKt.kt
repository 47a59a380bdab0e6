/*
 * Shows a vertically scrolling details screen whose title and list rows come from a DetailsScreen
 * presentation, and provides the navigation call that opens it. The navigation call adds a
 * navigation bar and always-dismissible behavior, then hands the presentation to render as a
 * LifecycleOwner. Render passes it back to the private composable as a DetailsScreen.
 */
package pl.dorlelor.square.app.screen.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.common.details.DetailsScreen
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems

@Composable
private fun RenderContext.SectionDetailsScreen(presentation: DetailsScreen) {
    // Sets the screen title from the details model on each composition, before the content is laid
    // out.
    setupTitle(presentation.detailsModel.screenTitle)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        ScreenComponent(verticalPadding = padding.spacing.medium) {
            ComponentCard {
                Column {
                    // The click handler is an empty lambda, so tapping a row does nothing here.
                    ListItems(items = presentation.detailsModel.details as List<StateProvider>, onClickListener = {})
                }
            }
        }
    }
}

fun RenderContext.navigateToSectionDetails(presentation: DetailsScreen) {

    renderWithOptions(
        options = NavOptions {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
        },
        content = render(presentation as LifecycleOwner) { SectionDetailsScreen(it as DetailsScreen) }
    )
}
