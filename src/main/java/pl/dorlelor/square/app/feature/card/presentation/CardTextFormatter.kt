/*
 * Builds the plain strings shown for a card: its title from the issuer and last four digits, and a
 * status line that shows the expiry date for active cards and the status label text otherwise.
 */
package pl.dorlelor.square.app.feature.card.presentation

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.feature.card.domain.Card

/**
 * For example, a VISA card whose lastFourDigits() gives "1234" yields "Karta VISA ... 1234". An
 * UNKNOWN issuer is logged at debug level and leaves the prefix empty.
 */
internal fun formatCardTitle(card: Card): String {
    val prefix = when (card.issuer) {
        Card.Issuer.VISA -> "VISA"
        Card.Issuer.MASTERCARD -> "Mastercard"
        Card.Issuer.UNKNOWN -> {
            SquareLogger.debug("UNKNOWN card status! CardStatusMapper is handling only ACTIVE, INACTIVE, BLOCKED, RESERVED")
            ""
        }
    }

    return "Karta $prefix ... ${card.lastFourDigits()}"
}

/**
 * Only ACTIVE uses validUntil, formatted as month and year. Every other status ignores the date
 * and returns the text of its status label.
 */
internal fun formatStatusText(status: Card.Status, validUntil: LocalDate): String = when (status) {
    Card.Status.ACTIVE -> "Data ważności: " +
        DateFormats.formatMonthYear(validUntil)
    else -> CardStatusMapper.toStatusLabel(status).text
}

/** The card texts under the name the credit card screen mapper calls them by (CardTextFormatter.title(card)). */
object CardTextFormatter {
    fun title(card: Card): String = formatCardTitle(card)
}
