/*
 * Draws the loading skeleton for a code screen in the same way, as composable lambdas held once in
 * an object. skeletonContent wraps a single codeCard in ScreenComponent. codeCard then hands
 * codeCardContent to ComponentCard. The card column ends with TimerProgressBarLoading, the same
 * progress placeholder that closes the consent timer card, so both skeletons finish their cards
 * alike.
 */
package pl.dorlelor.square.ui.screen.consent

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer

internal object GetinCodeComposableSingletons {
    // Column with header shimmers, a separator, a row of two shimmers and the timer progress placeholder.
    val codeCardContent: @Composable () -> Unit = {
        Column {
            // These spacers use height rather than requiredHeight, so they yield to tighter parent
            // constraints. The shimmers use requiredHeight and keep their set sizes.
            Spacer(Modifier.height(getPadding().spacing.content))
            // The code placeholder and the row below get the same start and end padding, so their
            // edges line up.
            Shimmer(
                Modifier.requiredHeight(PaddingTokens.paddingMedium).requiredWidth(250.dp)
                    .padding(start = getPadding().spacing.content, end = getPadding().spacing.content)
            )
            Spacer(Modifier.height(getPadding().spacing.content))
            // The 90 high main code placeholder.
            Shimmer(
                Modifier.requiredHeight(90.dp).fillMaxWidth()
                    .padding(start = getPadding().spacing.content, end = getPadding().spacing.content)
            )
            Spacer(Modifier.height(getPadding().spacing.content))
            Separators.StartingLeft()
            Spacer(Modifier.height(getPadding().spacing.content))
            // verticalAlignment centers the taller XLarge shimmer and the shorter Medium shimmer
            // against each other on one line.
            Row(
                modifier = Modifier.padding(start = getPadding().spacing.content, end = getPadding().spacing.content),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Shimmer(Modifier.requiredHeight(PaddingTokens.paddingXLarge).requiredWidth(120.dp))
                // A weighted spacer separates the 120 shimmer from the 76 shimmer.
                Spacer(Modifier.weight(1.0f))
                Shimmer(Modifier.requiredHeight(PaddingTokens.paddingMedium).requiredWidth(76.dp))
            }
            Spacer(Modifier.height(getPadding().spacing.content))
            // Spacers are placed above and below the progress placeholder, so the card ends with a
            // content gap, as it begins with one.
            TimerProgressBarLoading()
            Spacer(Modifier.height(getPadding().spacing.content))
        }
    }

    val codeCard: @Composable BoxScope.() -> Unit = {
        ComponentCard(content = codeCardContent)
    }

    /**
     * The section padding is applied on all four sides of the one card. The consent skeleton uses
     * a section spacer only before its buttons.
     */
    val skeletonContent: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(Modifier.padding(getPadding().spacing.section), content = codeCard)
    }
}
