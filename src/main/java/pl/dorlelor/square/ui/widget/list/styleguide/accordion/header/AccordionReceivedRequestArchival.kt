/*
 * Renders an accordion details block as a column: a title-styled caption, each detail through
 * renderSubComponent, then an optional caption-styled footer with a small spacer above it.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.accordion.AccordionDetailsItem
import pl.dorlelor.square.ui.AppText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun AccordionDetailsItem.Widget() {
    Column(
        modifier = Modifier
    ) {
        AppText(
            text = caption,
            style = AppTheme2.typography.title
        )
        Spacer(modifier = Modifier.height(dimensions().spacing.medium))
        details.forEachIndexed { index, detail ->
            key(index) {
                // With three details, spacers go before indexes 1 and 2 only, because the spacer
                // after the caption already separates it from the first detail.
                if (index != 0) Spacer(modifier = Modifier.height(dimensions().spacing.medium))
                detail.renderSubComponent()
            }
        }
        // Copied into a local so the null check below smart-casts it to non-null.
        val footer = this@Widget.footer
        if (footer != null) {
            Spacer(modifier = Modifier.height(dimensions().spacing.small))
            AppText(
                text = footer,
                style = AppTheme2.typography.caption
            )
        }
    }
}
