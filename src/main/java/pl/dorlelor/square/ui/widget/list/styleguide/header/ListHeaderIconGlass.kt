/*
 * Gives IconContentHeader the shared ListHeaderIcon layout with tighter padding.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.header

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.ui.padding

/**
 * Uses small padding on every side and a large gap between icon and button, unlike the defaults'
 * wider start padding and zero gap.
 */
@Composable
fun IconContentHeader.Widget(
    onClickListener: (Placeholder) -> Unit = {},
) = ListHeaderIcon(
    paddingValues = PaddingValues(
        horizontal = padding.horizontal.small,
        vertical = padding.vertical.small,
    ),
    contentPaddingSize = padding.vertical.large,
    onClickListener = onClickListener,
)
