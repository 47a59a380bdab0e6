@file:JvmName("ColorUtils")

package pl.dorlelor.square.ui.util

import androidx.compose.ui.graphics.Color

/**
 * The value read into a is appended last, so the result is "#" followed by r, g, b, then a.
 */
fun toHexString(color: Color): String {
    val a = color.alpha.toAlphaHex()
    val r = color.red.toAlphaHex()
    val g = color.green.toAlphaHex()
    val b = color.blue.toAlphaHex()
    return "#" + r + g + b + a
}
