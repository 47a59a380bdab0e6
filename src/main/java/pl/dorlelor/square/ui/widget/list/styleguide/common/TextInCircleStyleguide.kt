/*
 * Draws a list row that pairs a bordered circular badge holding segmented text with a
 * title-and-description block beside it. The row extension casts its two payloads to concrete item
 * types and passes the badge item to the badge view. The badge view picks a text style from the
 * badge type and hands the text to a private box that sets the size, shape and outline.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.common

import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.CircleTextItem
import pl.dorlelor.square.app.widget.CircleTextList
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.TextLineLimit
import pl.dorlelor.square.ui.appDimens

/**
 * The badge comes first in the row, so the text block follows it, set off by a large start padding
 * and moved down by the divider height. Both line limits are unlimited, so the row grows to fit
 * long titles and descriptions instead of cutting them.
 */
@Composable
fun CircleTextList.Widget() {
    Row(
        modifier = Modifier
            .padding(horizontal = appDimens().padding.large)
            .fillMaxWidth()
    ) {
        // The cast throws ClassCastException if value is any other widget type, and the same
        // holds for item below.
        TextInCircleView(value as CircleTextItem)
        (item as MultiTextItem).renderSubComponent(
            titleMaxLines = TextLineLimit.UNLIMITED,
            descriptionMaxLines = TextLineLimit.UNLIMITED,
            modifier = Modifier.padding(
                top = CommonSpacing.dividerHeight,
                start = appDimens().padding.large,
            ),
        )
    }
}

@Composable
fun TextInCircleView(model: CircleTextItem) {
    CircleBox(model.type) {
        // Modifier.align is reachable here only because the content lambda runs in the box's
        // BoxScope, and it centres the text both ways inside the outline.
        SegmentedText(
            text = model.textInCircle,
            modifier = Modifier.align(Alignment.Center),
            style = when (model.type) {
                // The when is used as a value, so it must cover every CircleType; adding a value
                // stops compiling until a style is chosen here.
                CircleTextItem.CircleType.Primary -> AppTheme.typography.circleLabel
            },
        )
    }
}

@Composable
private fun CircleBox(
    background: CircleTextItem.CircleType,
    content: @Composable BoxScope.() -> Unit,
) {
    // Width and height come from two separate spacing constants, so the outline is a true circle
    // only when the two values are equal. The border draws its own 1dp circle in the outline
    // colour, apart from the shape given to the graphics layer.
    Box(
        modifier = Modifier
            .width(CommonSpacing.startSpacing)
            .height(CommonSpacing.endSpacing)
            .graphicsLayer(shape = CircleShape)
            .border(1.dp, AppTheme.colors.border.outline, CircleShape)
    ) {
        // The caller's content is placed on top of the bordered box.
        content()
    }
}
