/*
 * A period: a required year, with optional month, day, half-year, quarter and decade that are null
 * when absent.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import java.time.Month

data class PeriodModel(
    val year: Int,
    val month: Month? = null,
    val day: Int? = null,
    val halfYear: String? = null,
    val quarter: String? = null,
    val decade: String? = null,
)
