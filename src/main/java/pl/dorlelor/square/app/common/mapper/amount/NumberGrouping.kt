/*
 * Groups characters in threes from the right with no-break spaces, both as an extension and as an
 * object call.
 */
package pl.dorlelor.square.app.common.mapper.amount

/** Grupowanie znaków po trzy (licząc od prawej) nierozrywalną spacją (U+00A0). */
fun String.groupDigits(): String {
    val sb = StringBuilder()
    val digits = trim()
    var digitIndex = 0
    for (c in digits) {
        // A space goes in wherever the count of characters left is a multiple of three: "1234567"
        // becomes "1 234 567".
        if (digitIndex != 0 && (digits.length - digitIndex) % 3 == 0) {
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
