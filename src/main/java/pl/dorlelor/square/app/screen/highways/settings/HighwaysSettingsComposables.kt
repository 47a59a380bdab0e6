/*
 * Holds composable lambdas for a highways settings screen. One renders the real screen through the
 * render context, and the rest build loading placeholders from list and payment-picker loading
 * widgets. The placeholders nest from small to large: each picker or list block sits in a card,
 * containersLambda stacks the four cards in a full-width column with padding spacers, and
 * skeletonLambda places that column inside a screen component. The private functions at the end
 * map the `block` argument name used here onto the `content` parameter of the imported containers.
 */
package pl.dorlelor.square.app.screen.highways.settings

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.highways.presentation.settings.HighwaySettingsScreen
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionBoldLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionThinLoading
import pl.dorlelor.square.ui.widget.picker.PaymentMethodPickerLoading

object HighwaysSettingsComposables {

    /**
     * Passes both arguments to the private wrapper, which calls the RenderContext extension
     * HighwaysSettingsScreen, so the context decides how this screen is drawn.
     */
    val settingsRenderLambda = @Composable { renderContext: RenderContext, screen: HighwaySettingsScreen ->
        HighwaysSettingsScreen(
            context = renderContext,
            screen = screen,
        )
    }

    val settingsPreviewLambda = @Composable {
        SkeletonLoading()
    }

    /**
     * The full-width column makes the picker placeholder span the card it is placed in.
     */
    val pickerLambda = @Composable {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            PaymentMethodPickerLoading()
        }
    }

    /**
     * Same content as pickerLambda, and containersLambda shows both, each in its own card.
     */
    val pickerPreviewLambda = @Composable {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            PaymentMethodPickerLoading()
        }
    }

    /**
     * Section padding frames the block at top and bottom, while item padding separates the header
     * from the two description rows.
     */
    val listLambda = @Composable {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Spacer(modifier = Modifier.height(getPadding().vertical.section))
            ListHeaderLoading()
            Spacer(modifier = Modifier.height(getPadding().vertical.item))
            ListRowDescriptionBoldLoading()
            Spacer(modifier = Modifier.height(getPadding().vertical.item))
            ListRowDescriptionThinLoading()
            Spacer(modifier = Modifier.height(getPadding().vertical.section))
        }
    }

    val listPreviewLambda = @Composable {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Spacer(modifier = Modifier.height(getPadding().vertical.section))
            ListHeaderLoading()
            Spacer(modifier = Modifier.height(getPadding().vertical.item))
            ListRowDescriptionBoldLoading()
            Spacer(modifier = Modifier.height(getPadding().vertical.item))
            ListRowDescriptionThinLoading()
            Spacer(modifier = Modifier.height(getPadding().vertical.section))
        }
    }

    /**
     * The BoxScope receiver matches the content type ScreenComponent expects, which is where
     * skeletonLambda hands this block. Item padding comes before the first card and section
     * padding after every card, including the last.
     */
    val containersLambda: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Spacer(modifier = Modifier.height(getPadding().vertical.item))

            ComponentCard(
                block = pickerLambda
            )

            Spacer(modifier = Modifier.height(getPadding().vertical.section))

            ComponentCard(
                block = pickerPreviewLambda
            )

            Spacer(modifier = Modifier.height(getPadding().vertical.section))

            ComponentCard(
                block = listLambda
            )

            Spacer(modifier = Modifier.height(getPadding().vertical.section))

            ComponentCard(
                block = listPreviewLambda
            )

            Spacer(modifier = Modifier.height(getPadding().vertical.section))
        }
    }

    /**
     * The ColumnScope receiver means this block runs inside a column, where it wraps the stacked
     * cards in ScreenComponent.
     */
    val skeletonLambda: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(
            block = containersLambda
        )
    }
}

// The settings screen and the two containers under the argument names this singleton passes
// them: the render context as `context`, each container's content as `block`.
@Composable
private fun HighwaysSettingsScreen(context: RenderContext, screen: HighwaySettingsScreen) =
    context.HighwaysSettingsScreen(screen)

/**
 * The named argument `content` does not match this function's `block` parameter, so the call
 * resolves to the imported ComponentCard and does not recurse.
 */
@Composable
private fun ComponentCard(block: @Composable () -> Unit) = ComponentCard(content = block)

/**
 * Resolves to the imported ScreenComponent through `content` in the same way, keeping the BoxScope
 * receiver.
 */
@Composable
private fun ScreenComponent(block: @Composable BoxScope.() -> Unit) = ScreenComponent(content = block)
