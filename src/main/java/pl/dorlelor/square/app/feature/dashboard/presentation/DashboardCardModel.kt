/*
 * Carries what one account's dashboard card displays: a front title, one or two lines and buttons,
 * a back title and account number, a switch button for each face, test tags, accessibility data,
 * and a bottom area of one of four CardBottom kinds. It only holds these values and computes
 * nothing.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.RichText

class DashboardCardModel(
    val account: Account,
    val isDefault: StateHolder<*>,
    val frontTitle: RichText,
    val firstLine: RichText,
    val secondLine: RichText?,
    val actionButtons: List<ContentDescriptorModel>,
    val primaryButton: ContentDescriptorModel?,
    val backTitle: String,
    val accountNumber: AccountNumberModel,
    val bottom: CardBottom,
    val isDefaultTestTag: String,
    val defaultIconContentDescriptor: AccessibilityProvider,
    val frontSwitchCardButtonModel: ContentDescriptorModel,
    val backSwitchCardButtonModel: ContentDescriptorModel,
    val testTag: String,
) {
    /**
     * Sealed, so a when over a bottom can list all four kinds with no else branch.
     */
    sealed class CardBottom {
        /** The bottoms under the names the account mapper builds them by. */
        companion object {
            /**
             * Qualified with CardBottom. so the call reaches the nested class's constructor, which
             * takes text, rather than this same-named function.
             */
            fun CardBottomText(value: RichText) = CardBottom.CardBottomText(text = value)

            /** A card's bottom: its issuer, its masked number as the name and its validity as the expiry. */
            fun CardBottomDetails(title: Card.Issuer, description: RichText, validity: RichText) =
                CardBottom.CardBottomDetails(issuer = title, name = description, expiry = validity)
        }

        class CardBottomNumber(
            val number: AccountNumberModel,
        ) : CardBottom()

        class CardBottomDetails(
            val issuer: Card.Issuer,
            val name: RichText,
            val expiry: RichText,
        ) : CardBottom()

        class CardBottomText(
            val text: RichText,
        ) : CardBottom()

        /**
         * A single object, so every empty bottom is the same instance.
         */
        object CardBottomEmpty : CardBottom()
    }
}
