/*
 * Draws a drawer list header row with a title on the left and a close icon button at the end. The
 * close button's style is built from a shared close-button style, with the given accessibility
 * provider set as its branding. That provider's label is also used as the button's test tag.
 * Tapping the button calls onClick, which does nothing by default.
 */
package pl.dorlelor.square.ui.view.drawer

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.AppTheme.ButtonStyles
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.IconButton

@Composable
fun DrawerListHeaderClose(
    title: RichText,
    closeButton: AccessibilityProvider,
    onClick: () -> Unit = {}
) {
    // The row is at least 58 dp tall. The start inset is twice the medium screen padding and the
    // end inset is one, so the title sits further in than the button.
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 58.dp)
            .padding(start = getPadding().screen.medium * 2, end = getPadding().screen.medium)
            .padding(vertical = getPadding().content.extraSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width the button leaves, so the button stays at the
        // end however long the title is.
        SegmentedText(
            text = title,
            modifier = Modifier
                .padding(end = getPadding().content.small)
                .weight(1f),
            style = AppTheme.typography.headerTitle
        )
        // apply sets branding on the style object that closeButton() returns, before the button
        // receives it.
        val closeButtonStyle = ButtonStyles.closeButton().apply { branding = closeButton }
        IconButton(
            appIcon = closeButtonStyle,
            testTag = closeButton.label,
            onClickListener = onClick
        )
    }
}
