/*
 * A serializable date span with a required start and an optional end that defaults to null.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class DateRange(
    val from: LocalDate,
    val to: LocalDate? = null,
)
