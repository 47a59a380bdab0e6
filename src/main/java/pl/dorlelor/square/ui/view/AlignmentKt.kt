package pl.dorlelor.square.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.Measured

fun Modifier.alignCenter(rowScope: RowScope): Modifier =
    with(rowScope) { this@alignCenter.alignBy { it.halfHeight } }

/** [alignCenter] under the name the label/value rows use. */
fun Modifier.alignCenterVertical(rowScope: RowScope): Modifier = alignCenter(rowScope)

fun Modifier.alignBaseline(rowScope: RowScope): Modifier =
    with(rowScope) { this@alignBaseline.alignBy { it.centeredBaselineOffset } }

/**
 * Odd heights round down, so a height of 25 gives 12.
 */
val Measured.halfHeight: Int
    get() = measuredHeight / 2

// Offset that centres the span between the first and last baselines
val Measured.centeredBaselineOffset: Int
    get() {
        val top = this[FirstBaseline]
        val bottom = this[LastBaseline]
        // For example, height 60 with baselines at 20 and 50 gives (60 - 30) / 2 = 15.
        return (measuredHeight - (bottom - top)) / 2
    }

/** [alignCenter] under the name the accordion and history rows use. */
fun Modifier.alignInRow(rowScope: RowScope): Modifier = alignCenter(rowScope)
