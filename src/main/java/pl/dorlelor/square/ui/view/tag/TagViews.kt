/*
 * Draws one tag as a rounded, padded box with the tag's text inside, colored by the tag's subtype.
 * A small vertical spacer follows the box.
 */
package pl.dorlelor.square.ui.view.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.Tag
import pl.dorlelor.square.ui.CornerRadius
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

@Composable
fun TagView(model: Tag) {
    // Used as an expression without an else branch, this when must cover every Tag subtype, so a
    // new subtype needs its own color here.
    val color = when (model) {
        is Tag.ButtonTag.Enabled -> AppTheme2.colors.success.ui300
        is Tag.ButtonTag.Disabled -> AppTheme2.colors.brand.ui100
        is Tag.TitleTag -> AppTheme2.colors.brand.uiPrimary
        is Tag.DistanceTag -> AppTheme2.colors.brand.ui100
        is Tag.ErrorTag -> AppTheme2.colors.error.ui100
    }
    // Background comes before padding in the chain, so the colored rounded shape also covers the
    // padding around the text.
    Box(
        modifier = Modifier
            .background(
                color = color,
                shape = RoundedCornerShape(CornerRadius.regular),
            )
            .padding(
                vertical = getPadding().vertical.medium,
                horizontal = getPadding().horizontal.small,
            ),
    ) {
        SegmentedText(text = model.text, style = AppTheme2.typography.tag)
    }
    // The spacer is a sibling of the box, not inside it, so the gap it adds depends on how the
    // caller lays out its children.
    Spacer(modifier = Modifier.height(getPadding().vertical.small))
}
