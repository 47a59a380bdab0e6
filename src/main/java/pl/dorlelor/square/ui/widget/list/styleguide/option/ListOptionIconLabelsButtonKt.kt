/*
 * Draws an option row: on the left a large icon with the first title, then a small icon button,
 * then flexible space, and at the right edge the second title followed by an end icon. Only the
 * icon button reacts to taps, reporting the option's optionId to the caller. IconHorizontal
 * decides whether the icon goes before or after its title, and a private object holds the fixed
 * sizes.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.option.IconLabelsButton
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

@Composable
private fun IconLabelsButton.Widget(
    onButtonClick: (Placeholder) -> Unit
) {
    val modifier = Modifier
        .padding(
            horizontal = getPadding().horizontal().base(),
            vertical = getPadding().vertical().base(),
        )

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // titles must hold at least two entries; index 0 feeds the left group and index 1 the
        // right one, and fewer entries throw when indexed.
        val leftTitle = titles[0]
        IconHorizontal(
            modifier = Modifier.padding(end = getPadding().vertical().base()),
            title = {
                SegmentedText(
                    modifier = Modifier
                        .wrapContentWidth(align = Alignment.Start),
                    text = leftTitle,
                    style = AppTheme.typography.bodyBold,
                )

            },
            icon = {
                Image(
                    modifier = Modifier.size(sizes.imageLeft),
                    painter = painterResource(id = icon),
                    contentDescription = "Icon",
                )
            }
        )

        val rightTitle = titles[1]
        // The button is fixed at 40 dp and, when tapped, passes optionId to onButtonClick.
        IconButton(
            modifier = Modifier.size(sizes.button),
            onClick = { onButtonClick(optionId) },
            content = {
                Image(
                    painter = painterResource(id = iconRight),
                    contentDescription = "Icon",
                )
            }
        )

        // Weight 1 takes all free width, pushing the right title and end icon to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        IconHorizontal(
            modifier = Modifier.padding(end = getPadding().vertical().base()),
            alignment = Alignment.End,
            title = {
                SegmentedText(
                    modifier = Modifier
                        .wrapContentWidth(Alignment.End),
                    text = rightTitle.appendText("  ", separator = ""),
                    style = AppTheme.typography.bodyBold,
                )

            },
            icon = {
                Image(
                    painter = painterResource(id = iconRightEnd),
                    contentDescription = "Icon",
                )
            }
        )

    }

}

/**
 * [icon] and [title] in a row: the icon leads, or, with [alignment] End, follows the title.
 */
@Composable
private fun IconHorizontal(
    modifier: Modifier = Modifier,
    alignment: Alignment.Horizontal = Alignment.Start,
    title: @Composable () -> Unit,
    icon: @Composable () -> Unit,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Only Alignment.End puts the title first; Start and any other horizontal alignment put
        // the icon first.
        if (alignment == Alignment.End) {
            title()
            icon()
        } else {
            icon()
            title()
        }
    }
}

/**
 * Anonymous object kept private to this file, so its properties stay accessible to the widget
 * above.
 */
private val sizes = object {

    val imageLeft = 40.dp
    val button = 40.dp

}
