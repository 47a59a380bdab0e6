/*
 * Draws a row of page dots that shrink with distance from the current page. PagerIndicator asks
 * calculateItemLayout for a pair of sizes for each index and draws the second size, skipping
 * indexes whose width is zero, so only a window around the current page is shown.
 * PagerIndicatorItem animates each dot toward its size, so changing currentPage resizes the dots
 * smoothly.
 */
package pl.dorlelor.square.ui.view.indicator

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.view.withSemanticsTag

@Composable
fun PagerIndicator(
    modifier: Modifier = Modifier,
    pageCount: Int,
    currentPage: Int,
    offset: Int = -1,
) {
    // With zero or one page nothing is drawn, not even the surrounding Box.
    if (pageCount < 2) return

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            for (i in 0..<pageCount) {
                val (defaultSize, activeSize) = calculateItemLayout(i, pageCount, currentPage)

                // A zero width marks a dot outside the visible window, so it takes no space,
                // padding included.
                if (activeSize.width != 0f) {
                    Box(modifier = Modifier.padding(horizontal = 2.5.dp)) {
                        val dotOffset = if (offset == -1) activeSize else defaultSize

                        PagerIndicatorItem(
                            backgroundColor = dotOffset,
                            size = activeSize,
                            color = if (i == currentPage) {
                                AppTheme.colors.brand.uiPrimary
                            } else {
                                AppTheme.colors.ui.ui300
                            },
                            index = i,
                            isSelected = i == currentPage,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun PagerIndicatorItem(
    backgroundColor: Size,
    size: Size,
    color: Color,
    index: Int,
    isSelected: Boolean = false,
) {
    // Width and height animate separately, and the corner radius follows half the animated height,
    // so a dot stays rounded while it grows or shrinks.
    val width = animateFloatAsState(
        targetValue = size.width,
        animationSpec = IndicatorValues.animationSpec,
    )
    val height = animateFloatAsState(
        targetValue = size.height,
        animationSpec = IndicatorValues.animationSpec,
    )

    Box(
        modifier = Modifier
            .semantics {
                // Lets accessibility services report which dot is the current page.
                selected = (isSelected)
            }
            .withSemanticsTag("account.details.pager_$index")
            .size(width = width.value.dp, height = height.value.dp)
            .background(color = color, shape = RoundedCornerShape(height.value.dp / 2))
    )
}

private fun calculateItemLayout(
    index: Int,
    pageCount: Int,
    currentPage: Int
): Pair<Size, Size> {
    val indicator = IndicatorValues
    return if (pageCount > 3) {
        val groups = when (currentPage) {
            // At the first page both neighbour slots go to the right side: with six pages, indexes
            // 1 and 2 get the active size, 3 the normal dot size, 4 the small size, and 5 is
            // hidden.
            0 -> Triple(listOf(1, 2), listOf(3), listOf(4))
            // Mirrors the first-page case: pageCount - 2 and pageCount - 3 are the neighbours,
            // then pageCount - 4 and pageCount - 5.
            pageCount - 1 -> Triple(
                listOf(pageCount - 2, pageCount - 3),
                listOf(pageCount - 4),
                listOf(pageCount - 5)
            )

            else -> Triple(
                listOf(currentPage - 1, currentPage + 1),
                listOf(currentPage - 2, currentPage + 2),
                listOf(currentPage - 3, currentPage + 3)
            )
        }

        val (aroundCurrent, twoAway, threeAway) = groups

        when (index) {
            currentPage -> indicator.activeDotSize to indicator.activeDotSize
            in aroundCurrent -> indicator.dotSize to indicator.activeDotSize
            in twoAway -> indicator.smallDotSize to indicator.dotSize
            in threeAway -> indicator.noOffset to indicator.smallDotSize
            else -> indicator.noOffset to indicator.noOffset
        }
    } else {
        // With two or three pages every dot gets the active size.
        indicator.activeDotSize to indicator.activeDotSize
    }
}
