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
import pl.dorlelor.square.app.widget.TextAfterTextInCircleWidget
import pl.dorlelor.square.app.widget.TextInCircleWidget
import pl.dorlelor.square.app.widget.lists.ListTextWidget
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.ColorToken
import pl.dorlelor.square.ui.TextLineLimit
import pl.dorlelor.square.ui.appDimens

@Composable
fun TextAfterTextInCircleWidget.Widget() {
    Row(
        modifier = Modifier
            .padding(horizontal = appDimens().padding.large)
            .fillMaxWidth()
    ) {
        // The cast throws ClassCastException if circle is any other widget type, and the same
        // holds for text below.
        TextInCircleView(circle as TextInCircleWidget)
        TextWidgetView(
            widget = text as ListTextWidget,
            lineLimit = TextLineLimit.UNLIMITED,
            modifier = Modifier.padding(
                top = TextInCircleDimens.textTopPadding,
                start = appDimens().padding.large,
            ),
        )
    }
}

@Composable
fun TextInCircleView(model: TextInCircleWidget) {
    CircleBox(model.background) {
        SegmentedText(
            text = model.text,
            modifier = Modifier.align(Alignment.Center),
            style = when (model.background) {
                // The when is used as a value, so it must cover every Background; adding a value
                // stops compiling until a style is chosen here.
                TextInCircleWidget.Background.Primary -> AppTheme.typography.circleLabel
            },
        )
    }
}

@Composable
private fun CircleBox(
    background: TextInCircleWidget.Background,
    content: @Composable BoxScope.() -> Unit,
) {
    // CircleShape rounds corners by half the smaller side, so the outline is a true circle only
    // while circleWidth equals circleHeight.
    Box(
        modifier = Modifier
            .width(TextInCircleDimens.circleWidth)
            .height(TextInCircleDimens.circleHeight)
            .graphicsLayer(shape = CircleShape)
            .border(1.dp, AppTheme.colors.color(ColorToken.Outline), CircleShape)
    ) {
        content()
    }
}
