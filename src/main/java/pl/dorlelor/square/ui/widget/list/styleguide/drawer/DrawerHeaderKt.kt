package pl.dorlelor.square.ui.widget.list.styleguide.drawer

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.drawer.DrawerItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.Widget

/**
 * A drawer's header row: the header text, when there is one, and the close button, whose click
 * hands the button's id on. With no header text the button sits at the row's start.
 */
@Composable
fun renderDrawerHeader(header: DrawerItem, onClick: (Placeholder) -> Unit) {
    Row(verticalAlignment = Alignment.Top) {
        header.header?.let {
            SegmentedText(
                text = it,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = getPadding().spacing.extraLarge, top = getPadding().spacing.large, bottom = getPadding().spacing.large),
                overflow = TextOverflow.Ellipsis,
                style = AppTheme.typography.headerTitle,
            )
        }
        header.button.Widget(
            onClickListener = { onClick(header.button.id) },
            modifier = Modifier.padding(top = getPadding().spacing.large, end = getPadding().spacing.large),
        )
    }
}
