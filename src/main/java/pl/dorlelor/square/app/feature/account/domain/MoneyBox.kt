/*
 * Builds a money box for the keep-the-change feature, or returns null when the feature is
 * unavailable. create first requires MANAGE_KEEP_THE_CHANGE among the permitted operations, then
 * keeps only those cards of the first account that permit the same action. The name and co-owner
 * flag also come from that first account, and missing saving options become an empty list.
 */
package pl.dorlelor.square.app.feature.account.domain

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.card.domain.Card

data class MoneyBox(
    val name: String,
    val cards: List<Card.RelatedDebitCard>,
    val options: List<Money>,
    val isCoOwner: Boolean?,
) {
    companion object {
        fun create(
            permittedOperations: PermittedOperations,
            accounts: List<Account>?,
            savingOptions: List<Money>?,
        ): MoneyBox? {
            // Checking the top-level permission first skips the card lookup entirely when the
            // feature is off.
            if (!permittedOperations.contains(ActionType.MANAGE_KEEP_THE_CHANGE)) {
                return null
            }

            val keepThoseChangeEnabledCards = findCards(accounts)
            // No accounts, a first account without cards, or no card with the permission all end
            // here with null instead of an empty box.
            if (keepThoseChangeEnabledCards.isEmpty()) {
                return null
            }

            return MoneyBox(
                name = findName(accounts),
                cards = keepThoseChangeEnabledCards,
                options = savingOptions?.toList().orEmpty(),
                isCoOwner = findCoOwner(accounts),
            )
        }

        // Cards of the first account that allow managing keep-the-change.
        private fun findCards(accounts: List<Account>?): List<Card.RelatedDebitCard> =
            accounts
                ?.firstOrNull()
                ?.cards
                .orEmpty()
                .mapNotNull { card ->
                    card.takeIf {
                        it.permittedOperations.contains(
                            ActionType.MANAGE_KEEP_THE_CHANGE,
                        )
                    }
                }

        /**
         * Null when the list is null or empty, or when the first account's coOwner is itself null.
         */
        private fun findCoOwner(accounts: List<Account>?): Boolean? = accounts?.firstOrNull()?.coOwner

        private fun findName(accounts: List<Account>?): String = accounts?.firstOrNull()?.title.orEmpty()
    }
}
