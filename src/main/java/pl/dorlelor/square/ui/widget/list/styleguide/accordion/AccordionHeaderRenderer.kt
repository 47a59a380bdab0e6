/*
 * Draws the clickable header row of an accordion: a tap toggles the accordion, the background
 * animates between two theme colors as it opens or closes, and a chevron at the end of the row
 * shows the current state. AccordionHeaderContainer reads the expanded flag once. It passes the
 * flag to headerBackground for the color and uses it again to choose from the icon pair given by
 * resolveIcon. The caller's content lambda fills the space before the icon.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionList
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.animation.easeInOutTween
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.icon.IconView
import pl.dorlelor.square.ui.widget.list.styleguide.horizontalInset

@Composable
fun AccordionHeaderContainer(accordion: Accordion, header: AccordionList, content: @Composable () -> Unit) {
    // This one value drives both the color animation and the icon choice, so the chevron and the
    // background always reflect the same state.
    val isExpanded = accordion.isExpanded.collectAsState().value
    // If the accordion is not highlighted, both the expanded and collapsed colors are surface, so
    // the animation runs but nothing visibly changes.
    val backgroundColor by headerBackground(accordion.highlighted, isExpanded)

    // Modifier order matters here. Click and background are applied before the inset and padding,
    // so the whole padded row is tappable and colored, not just the inner content.
    Row(
        modifier = Modifier
            .debounceClickable(onClick = accordion::toggle)
            .fillMaxWidth()
            .heightIn(min = AccordionDimens.height)
            .background(backgroundColor)
            .horizontalInset(header.spacing)
            .padding(
                top = spacing().vertical.medium,
                end = spacing().horizontal.medium,
                bottom = spacing().vertical.medium,
            ),
    ) {
        // weight(1f) gives the content all the width the icon leaves over, so the chevron stays
        // pinned to the end of the row.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = spacing().horizontal.medium)
        ) {
            content()
        }
        // For example, NORMAL style when expanded shows chevronUp, and when collapsed shows
        // chevronDown.
        val icons = resolveIcon(accordion)
        IconView(
            Modifier.align(Alignment.CenterVertically),
            if (isExpanded) icons.first else icons.second,
        )
    }
}

@Composable
private fun headerBackground(isHighlighted: Boolean, isExpanded: Boolean): State<Color> {
    // The transition is keyed on the expanded flag. Each flip animates from the color currently
    // shown toward the new target, even if the previous animation has not finished.
    val transition = updateTransition(isExpanded, label = "header transition")

    return transition.animateColor(
        transitionSpec = { easeInOutTween() },
        label = "background color transition",
    ) { expanded ->
        when (expanded) {
            // The highlight color is used only in the expanded state. Collapsed headers are always
            // surface.
            true -> headerExpandedColor(isHighlighted)
            false -> AppTheme.colors.surface
        }
    }
}

@Composable
private fun headerExpandedColor(isHighlighted: Boolean) =
    if (isHighlighted) AppTheme.colors.backgrounds.secondary else AppTheme.colors.surface

// First icon is shown when expanded, second when collapsed.
@Composable
private fun resolveIcon(accordion: Accordion): Pair<BrandedResources, BrandedResources> =
    when (accordion.icon) {
        // NORMAL points up when open and down when closed. INVERTED swaps the pair, so the same
        // expanded flag shows the opposite chevron.
        Accordion.AccordionIconStyle.NORMAL -> AppIcons.chevronUp to AppIcons.chevronDown
        Accordion.AccordionIconStyle.INVERTED -> AppIcons.chevronDown to AppIcons.chevronUp
    }
