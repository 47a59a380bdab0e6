package pl.dorlelor.square.app.common.util

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate

/** The instant's local date (in the app's zone, as [toLocalDate]), as the pay-by-link transfer details take it. */
fun Instant.converted(): LocalDate = toLocalDate()
