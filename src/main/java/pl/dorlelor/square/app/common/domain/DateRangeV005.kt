/*
 * A serializable date span in which either end may be absent, both defaulting to null.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class DateRangeV005(
    val from: LocalDate? = null,
    val to: LocalDate? = null,
)
