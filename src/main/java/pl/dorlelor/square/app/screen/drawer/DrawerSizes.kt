package pl.dorlelor.square.app.screen.drawer

import androidx.compose.ui.unit.dp

internal object DrawerSizes {
    /**
     * Width is set independently of the height values below.
     */
    val width = 335.dp

    val height = 283.dp

    /**
     * Must stay after height, because properties initialize in text order and an earlier read of
     * height would give 0.
     */
    val halfHeight = height / 2f

    val topBarHeight = 50.dp

    private val dividerHeight = 6.dp
}
