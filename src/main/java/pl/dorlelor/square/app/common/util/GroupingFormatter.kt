/*
 * Strips spaces and non-breaking spaces, then regroups the characters with single spaces; for
 * example, groupByFour turns "12345678901" into "1234 5678 901".
 */
package pl.dorlelor.square.app.common.util

object GroupingFormatter {

    fun groupByFour(stringToGroup: String): String = stringToGroup
        .removeWhitespace()
        .chunked(4)
        .joinToString(" ")

    fun groupByThree(stringToGroup: String): String = stringToGroup
        .removeWhitespace()
        .chunked(3)
        .joinToString(" ")
}
