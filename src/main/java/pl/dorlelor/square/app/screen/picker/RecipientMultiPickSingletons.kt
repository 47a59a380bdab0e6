/*
 * Supplies the composable pieces for the recipient multi-pick screen and opens that screen as a
 * navigation destination. Each piece is stored once as a lambda value in a singleton, so every
 * caller reuses the same instance. addPickerDestination casts the presentation to
 * MultiRecipientPickerView and renders it with pickerContent, which hands both the render context
 * and the view to RecipientMultiPickScreen. The remaining values are list item separators and
 * spacers, plus a shimmer placeholder row that fullColumnSkeleton stretches to full height. The
 * non-extension overload carries its own JVM name because both overloads would otherwise compile
 * to the same static signature.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.MultiRecipientPickerView
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer

// Shared composable lambdas used by the recipient multi-pick screen.
internal object RecipientMultiPickSingletons {
    /**
     * The RenderContext receiver becomes the first argument, so the screen renders against the
     * context that opened the destination.
     */
    val pickerContent: @Composable RenderContext.(MultiRecipientPickerView) -> Unit =
        { view: MultiRecipientPickerView ->
            RecipientMultiPickScreen(this, view)
        }

    /**
     * Takes no view, so it can be shown before any MultiRecipientPickerView exists.
     */
    val pickerDefault: @Composable () -> Unit =
        {
            MultiPickScreenLoading()
        }

    /**
     * These values fill LazyList item slots through the LazyItemScope receiver, and each one draws
     * one separator or one spacer.
     */
    val itemSpacerSmall: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(getPadding().vertical().medium()))
        }

    /**
     * itemGapA through itemGapD all draw the same left-starting separator.
     */
    val itemGapA: @Composable LazyItemScope.() -> Unit =
        {
            Separators.StartingLeft()
        }

    val itemGapB: @Composable LazyItemScope.() -> Unit =
        {
            Separators.StartingLeft()
        }

    val itemSpacerTiny: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(getPadding().vertical().medium()))
        }

    val itemSpacerXLarge: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(getPadding().vertical().medium()))
        }

    val itemGapC: @Composable LazyItemScope.() -> Unit =
        {
            Separators.StartingLeft()
        }

    val itemGapD: @Composable LazyItemScope.() -> Unit =
        {
            Separators.StartingLeft()
        }

    val itemSpacerLarge: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(getPadding().vertical().medium()))
        }

    /**
     * This is the only spacer here that uses the large vertical padding; all the other spacers use
     * the medium one.
     */
    val itemSpacerMedium: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(getPadding().vertical().large()))
        }

    /**
     * Builds one placeholder row that is as wide as the screen, inset by the screen-edge
     * horizontal padding and the medium vertical padding.
     */
    val skeletonLayout: @Composable BoxScope.() -> Unit =
        {
            val screenModifier = Modifier.fillMaxWidth()
            val paddingSpacing = getPadding().vertical().medium()
            val contentModifier = screenModifier.padding(horizontal = getPadding().horizontal().screenEdge(), vertical = paddingSpacing)
            Row(contentModifier, verticalAlignment = Alignment.CenterVertically) {
                // The column holds a single text-like bar that is 150dp wide and
                // PaddingTokens.paddingLarge high.
                Column {
                    Shimmer(
                        modifier =
                            Modifier
                                .requiredHeight(PaddingTokens.paddingLarge)
                                .width(150.dp),
                    )
                }
                // The weighted spacer takes up all the leftover width, so the 16dp square always
                // sits at the row's end whatever the screen width.
                Spacer(Modifier.weight(1.0f))
                Shimmer(modifier = Modifier.size(16.dp))
            }
        }

    /**
     * Places skeletonLayout inside a ScreenComponent that fills the available height.
     */
    val fullColumnSkeleton: @Composable ColumnScope.() -> Unit =
        {
            ScreenComponent(
                Modifier.fillMaxHeight(),
                content = skeletonLayout,
            )
        }
}

/**
 * Opens the recipient multi-picker that a screen's picker task hands back (the BLIK phone blacklist and transfer
 * request build it with createRecipientsMultiPicker); the picked recipients go back through the picker's own callback.
 */
fun RenderContext.addPickerDestination(presentation: Any?) {
    // The unchecked cast throws if presentation is null or is not a MultiRecipientPickerView, so
    // callers must pass the picker view itself.
    renderWithOptions(
        NavOptions(NavOptionsConfigurator),
        render(presentation as MultiRecipientPickerView, content = RecipientMultiPickSingletons.pickerContent),
    )
}

// The form the transfer request calls, with the context as first argument.
@JvmName("addPickerDestinationIn")
fun addPickerDestination(renderContext: RenderContext, presentation: Any?) = renderContext.addPickerDestination(presentation)
