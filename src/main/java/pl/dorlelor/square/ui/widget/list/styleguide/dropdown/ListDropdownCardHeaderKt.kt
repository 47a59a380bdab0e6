/*
 * Renders an image picker dropdown entry as a row: a fixed-size image with rounded corners, a
 * horizontal gap, then a column of an optional title, subtitle and description with an error line
 * under them. The enabled flag changes only the text styles, so the image looks the same whether
 * or not the entry is enabled.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.dropdown

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.widget.lists.dropdown.ImagePicker
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.widget.card.CardSizes

@Composable
fun ImagePicker.Widget() {
    Row {

        val isEnabled = enabled.collectAsState().value
        // Unlike the texts, the image is drawn unconditionally. Its size comes from the card size
        // tokens, and clip rounds its corners by the small spacing.
        Image(
            image,
            Modifier
                .width(CardSizes.cardImageWidth)
                .height(CardSizes.cardImageHeight)
                .clip(RoundedCornerShape(Spacing.smallSpacing))
        )
        // The horizontal spacing token separates the image from the text column.
        Spacer(modifier = Modifier.width(getPadding().spacing.horizontal))

        // The error sits inside this column, so it appears under the texts and not under the
        // image.
        Column {
            title?.let {
                SegmentedText(
                    it,
                    textAlign = TextAlign.Left,
                    style = AppTheme2.typography.bodyM.transparentIf(!isEnabled)
                )
            }
            subtitle?.let {
                SegmentedText(
                    it,
                    textAlign = TextAlign.Left,
                    style = AppTheme2.typography.bodyM.transparentIf(!isEnabled)
                )
            }
            // The description uses h4, while the title and subtitle share bodyM.
            description?.let {
                SegmentedText(
                    it,
                    textAlign = TextAlign.Left,
                    style = AppTheme2.typography.h4.transparentIf(!isEnabled)
                )
            }

            // The label qualifier selects the receiver's error state, because the local being
            // declared has the same name.
            val error = this@Widget.error.collectAsState().value

            error?.let {
                Spacer(modifier = Modifier.height(getPadding().spacing.vertical))
                // The cast throws unless the error is a RichText, and the vertical spacer before
                // it is emitted only when an error exists.
                SegmentedText(
                    text = (error as RichText).withTestTag(errorTag),
                    style = AppTheme2.typography.bodyS
                )
            }
        }
    }
}
