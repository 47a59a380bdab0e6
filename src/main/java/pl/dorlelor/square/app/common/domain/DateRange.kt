package pl.dorlelor.square.app.common.domain

import kotlinx.datetime.o
import kotlinx.serialization.Serializable

/**
 * from is required; to defaults to null when absent from the input.
 */
@Serializable
data class DateRange(
    val from: o,
    val to: o? = null,
)
