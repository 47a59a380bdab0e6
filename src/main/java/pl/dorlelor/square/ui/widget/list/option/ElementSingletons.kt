/*
 * Keeps shared composable lambdas for list elements with two buttons. One draws a shimmer
 * placeholder inside a BoxScope. The others run in a RenderContext and show ListElementTwoButtons
 * with sample plain-text labels, either with or without a second button label, or show its loading
 * form.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object ElementSingletons {

    // Loading placeholder: a label shimmer on the left and two button shimmers on the right.
    @JvmField
    val `lambda-1`: @Composable BoxScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // All three shimmers share this width of 63, converted to dp at each use.
            val shimmerWidth = 63
            Shimmer(Modifier.height(PaddingTokens.paddingMedium).width(shimmerWidth.dp))
            // The weighted spacer takes up the leftover width, which pushes both button shimmers
            // to the right edge.
            Spacer(Modifier.weight(1f))
            Shimmer(Modifier.height(PaddingTokens.paddingLarge).width(shimmerWidth.dp))
            Spacer(Modifier.width(getPadding().spacings.itemSpacing))
            Shimmer(Modifier.height(PaddingTokens.paddingLarge).width(shimmerWidth.dp))
        }
    }

    /**
     * The second button label is passed by name, so both buttons get text.
     */
    @JvmField
    val `lambda-2`: @Composable RenderContext.() -> Unit = {
        ListElementTwoButtons(
            TextNodeFactory.createPlainText("Input text"),
            TextNodeFactory.createPlainText("Button"),
            secondButtonText = TextNodeFactory.createPlainText("Button")
        )
    }

    /**
     * secondButtonText is left out, so ListElementTwoButtons uses that parameter's default.
     */
    @JvmField
    val `lambda-3`: @Composable RenderContext.() -> Unit = {
        ListElementTwoButtons(
            TextNodeFactory.createPlainText("Input text"),
            TextNodeFactory.createPlainText("Button")
        )
    }

    /**
     * Shows the loading form of the element instead of labelled buttons.
     */
    @JvmField
    val `lambda-4`: @Composable RenderContext.() -> Unit = {
        ListElementTwoButtonsLoading()
    }
}
