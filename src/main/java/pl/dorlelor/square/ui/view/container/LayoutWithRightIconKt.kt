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

/**
 * [LayoutWithRightIcon] under the names the account card's top row uses: the start content takes
 * the width the end content leaves.
 */
@Composable
fun StartEndContainer(
    modifier: Modifier = Modifier,
    startContent: @Composable () -> Unit,
    endContent: @Composable () -> Unit,
) = LayoutWithRightIcon(modifier, startContent, endContent)
