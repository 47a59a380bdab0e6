/*
 * Renders a captioned option as a clickable list row with its option control aligned right,
 * stacking the caption, each detail, then an optional subtitle and footer in a top-aligned column,
 * and passes the item's id to the click callback.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.option.CaptionedOptionItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun CaptionedOptionItem.Widget(onClickListener: (Placeholder) -> Unit) {
    // Names the receiver so the nested lambdas can read its fields explicitly.
    val item = this
    ListOption(
        onClick = { onClickListener(item.id) },
        alignment = OptionAlignment.Right,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SegmentedText(item.caption, style = AppTheme2.typography.header)
                Spacer(modifier = Modifier.height(getPadding().spacing.item))
                // Keying by index ties each detail's composition to its position in the list.
                item.details.forEachIndexed { index, subItem ->
                    key(index) {
                        // Spacers go only between details, so three details get two spacers.
                        if (index != 0) {
                            Spacer(modifier = Modifier.height(getPadding().spacing.item))
                        }
                        subItem.renderSubComponent()
                    }
                }
                item.subtitle?.let {
                    // The larger section gap sets the subtitle apart from the details; a null
                    // subtitle or footer adds neither spacer nor text.
                    Spacer(modifier = Modifier.height(getPadding().spacing.section))
                    SegmentedText(it, style = AppTheme2.typography.secondary)
                }
                item.footer?.let {
                    Spacer(modifier = Modifier.height(getPadding().spacing.item))
                    SegmentedText(it, style = AppTheme2.typography.secondary)
                }
            }
        }
    )
}
