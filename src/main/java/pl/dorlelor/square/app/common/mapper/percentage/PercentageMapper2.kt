/*
 * Formats Float, Double or text numbers as percentages by passing a Float to AppUtils.formatFloat
 * and appending a percent sign.
 */
package pl.dorlelor.square.app.common.mapper.percentage

import unnamed.AppUtils

object PercentageMapper2 {
    fun Float.formatFloat(): String {
        return "${AppUtils.formatFloat(this)}%"
    }

    fun Double.formatDouble(): String {
        return this.toFloat().formatFloat()
    }

    /**
     * A decimal comma becomes a dot first; text that is still not a number makes toFloat throw
     * NumberFormatException.
     */
    fun String.formatText(): String {
        return this.replace(",", ".").toFloat().formatFloat()
    }

    // The same two formats in the call form the mappers use: PercentageMapper2.formatDouble(rate).
    @JvmName("formatDoubleValue")
    fun formatDouble(value: Double): String = value.formatDouble()

    /**
     * The extension versions compile to the same parameter list, so the JVM names must differ.
     */
    @JvmName("formatTextValue")
    fun formatText(text: String): String = text.formatText()
}
