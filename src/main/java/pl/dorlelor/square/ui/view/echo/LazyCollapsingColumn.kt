package pl.dorlelor.square.ui.view.echo

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints

/**
 * [items] above [bottomItems] within [heightToCollapse] pixels. When both fit, [items] is given 0 and keeps
 * its own height; otherwise it is given the pixels left above [bottomItems], to take that height and scroll.
 */
@Composable
fun LazyCollapsingColumn(
    heightToCollapse: Int,
    modifier: Modifier = Modifier,
    items: @Composable (Int) -> Unit,
    bottomItems: @Composable () -> Unit,
) = SubcomposeLayout(modifier) { constraints ->
    val loose = constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)
    val bottom = subcompose("bottomItems", bottomItems).map { it.measure(loose) }
    val bottomHeight = bottom.sumOf { it.height }
    val fullHeight = subcompose("measure") { items(0) }.sumOf { it.measure(loose).height }
    val topHeight = if (fullHeight + bottomHeight <= heightToCollapse) 0 else (heightToCollapse - bottomHeight).coerceAtLeast(0)
    val placeables = subcompose("items") { items(topHeight) }.map { it.measure(loose) } + bottom
    layout(constraints.maxWidth, placeables.sumOf { it.height }.coerceAtMost(constraints.maxHeight)) {
        var y = 0
        placeables.forEach { it.placeRelative(0, y); y += it.height }
    }
}
