/*
 * Draws the loading skeleton for a consent screen from composable lambdas held as vals of an
 * object, so each lambda is created once and then reused. skeletonContent is the entry point. It
 * stacks a timer card, a consent list card, a section gap and two button placeholders, each
 * wrapped in ScreenComponent. Each card gets its inner column by passing one of the content
 * lambdas to ComponentCard. Gaps come from getPadding().spacing, and fixed sizes come from
 * PaddingTokens and dp literals.
 */
package pl.dorlelor.square.ui.screen.consent

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionLoading

internal object ConsentComposableSingletons {
    val timerCardContent: @Composable () -> Unit = {
        Column {
            Spacer(Modifier.requiredHeight(getPadding().spacing.content))
            // The padding comes after requiredWidth(200.dp), so it is applied inside the 200 dp
            // box and the outer size stays 200 dp wide.
            Shimmer(
                Modifier.requiredHeight(PaddingTokens.paddingLarge).requiredWidth(200.dp)
                    .padding(horizontal = getPadding().spacing.content)
            )
            Spacer(Modifier.requiredHeight(getPadding().spacing.content))
            TimerProgressBarLoading()
            Spacer(Modifier.requiredHeight(getPadding().spacing.content))
        }
    }

    /**
     * ScreenComponent receives this lambda as content with a BoxScope receiver. The lambda ignores
     * the scope and only places the card.
     */
    val timerCard: @Composable BoxScope.() -> Unit = {
        ComponentCard(content = timerCardContent)
    }

    val consentListContent: @Composable () -> Unit = {
        Column {
            Spacer(Modifier.requiredHeight(getPadding().spacing.content))
            Shimmer(
                Modifier.requiredHeight(PaddingTokens.paddingLarge).requiredWidth(100.dp)
                    .padding(horizontal = getPadding().spacing.content)
            )
            Spacer(Modifier.requiredHeight(getPadding().spacing.content))
            Shimmer(
                Modifier.requiredHeight(PaddingTokens.paddingMedium).requiredWidth(200.dp)
                    .padding(horizontal = getPadding().spacing.content)
            )
            Spacer(Modifier.requiredHeight(getPadding().spacing.content))
            // Each of the five caption rows is followed by its own spacer, so the list ends with a
            // gap before the card's bottom edge.
            repeat(5) {
                ListRowCaptionLoading(false)
                Spacer(Modifier.requiredHeight(getPadding().spacing.content))
            }
        }
    }

    /**
     * fillMaxHeight lets this card stretch to the height its parent offers, while the timer card
     * only wraps its content.
     */
    val consentListCard: @Composable BoxScope.() -> Unit = {
        ComponentCard(Modifier.fillMaxHeight(), content = consentListContent)
    }

    val buttonPlaceholder: @Composable BoxScope.() -> Unit = {
        FullWidthButtonLoading()
    }

    /**
     * The section spacer sits only between the list card and the buttons, which sets the buttons
     * apart from the cards above.
     */
    val skeletonContent: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(content = timerCard)
        ScreenComponent(content = consentListCard)
        Spacer(Modifier.requiredHeight(getPadding().spacing.section))
        repeat(2) {
            ScreenComponent(content = buttonPlaceholder)
        }
    }
}
