/*
 * Draws a single account-number row: the model's title at the start and its value pushed to the
 * end, both in heading4 text on the theme background.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

@Composable
fun listOptionDescriptionHorizontal(model: AccountNumberModel) {
    // Background comes before padding, so the coloured area includes the padding. The end inset is
    // a fixed 45.dp rather than a theme padding value.
    Row(
        modifier = Modifier
            .background(
                color = AppTheme.colors.background)
            .padding(
                top = getPadding().spacing.separator,
                bottom = getPadding().spacing.separator,
                start = getPadding().content.horizontal,
                end = 45.dp
            )
    ) {
        SegmentedText(model.title, style = AppTheme.typography.heading4)
        // The weighted spacer takes all leftover width, which pushes the value against the end
        // padding.
        Spacer(modifier = Modifier.weight(1.0f))
        SegmentedText(model.value, style = AppTheme.typography.heading4)
    }
}
