/*
 * Draws one top bar item as an icon button that is highlighted when the selected index from the
 * composition local matches the item's index. When badge text is present, a badge is pinned to the
 * button's top-end corner.
 */
package pl.dorlelor.square.ui.widget.bar.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.IconButton
import pl.dorlelor.square.ui.view.buttons.IconButtonBadge

@Composable
fun TopBarItemModel.Widget() {
    // A null value means no item is selected. An item left at the default index of -1 is
    // highlighted only if the local value is also -1.
    val integer = LocalSelectedTopBarItem.current
    Box(modifier = modifier) {
        IconButton(
            appIcon = icon,
            selected = integer != null && integer == index,
            testTag = Tag.of(""),
            onClickListener = onClickListener
        )

        if (badgeText != null) {
            // The badge always moves down by the offset. A one-character badge such as "3" also
            // moves left by the offset, while a longer badge such as "12" keeps x at 0 so it stays
            // on the corner.
            getPadding().dimensions().badgeOffset().let { padding ->
                IconButtonBadge(
                    text = badgeText,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = if (badgeText.length > 1) 0.dp else -padding, y = padding)
                )
            }
        }
    }
}
