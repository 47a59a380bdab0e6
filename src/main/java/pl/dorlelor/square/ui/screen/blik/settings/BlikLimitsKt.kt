/*
 * Shows the BLIK limits list. BlikLimits lays out the model's items as section cards inside a
 * full-size scrollable column and passes every card click back to the caller. BlikLimitsLoading
 * shows a column skeleton in its place.
 */
package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.limits.list.LimitsListContent
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.widget.list.styleguide.SectionCardItems
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
fun BlikLimits(
    model: LimitsListContent,
    onClick: (Placeholder) -> Unit,
) {
    // Fills the whole screen and centres its children horizontally.
    TooltipScrollableColumn(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The top gap uses the medium spacing from getPadding, the same value as the gap after the
        // cards, so the list sits evenly between them.
        Spacer(Modifier.height(getPadding().spacing.medium))
        // Each item click is forwarded unchanged to the caller's onClick. This composable holds no
        // state of its own.
        SectionCardItems(
            model.items,
            onClick,
        )
        Spacer(Modifier.height(getPadding().spacing.medium))
    }
}

@Composable
fun BlikLimitsLoading() {
    // Reuses one composable held in BlikLimitsSingletons, so the same skeleton content is passed
    // on every call.
    fullColumnSkeleton(content = BlikLimitsSingletons.skeletonComposable)
}
