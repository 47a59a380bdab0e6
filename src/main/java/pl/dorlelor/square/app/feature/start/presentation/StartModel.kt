/*
 * Describes what the start screen shows: a header, a funds area, shortcuts and four text actions.
 * The funds area is a StateHolder of FundsState, a sealed type with three shapes. It can be
 * nothing, available funds with an optional expanded message or transaction list, or an
 * encouragement card with a collapsed line and expanded details. Several read-only properties only
 * return another field under a different name.
 */
package pl.dorlelor.square.app.feature.start.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.lib.translations.Translations

data class StartModel(
    val header: RichText = Translations.StartTranslations.home.header,
    val content: StateHolder<FundsState> = createReadOnlyValue(FundsState.Empty),
    val shortcuts: StateHolder<*>,
    val qrCodeLogin: TextAction,
    val signIn: TextAction,
    val atm: TextAction,
    val contact: TextAction,
) {

    sealed class FundsState {

        /**
         * A single shared instance, so every empty state compares equal to every other.
         */
        object Empty : FundsState()

        data class AvailableFunds(
            val amount: RichText,
            val message: RichText,
            val expandedContent: ExpandedContent?,
            val toggleButtonTestTag: Tag?,
        ) : FundsState() {

            sealed class ExpandedContent {

                data class Message(
                    val message: RichText,
                ) : ExpandedContent()

                data class Transactions(
                    val list: List<Transaction>,
                ) : ExpandedContent() {

                    /**
                     * Returns the same list instance as list, not a copy.
                     */
                    val transactions: List<Transaction> get() = list

                    data class Transaction(
                        val title: RichText,
                        val date: RichText,
                        val amount: RichText,
                    )
                }
            }
        }

        data class AvailableFundsEncouragement(
            val collapsed: RichText = Translations.StartTranslations.home.availableFunds.collapsedContent,
            val expanded: ExpandedContent,
            val toggleButtonTestTag: Tag = Tag.of("toggle_button")
        ) : FundsState() {

            /**
             * Both getters are aliases, so header always equals collapsed and details always
             * equals expanded.
             */
            val header: RichText get() = collapsed
            val details: ExpandedContent get() = expanded

            /**
             * content holds the message lines, one RichText each.
             */
            data class ExpandedContent(
                val subHeader: RichText = Translations.StartTranslations.home.availableFunds.expandedContent.subHeader,
                val content: List<RichText>,
                val bottomMessage: RichText = Translations.StartTranslations.home.availableFunds.expandedContent.close,
                val activateBalance: TextAction,
                val doNotShowAgain: TextButtonAction,
            ) {
                /**
                 * These getters only forward constructor fields, so a copy() that changes a field
                 * changes its alias with it.
                 */
                val left: RichText get() = subHeader
                val segments: List<RichText> get() = content
                val description: RichText get() = bottomMessage
                val primary: TextAction get() = activateBalance
                val button: TextButtonAction get() = doNotShowAgain
            }
        }
    }
}
