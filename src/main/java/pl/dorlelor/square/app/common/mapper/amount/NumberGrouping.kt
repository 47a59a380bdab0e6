package pl.dorlelor.square.app.common.mapper.amount

/** Grupowanie znaków po trzy (licząc od lewej) nierozrywalną spacją (U+00A0). */
fun String.groupDigits(): String {
    val sb = StringBuilder()
    var digitIndex = 0
    for (c in trim()) {
        if (digitIndex != 0 && digitIndex % 3 == 0) {
            sb.append('\u00A0')
        }
        sb.append(c)
        digitIndex++
    }
    return sb.toString().trim()
}

object NumberGrouping {
    fun groupDigits(digits: String): String = digits.groupDigits()
}
