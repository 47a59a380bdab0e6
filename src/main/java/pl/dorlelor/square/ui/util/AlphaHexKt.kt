/*
 * Turns a 0..1 alpha into two lowercase hex digits by truncating value×255, so 0.5f gives "7f".
 */
package pl.dorlelor.square.ui.util

fun Float.toAlphaHex(): String = this.also { require(it in 0f..1f) { "Value must be in range from 0 to 1." } }
    .let { (it * 0xFF).toInt() }
    .let { "%02x".format(it) }
