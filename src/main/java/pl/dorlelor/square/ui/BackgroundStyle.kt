/*
 * Pairs the BrandedResources built from IconVariants.of(icon) with an optional filter and color;
 * create is the only way to build one, and both values default to null.
 */
package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

class BackgroundStyle private constructor(
    iconIndex: Int,
    val brush: ColorFilter?,
    var color: Color?,
) : BrandedResources(IconVariants.of(iconIndex)) {

    companion object {
        fun create(icon: Int, brush: ColorFilter? = null, color: Color? = null) =
            BackgroundStyle(icon, brush, color)
    }
}
