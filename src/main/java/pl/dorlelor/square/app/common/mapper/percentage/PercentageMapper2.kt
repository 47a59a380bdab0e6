package pl.dorlelor.square.app.common.mapper.percentage

import unnamed.AppUtils

object PercentageMapper2 {
    fun Float.formatFloat(): String {
        return "${AppUtils.formatFloat(this)}%"
    }

    fun Double.formatDouble(): String {
        return this.toFloat().formatFloat()
    }

    fun String.formatText(): String {
        // A comma decimal separator is accepted. Non-numeric text throws NumberFormatException.
        return this.replace(",", ".").toFloat().formatFloat()
    }
}
