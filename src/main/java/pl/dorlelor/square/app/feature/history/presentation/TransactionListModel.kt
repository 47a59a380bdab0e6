/*
 * Plain holders for the transaction list: a screen model with header, filter, billings and
 * download controls, plus the ListSection and TransactionItem rows that TransactionSectionMapper
 * builds from history items. The filter and clear-filter buttons sit in StateHolder, and the clear
 * one may hold null.
 */
package pl.dorlelor.square.app.feature.history.presentation

import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransactionStatus
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button

class TransactionListModel(
    val sectionHeader: RichText,
    val filterButton: StateHolder<TextAction>,
    val filterTextInputModel: TextInputModel,
    val billingsButton: TextAction,
    val downloadTransactionSection: DownloadSection,
    val clearFilterButton: StateHolder<TextAction?>,
) {

    data class ListSection(
        val title: RichText,
        val transactions: List<TransactionItem>,
    ) : StateProvider {
        /**
         * This is a getter, so each read yields the divided-small preset instead of a stored
         * value.
         */
        override val spacing: ListItemSpacing get() = ListItemSpacing.presetDividedSmall()
    }

    /**
     * A StatusCard row where subtitle becomes the card description and badge its secondary
     * description, while the second card argument is always null.
     */
    class TransactionItem(
        id: Placeholder = Placeholder.create(),
        val transactionId: String,
        title: RichText,
        val subtitle: RichText,
        val badge: RichText? = null,
        amount: RichText,
        val transactionStatus: TransactionStatus,
        val transactionCategory: TransactionCategory,
        val action: TransactionAction? = null,
        val testTag: String = "",
        private val secondaryTag: String? = null,
    ) : StatusCard(
        id = id,
        null,
        title = title,
        description = subtitle,
        secondaryDescription = badge,
        amount = amount,
        testTag = testTag,
    ), Keyed {

        /**
         * This is non-null only when a secondary tag was given, and the mapper gives one solely to
         * the first dated row.
         */
        override val key: String? get() = secondaryTag

        /**
         * Spreadable holds a tappable Button and Spread holds only text; rows with neither have a
         * null action.
         */
        sealed class TransactionAction {

            data class Spreadable(
                val button: Button,
            ) : TransactionAction()

            data class Spread(
                val text: RichText,
            ) : TransactionAction()
        }
    }

    /**
     * Header text, body text and a single action button for the download part of the list.
     */
    class DownloadSection(
        val headerText: RichText,
        val contentText: RichText,
        val button: TextAction,
    )
}
