/*
 * Lays out one description row. Rich text takes the width that is left over. When an icon resource
 * is given, a padded icon follows the text and forwards taps through debounceClickable. The
 * variants in ListRowDescriptionVariants choose the text style and delegate here.
 */
package pl.dorlelor.square.ui.widget.list.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.view.icon.AppIcons

// Text filling the row, followed by an optional clickable trailing icon.
@Composable
internal fun ListRowDescription(
    textOriginal: RichText,
    textStyle: SegmentedTextStyle,
    modifier: Modifier = Modifier,
    instruction: BrandedResources? = null,
    onClickInstruction: (() -> Unit)? = null,
    maxLines: MaxLinesOption = MaxLinesOption.DEFAULT
) {
    // The caller's modifier applies to the ListRowBox wrapper, not the inner Row, so any sizing or
    // padding passed in affects the whole row box.
    ListRowBox(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1F) makes the text get measured after the icon and take only the remaining
            // width. Long text then wraps or is cut by maxLines instead of pushing the icon out of
            // the row.
            SegmentedText(
                text = textOriginal,
                style = textStyle,
                maxLines = maxLines,
                modifier = Modifier.weight(1F)
            )

            // With no icon, the text fills the row alone and onClickInstruction is never read.
            if (instruction != null) {
                // The icon stays clickable even when onClickInstruction is null, because the safe
                // call turns such a tap into a no-op. Padding is applied on the start, top and
                // bottom only.
                AppIcons.appIconStyled(
                    icon = instruction,
                    modifier = Modifier
                        .padding(
                            start = dimens().padding.horizontal,
                            top = dimens().padding.vertical,
                            bottom = dimens().padding.vertical
                        )
                        .debounceClickable(onClick = { onClickInstruction?.invoke() })
                )
            }
        }
    }
}
