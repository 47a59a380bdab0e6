/*
 * Wraps a java.time Month as a placeholder whose id is its month number, for example "1" for
 * JANUARY and "12" for DECEMBER.
 */
package pl.dorlelor.square.app.common.domain

import java.time.Month
import kotlinx.datetime.number
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

data class MonthValue(
    val value: Month
) : IdentifiablePlaceholder {
    override val id: String = value.number.toString()
}
