/*
 * Draws a circular badge holding a person's initials. CircleInitials centres the text inside
 * InitialsBox. InitialsBox chooses a theme colour from the badge style, then sizes the box, clips
 * it to a circle and fills it with that colour.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.InitialsBadgeModel.InitialsBadgeStyle
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText

@Composable
fun CircleInitials(initials: InitialsBadgeModel) {
    InitialsBox(type = initials.type) {
        SegmentedText(
            text = initials.initials,
            modifier = Modifier.align(Alignment.Center),
            style = AppTheme2.typography.body2Small
        )
    }
}

@Composable
fun InitialsBox(
    type: InitialsBadgeStyle,
    content: @Composable BoxScope.() -> Unit
) {
    // The when covers all three styles, so adding a style requires a colour here.
    val color: Color = when (type) {
        InitialsBadgeStyle.Normal -> AppTheme2.colors.neutral.background
        InitialsBadgeStyle.Warning -> AppTheme2.colors.warning.container
        InitialsBadgeStyle.Highlighted -> AppTheme2.colors.highlight.surface
    }
    // Width and height come from two separate sizes, and CircleShape gives a true circle only when
    // they are equal; otherwise it gives a pill shape.
    Box(
        modifier = Modifier
            .width(CommonSize.startSize)
            .height(CommonSize.endSize)
            .clip(CircleShape)
            .background(color),
        content = content
    )
}
