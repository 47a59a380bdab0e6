/*
 * Shows the blockades history as a vertically scrolling column. pushBlockadesScreen mounts
 * BlockadesScreen with a navigation bar and AlwaysDismissible. BlockadesScreen sets the title from
 * the presentation, adds a top gap, and renders BlockadesCard inside a ScreenComponent. Tapping a
 * card item pushes the operation details screen built from that item, so each history entry leads
 * to its own details screen. openBlockades is a second entry point that only delegates to
 * pushBlockadesScreen.
 */
package pl.dorlelor.square.app.screen.payments.transfer.blockades

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.history.presentation.blockades.BlockadesHistoryView
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.payments.transfer.pushOperationHistoryDetailsScreen
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.history.BlockadesCard

@Composable
private fun RenderContext.BlockadesScreen(blockades: BlockadesHistoryView) {
    setupTitle(blockades.title)

    // rememberScrollState keeps the scroll position across recompositions of this column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        // The spacing is added only at the top, so the last card is not padded at the bottom.
        Spacer(modifier = Modifier.height(getPadding().base.y8))

        ScreenComponent {
            // The item handler is remembered per presentation and context, so BlockadesCard gets a
            // stable lambda; each tap opens the details built by blockades.getDetails for that
            // item.
            BlockadesCard(
                this@BlockadesScreen,
                blockades,
                remember(blockades, this@BlockadesScreen) {
                    { item ->
                        this@BlockadesScreen.pushOperationHistoryDetailsScreen(blockades.getDetails(item))
                    }
                }
            )
        }
    }
}

/**
 * This uses the builder form of NavOptions, and it sets the same features that the VAT edit screen
 * sets with NavOptions.of.
 */
fun RenderContext.pushBlockadesScreen(presentation: BlockadesHistoryView) {
    renderWithOptions(
        NavOptions { features(NavigationBarFeature(), AlwaysDismissible) },
        render(presentation) { BlockadesScreen(it) }
    )
}

/**
 * Has the same behaviour as pushBlockadesScreen, under a different name.
 */
fun RenderContext.openBlockades(presentation: BlockadesHistoryView) = pushBlockadesScreen(presentation)
