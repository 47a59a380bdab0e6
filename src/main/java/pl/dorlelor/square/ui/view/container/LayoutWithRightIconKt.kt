package pl.dorlelor.square.ui.view.container

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun LayoutWithRightIcon(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
    rightIcon: @Composable () -> Unit,
) {
    // The icon must be emitted first: RowMeasurePolicy takes child 0 as the icon and child 1 as
    // the content.
    Layout(
        content = {
            rightIcon()
            content()
        },
        measurePolicy = RowMeasurePolicy,
        modifier = modifier
    )
}
