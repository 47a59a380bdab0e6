/*
 * Builds the validity text for one consent: the "no date" text when there is no expiration date, a
 * days-left text for active consents close to expiry, and otherwise the formatted expiration date.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty.mapper

import kotlinx.datetime.daysUntil

import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class ConsentDateTextMapper(
    private val dateTimeProvider: DateTimeProvider
) {

    fun buildSubtitle(
        details: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse
    ): String {
        val expirationDate = details.expirationDate() ?: return Translations.common.noDate().text()

        // Counts whole days from the provider's current date to expiration, so a consent expiring
        // today gives 0 and still shows days left, 14 shows the date, and a past date gives a
        // negative count that falls back to the date.
        val daysLeft = dateTimeProvider.getDate().daysUntil(expirationDate)

        // Active consents expiring within two weeks show the remaining days instead of the date
        val shouldShowDaysLeft = daysLeft in 0 until 14 &&
            details.status == GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponseStatus.ACTIVE

        // The elvis fallback below applies when the chosen text is null, giving the same "no date"
        // text as a missing expiration date.
        return (if (shouldShowDaysLeft) {
            Translations.common.daysLeft(daysLeft).text()
        } else {
            expirationDate.formatDayMonthYear()
        }) ?: Translations.common.noDate().text()
    }
}
