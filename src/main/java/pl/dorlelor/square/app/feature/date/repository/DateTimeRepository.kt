/*
 * Supplies the current moment as today's instant by reading the instant property of the injected
 * DateTimeProvider on each call.
 */
package pl.dorlelor.square.app.feature.date.repository

import kotlinx.datetime.Instant
import pl.dorlelor.square.app.feature.date.DateProvider
import pl.dorlelor.square.lib.DateTimeProvider

class DateTimeRepository(
    private val dateTimeProvider: DateTimeProvider,
) : DateProvider {

    override fun getToday(): Instant =
        dateTimeProvider.instant
}
