package pl.dorlelor.square.ui.view.selectable

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure

/**
 * Holds the paths used to draw the checkbox checkmark.
 */
class CheckmarkPaths(
    val checkPath: Path = Path(),
    val pathMeasure: PathMeasure = PathMeasure(),
    val pathToDraw: Path = Path()
)
