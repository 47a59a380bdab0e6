/*
 * Lays out a middle and a bottom slot within a fixed total height, measuring the middle slot
 * twice: first with 0 to learn its natural height, then with the height it may actually use.
 * Padding switches to a compact set when natural sizes plus the default padding exceed maxHeight.
 */
package pl.dorlelor.square.ui.view.echo

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.dp

@Composable
fun ExpandedEchoContent(
    maxHeight: Int,
    middleContent: @Composable (Int) -> Unit,
    bottomContent: @Composable () -> Unit,
    modifier: Modifier,
) {
    SubcomposeLayout(modifier = modifier) { constraints ->
        val itemPadding = listOf(90.dp, 80.dp, 30.dp).map { it.roundToPx() }.toMutableList()
        // Natural size of the middle content, used only to limit the height it is finally given
        val middlePlaceholder =
            subcompose(1) { middleContent(0) }.map { it.measure(constraints) }.first()
        val bottomPlaceable =
            subcompose(2) { bottomContent() }.map { it.measure(constraints) }.first()

        // Example at density 1: middle 400, bottom 200, padding 200 gives 800 > 700, so the
        // compact padding totalling 80 is used.
        if (middlePlaceholder.height + bottomPlaceable.height + itemPadding.sum() > maxHeight) {
            itemPadding.clear()
            itemPadding.addAll(listOf(30.dp, 20.dp, 30.dp).map { it.roundToPx() })
        }

        // With the example values, 700 - 200 - 80 = 420, capped to the natural 400.
        val middleHeight = (maxHeight - bottomPlaceable.height - itemPadding.sum())
            .coerceAtMost(middlePlaceholder.height)

        val middlePlaceable =
            subcompose(3) { middleContent(middleHeight) }.map { it.measure(constraints) }.first()

        // Height is always maxHeight, whatever the incoming constraints allow.
        layout(constraints.maxWidth, maxHeight) {
            // Example: 700 - 30 - 200 = 470, so the middle content sits at (470 - 400) / 2 = 35.
            val bottomY = maxHeight - itemPadding[2] - bottomPlaceable.height

            bottomPlaceable.placeRelative(0, bottomY)
            // Middle content is centred in the space above the bottom content
            middlePlaceable.placeRelative(0, (bottomY - middlePlaceable.height) / 2)
        }
    }
}
