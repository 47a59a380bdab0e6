/*
 * Renders an accordion header row with the title vertically centered and an optional
 * caption-styled subtitle after a small spacer. The title style comes from resolveStyle, which
 * picks it by the item's concrete type.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.widget.lists.accordion.AccordionBaseItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionSimpleItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTextItem
import pl.dorlelor.square.ui.AppText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.dimensions

@Composable
fun AccordionBaseItem.Widget() {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // this@Widget passes the receiver item rather than the Row's scope.
        AppText(text = title, style = resolveStyle(item = this@Widget))
        subtitle?.let { subtitle ->
            Spacer(modifier = Modifier.width(dimensions().spacing.small))
            AppText(
                text = subtitle,
                style = AppTheme2.typography.caption
            )
        }
    }
}

/**
 * AccordionSimpleItem gets the headline style and AccordionTextItem the title style. Any other
 * subtype is logged as an error and falls back to the title style, so the header still renders
 * instead of failing.
 */
@Composable
private fun resolveStyle(item: AccordionBaseItem): SegmentedTextStyle {
    val style = when (item) {
        is AccordionSimpleItem -> AppTheme2.typography.headline
        is AccordionTextItem -> AppTheme2.typography.title
        else -> run {
            SquareLogger.error("Unknown model ${item::class}")
            AppTheme2.typography.title
        }
    }
    return style
}
