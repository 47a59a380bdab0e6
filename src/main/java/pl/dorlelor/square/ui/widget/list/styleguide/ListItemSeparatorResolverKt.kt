/*
 * Decides what fills the gap between two list rows and draws it. separatorsFor picks a case from
 * which neighbours exist and returns a list of CardState values, where null means nothing is
 * drawn. ListItemSeparator then renders each value in order. Default becomes a horizontal line,
 * and the other states become a Spacer whose height comes from getPadding().spacings. Margins map
 * one-to-one to spacer states, and a line appears only when the two rows' dividers share an active
 * border.
 */
package pl.dorlelor.square.ui.widget.list.styleguide

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators

@Composable
fun ListItemSeparator(upper: ListItemSpacing?, lower: ListItemSpacing?) {
    // Entries are drawn in list order, so they stack from top to bottom.
    for (it in separatorsFor(upper, lower)) {
        // Null entries fall to the empty else branch and draw nothing.
        when (it) {
            CardState.Default -> Separators.Horizontal()

            CardState.Disabled -> Spacer(modifier = Modifier.height(getPadding().spacings.medium))
            CardState.Selected -> Spacer(modifier = Modifier.height(getPadding().spacings.small))
            CardState.Expanded -> Spacer(modifier = Modifier.height(getPadding().spacings.large))
            CardState.Collapsed -> Spacer(modifier = Modifier.height(getPadding().spacings.regular))
            CardState.Loading -> Spacer(modifier = Modifier.height(getPadding().spacings.wide))
            else -> {}
        }
    }
}

/**
 * Picks one margin for the gap between two rows: an active margin wins over an inactive one,
 * otherwise the one with the higher priority wins ([lower] on a tie).
 */
private fun pickDominantDivider(
    upper: ListItemSpacing.Margin,
    lower: ListItemSpacing.Margin,
): ListItemSpacing.Margin = when {
    // Example: upper MarginSmall and lower MarginLarge, both inactive, have priorities 4 and 3.
    // Since 4 <= 3 is false, upper wins and a Selected spacer is drawn.
    upper.active && !lower.active -> upper
    lower.active && !upper.active -> lower
    else -> if (upper.dividerPriority() <= lower.dividerPriority()) lower else upper
}

private fun mergedBorderSeparator(upper: ListItemSpacing.Divider, lower: ListItemSpacing.Divider): CardState.Default? {
    return if (hasSharedBorder(upper, lower)) CardState.Default else null
}

private fun topSeparators(first: ListItemSpacing): List<CardState?> = listOf(first.bottomMargin.toSeparator())

private fun betweenSeparators(
    upper: ListItemSpacing,
    lower: ListItemSpacing,
): List<CardState?> =
    if (upper.bottomDivider.active || lower.topDivider.active) {
        // When either divider is active, both margins are kept, with an optional line between
        // them.
        listOf(
            upper.bottomMargin.toSeparator(),
            mergedBorderSeparator(upper.bottomDivider, lower.topDivider),
            lower.topMargin.toSeparator(),
        )
    } else {
        // Otherwise the two margins collapse into one spacer.
        listOf(pickDominantDivider(upper.bottomMargin, lower.topMargin).toSeparator())
    }

/** Separators to draw between [upper] and [lower]; either side is null at the ends of a list. */
internal fun separatorsFor(
    upper: ListItemSpacing?,
    lower: ListItemSpacing?,
): List<CardState?> =
    when {
        // No row above, so the gap takes the lower row's top margin.
        upper == null && lower != null -> bottomSeparators(lower)
        // No row below, so the gap takes the upper row's bottom margin.
        upper != null && lower == null -> topSeparators(upper)
        upper != null && lower != null -> betweenSeparators(upper, lower)
        else -> emptyList()
    }

private fun bottomSeparators(last: ListItemSpacing): List<CardState?> = listOf(last.topMargin.toSeparator())

private fun hasSharedBorder(upper: ListItemSpacing.Divider, lower: ListItemSpacing.Divider): Boolean {
    return when {
        // If only one side has its divider enabled, that side's active flag decides. Example:
        // upper enabled but inactive and lower not enabled gives false.
        upper.dividerEnabled && !lower.dividerEnabled -> upper.active
        lower.dividerEnabled && !upper.dividerEnabled -> lower.active
        else -> upper.active || lower.active
    }
}

/**
 * MarginNone ranks lowest, so any other margin beats it in a tie of active flags.
 */
private fun ListItemSpacing.Margin.dividerPriority(): Int =
    when (this) {
        is ListItemSpacing.Margin.MarginNone -> 0
        is ListItemSpacing.Margin.MarginWide -> 1
        is ListItemSpacing.Margin.MarginRegular -> 2
        is ListItemSpacing.Margin.MarginLarge -> 3
        is ListItemSpacing.Margin.MarginSmall -> 4
        is ListItemSpacing.Margin.MarginMedium -> 5
    }

/**
 * MarginNone yields null, which ListItemSeparator skips.
 */
private fun ListItemSpacing.Margin.toSeparator(): CardState? =
    when (this) {
        is ListItemSpacing.Margin.MarginNone -> null
        is ListItemSpacing.Margin.MarginWide -> CardState.Loading
        is ListItemSpacing.Margin.MarginRegular -> CardState.Collapsed
        is ListItemSpacing.Margin.MarginLarge -> CardState.Expanded
        is ListItemSpacing.Margin.MarginSmall -> CardState.Selected
        is ListItemSpacing.Margin.MarginMedium -> CardState.Disabled
    }
