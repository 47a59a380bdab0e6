package pl.dorlelor.square.ui.view.indicator

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.geometry.Size
import pl.dorlelor.square.ui.animation.fastTween

/**
 * Dot sizes of the pager indicator, width by height in dp; a zero width hides the dot.
 */
internal object IndicatorValues {
    val animationSpec: AnimationSpec<Float> = fastTween()
    val activeDotSize = Size(16f, 6f)
    val dotSize = Size(6f, 6f)
    val smallDotSize = Size(4f, 4f)
    val noOffset = Size(0f, 0f)
}
