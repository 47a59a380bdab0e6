/*
 * Maps card statuses to Polish display labels for the UI.
 */
package pl.dorlelor.square.app.common.mapper

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.feature.card.domain.Card

object CardStatusMapper {

    /**
     * As a return expression the when must cover every Card.Status, so a new status needs a label
     * here.
     */
    fun toLabel(input: Card.Status): String {
        return when (input) {
            Card.Status.ACTIVE -> "Karta aktywna"
            Card.Status.INACTIVE -> "Karta oczekuje na aktywację"
            Card.Status.BLOCKED -> "Karta zablokowana"
            Card.Status.RESERVED -> "Karta zastrzeżona"
            Card.Status.WITHDRAWAL -> "Karta wycofana"
            Card.Status.IN_PREPARATION -> "Karta w przygotowaniu"
            // UNKNOWN is logged and yields an empty label instead of failing.
            Card.Status.UNKNOWN -> {
                SquareLogger.info("UNKNOWN card status! CardStatusMapper is handling only ACTIVE, INACTIVE, BLOCKED, RESERVED")
                ""
            }
        }
    }
}
