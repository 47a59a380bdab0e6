/*
 * Draws a drawer header row with an optional title on the left and a close button on the right.
 * The close button reports the item's button id through the callback the caller passes in, and its
 * accessibility label comes from the translations.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.drawer

import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.app.widget.drawer.DrawerItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.AppTheme.ButtonStyles
import pl.dorlelor.square.ui.appDimens
import pl.dorlelor.square.ui.view.buttons.IconButton

@Composable
fun DrawerItem.Widget(onCloseClick: (WidgetAction) -> Unit) {
    // Top alignment pins the close button to the row's top edge rather than centring it when the
    // title is taller than the button.
    Row(verticalAlignment = Alignment.Top) {
        // With no header, nothing is placed before the button, so the button alone sits at the
        // start of the row. With one, weight(1f) gives the title all the width the button leaves,
        // and long text ends in an ellipsis.
        header?.let {
            SegmentedText(
                text = it,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = appDimens().padding.medium,
                        end = appDimens().margin.large,
                        top = appDimens().margin.large,
                        bottom = appDimens().margin.large,
                    ),
                overflow = TextOverflow.Ellipsis,
                style = AppTheme.typography.headerTitle,
            )
        }
        // The click lambda is remembered with both the callback and this item as keys, so it is
        // rebuilt only when either one changes, and it sends this item's button id. The test tag
        // reuses the button's content descriptor label.
        IconButton(
            modifier = Modifier
                .padding(
                    start = appDimens().margin.large,
                    end = appDimens().padding.small,
                    top = DrawerDimens.cornerRadius,
                )
                .size(DrawerDimens.height),
            appIcon = ButtonStyles.closeButton().apply {
                // The label is read from the translations for accessibility services.
                branding = AccessibilityProvider.of(Translations.accessibility.close)
            },
            testTag = button.contentDescriptor.label,
            onClickListener = remember(onCloseClick, this@Widget) {
                { onCloseClick(button.id) }
            },
        )
    }
}
