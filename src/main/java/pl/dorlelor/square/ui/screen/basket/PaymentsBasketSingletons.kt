/*
 * Holds the payments basket list's swipe background and loading skeleton as composable lambdas in
 * an object, so every caller gets the same lambda instances. The full skeleton adds a small top
 * gap and places the section skeleton inside a SectionCard. The section skeleton draws a header
 * row of two shimmer bars, a separator, a checkbox placeholder, then two account groups of
 * placeholders.
 */
package pl.dorlelor.square.ui.screen.basket

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.SkeletonSizes
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.swipe.drawDeleteBackground
import pl.dorlelor.square.ui.widget.list.selection.CheckboxShortLoading

/**
 * Shared composable lambdas of the payments basket list: the swipe background and the loading skeleton.
 */
object PaymentsBasketSingletons {

    /**
     * Background shown behind a list item while it is swiped, drawn by drawDeleteBackground.
     */
    val swipeComposable: @Composable () -> Unit = {
        drawDeleteBackground()
    }

    /**
     * Uses a ColumnScope receiver so it can be passed to SectionCard and its parts stack
     * vertically.
     */
    val sectionCardComposable: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(vertical = padding.vertical.medium, horizontal = padding.horizontal.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Required sizes fix the bar at 200dp by the primary line height, ignoring the
            // parent's constraints.
            Shimmer(
                modifier = Modifier
                    .requiredHeight(SkeletonSizes.primaryLineHeight)
                    .requiredWidth(200.dp),
            )

            // Pushes the second, shorter bar to the row's end.
            Spacer(modifier = Modifier.weight(1f))

            Shimmer(
                modifier = Modifier
                    .requiredHeight(SkeletonSizes.secondaryLineHeight)
                    .requiredWidth(50.dp),
            )
        }

        Separators.Horizontal()

        Box(
            modifier = Modifier.padding(vertical = padding.vertical.medium, horizontal = padding.horizontal.medium),
        ) {
            // The checkbox placeholder gets the same medium padding as the header row.
            CheckboxShortLoading()
        }

        repeat(2) {
            // Two passes give header, item, header, item: each account header placeholder is
            // followed by one item placeholder.
            renderAccountHeaderLoading()
            renderPaymentBasketItemLoading()
        }
    }

    /**
     * A small top gap is placed before the card.
     */
    val fullColumnSkeletonComposable: @Composable ColumnScope.() -> Unit = {
        Spacer(modifier = Modifier.height(padding.vertical.small))

        SectionCard(sectionCardComposable)
    }
}
