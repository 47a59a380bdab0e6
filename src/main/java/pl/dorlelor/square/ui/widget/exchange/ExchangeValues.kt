package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme2

/**
 * Chart constants: taking the 10 top and 10 bottom padding from the 140 chart height leaves 120
 * between them.
 */
internal object ExchangeValues {
    val chartHeight = 140.dp
    val chartTopPadding = 10.dp
    val chartLabelWidth = 25.dp
    val chartBarWidth = 55.dp
    val chartBottomPadding = 10.dp
    val chartStrokeWidth = 1.5.dp

    /**
     * The stroke color is read from the theme at call time.
     */
    val chartStrokeColor: Color
        @Composable get() = AppTheme2.colors.content.primary
}
