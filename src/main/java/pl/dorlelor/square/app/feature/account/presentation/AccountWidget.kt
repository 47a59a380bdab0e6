package pl.dorlelor.square.app.feature.account.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem

/**
 * The account screen's widget models, as the money box card (ui.widget.moneybox.MoneyBox) reads them.
 */
object AccountWidget {

    /**
     * The money box card: a header and subtitle, then one expandable row per related debit card.
     */
    class MoneyBoxModel(
        val title: RichText,
        val subtitle: RichText,
        val relatedCards: List<CardItem>,
    ) {
        /**
         * One related card: its row, the saving switch and, while saving is on, the amount slider.
         */
        class CardItem(
            val card: Card.RelatedDebitCard,
            val cardInfo: StatusImageListItem,
            val isInitiallyExpanded: Boolean,
            val savingLabel: TextValue,
            val switchModel: SwitchModel,
            val selectAmountLabel: TextValue,
            val currentlySelectedOptionIndex: StateHolder<Int>,
            val options: List<Option>,
        ) {
            class SwitchModel(val checked: StateHolder<Boolean>, val testTag: String)

            /** A slider stop, labelled one way when it is the selected stop and another way when not. */
            class Option(val selectedLabel: RichText, val unselectedLabel: RichText, val testTag: String)
        }
    }
}
