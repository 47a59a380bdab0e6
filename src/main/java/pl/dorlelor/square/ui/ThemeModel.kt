package pl.dorlelor.square.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The theme's fixed measures under the names the radio groups read: sizes in [dimension], gaps in [space], each named by its dp. */
object ThemeModel {
    val dimension = Dimension
    val space = Space

    object Dimension {
        val dim8: Dp = 8.dp
    }

    object Space {
        val s4: Dp = 4.dp
        val s8: Dp = 8.dp
    }
}
