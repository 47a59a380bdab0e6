package pl.dorlelor.square.ui.view

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.Placeable

/**
 * The line a row's text is lined up by: its first baseline, or the middle when it has no text.
 */
fun Placeable.textAlignmentLine(): Int =
    this[FirstBaseline].takeIf { it != AlignmentLine.Unspecified } ?: (height / 2)

/**
 * The line an icon (a check mark, a radio) is lined up by: its middle.
 */
fun Placeable.iconAlignmentLine(): Int = height / 2
