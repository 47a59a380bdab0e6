/*
 * Turns each DateType variant into display text: local dates and instants through their
 * formatters, string dates unchanged.
 */
package unnamed

import pl.dorlelor.square.app.common.date.DateType
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText

fun DateType.toDisplayDate(): String {
  return when (this) {
    is DateType.LocalDateValue -> date.toDateTimeText()
    is DateType.InstantValue -> date.formatDayMonthYear()
    is DateType.StringDateValue -> date
  }
}
