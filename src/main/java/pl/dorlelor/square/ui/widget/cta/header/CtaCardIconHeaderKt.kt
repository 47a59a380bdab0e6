/*
 * Builds a card header through headerRow from an image, a gap and rich text, so callers supply
 * only the image source and the text.
 */
package pl.dorlelor.square.ui.widget.cta.header

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.widget.list.header.headerRow

@Composable
fun CtaCardIconHeader(imageResource: ImageSource, text: RichText) {
    headerRow {
        // Only the height is fixed, at 25 dp, and the width is left to Image and the given source.
        Image(imageResource, Modifier.height(25.dp))
        Spacer(Modifier.width(padding.spacing.iconGap))
        // The text takes its style from the theme's header typography.
        SegmentedText(text, style = AppTheme.typography.headerText)
    }
}
