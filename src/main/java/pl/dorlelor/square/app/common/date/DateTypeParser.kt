/*
 * Turns text into a DateType by trying three parsers in a fixed order and keeping the text as
 * StringDateValue when all of them fail.
 */
package pl.dorlelor.square.app.common.date

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.util.DateUtils
import pl.dorlelor.square.lib.serialization.DateTimeParser

// Tries each supported date format in turn, falling back to the raw string
fun String.toDateType(): DateType {
    // Order sets precedence: DateUtils first, then DateTimeParser, then LocalDate.parse; takeIf
    // turns a failure into null so the elvis moves on.
    val parsed = runCatching {
        DateType.LocalDateValue(DateUtils.parseLocalDateTime(this))
    }.takeIf { it.isSuccess }
        ?: runCatching {
            DateType.LocalDateValue(DateTimeParser.parse(this))
        }.takeIf { it.isSuccess }
        ?: runCatching {
            DateType.InstantValue(LocalDate.parse(this))
        }.takeIf { it.isSuccess }

    // Because runCatching captures parser exceptions, this never throws; unparsable text survives
    // unchanged.
    return parsed?.getOrNull() ?: DateType.StringDateValue(this)
}

object DateTypeParser {
    fun parse(text: String): DateType = text.toDateType()
}
