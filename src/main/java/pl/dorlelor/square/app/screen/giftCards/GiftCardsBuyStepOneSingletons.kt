/*
 * Holds composable lambdas as singletons for the gift card buy step one screen: one draws the real
 * screen for a given screen object, another draws its loading placeholder. The skeleton is built
 * from smaller lambdas. columnSkeletonContent stacks the details skeleton and the payment method
 * skeleton, each in a SectionCard, then the buttons skeleton inside a ScreenComponent, with
 * spacers between them. Every gap and width comes from getPadding(), so the skeleton follows the
 * same spacing tokens as the rest of the UI.
 */
package pl.dorlelor.square.app.screen.giftCards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardBuyDetailsScreen
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.picker.PaymentMethodPickerLoading

/** Shared composable lambdas of the gift card buy step one screen and its loading skeleton. */
internal object GiftCardsBuyStepOneSingletons {
    /**
     * Hands the RenderContext receiver on as an explicit argument, together with the screen.
     */
    @JvmField
    val buyStepOneContent: @Composable RenderContext.(GiftCardBuyDetailsScreen) -> Unit = { screen ->
        GiftCardsBuyStepOneScreen(this, screen)
    }

    @JvmField
    val skeletonContent: @Composable () -> Unit = {
        GiftCardsBuyStepOneLoading()
    }

    /**
     * Draws a header, a 185 dp block, the amount tiles, a second header, a 300 dp block and a
     * narrow bar that is PaddingTokens.paddingLarge tall; FlowRow needs the ExperimentalLayoutApi
     * opt-in.
     */
    @JvmField
    @OptIn(ExperimentalLayoutApi::class)
    val detailsSectionSkeleton: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().normal.large))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().normal.large))
        Shimmer(Modifier.fillMaxWidth().padding(horizontal = getPadding().tile.horizontal).requiredHeight(185.dp))
        Spacer(Modifier.height(getPadding().normal.large))
        // Placeholder tiles for the amount choices
        FlowRow(modifier = Modifier.padding(horizontal = getPadding().tile.horizontal)) {
            // Draws five tiles, each 80 dp wide plus its end padding; FlowRow moves tiles that do
            // not fit onto further lines.
            repeat(5) {
                // Each tile carries its own spacer underneath, so rows that wrap keep a vertical
                // gap between them.
                Column {
                    Shimmer(Modifier.padding(end = getPadding().tile.small).width(80.dp).requiredHeight(40.dp))
                    Spacer(Modifier.height(getPadding().normal.medium))
                }
            }
        }
        Spacer(Modifier.height(getPadding().normal.medium))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().normal.small))
        Shimmer(Modifier.padding(horizontal = getPadding().tile.horizontal).fillMaxWidth().requiredHeight(300.dp))
        Spacer(Modifier.height(getPadding().normal.large))
        Shimmer(Modifier.padding(horizontal = getPadding().tile.horizontal).width(40.dp).requiredHeight(PaddingTokens.paddingLarge))
    }

    @JvmField
    val paymentMethodSectionSkeleton: @Composable ColumnScope.() -> Unit = {
        PaymentMethodPickerLoading()
    }

    /**
     * The BoxScope receiver lets this lambda be passed as the content of ScreenComponent in
     * columnSkeletonContent.
     */
    @JvmField
    val buttonsSkeleton: @Composable BoxScope.() -> Unit = {
        Column {
            FullWidthButtonLoading()
            Spacer(Modifier.height(getPadding().normal.large))
            FullWidthButtonLoading()
        }
    }

    /**
     * The order here sets the skeleton's layout from top to bottom: details, payment method,
     * buttons.
     */
    @JvmField
    val columnSkeletonContent: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().normal.medium))
        SectionCard(detailsSectionSkeleton)
        Spacer(Modifier.height(getPadding().normal.large))
        SectionCard(paymentMethodSectionSkeleton)
        Spacer(Modifier.height(getPadding().normal.large))
        ScreenComponent(content = buttonsSkeleton)
    }
}
