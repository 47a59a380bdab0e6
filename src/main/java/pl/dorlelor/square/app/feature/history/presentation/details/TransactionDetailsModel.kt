package pl.dorlelor.square.app.feature.history.presentation.details

import pl.dorlelor.square.app.widget.HeaderDetailsModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.header.AmountHeader

/**
 * [TransactionDetailsModel] holds all required data to render transaction details screen
 */
class TransactionDetailsModel(
    val historyHeader: AmountHeader,
    val amountRow: HeaderDetailsModel?,
    val accountRow: HeaderDetailsModel?,
    val nameRow: HeaderDetailsModel?,
    val addressRow: HeaderDetailsModel?,
    val transactionInfo: HeaderDetailsModel,
    val actionButtonList: List<ActionButton>
) {

    /**
     *  [ActionButton] holds data required to perform a quick action
     */
    class ActionButton(
        val iconType: ActionIcon,
        val textButton: TextAction
    ) {
        /**
         * Tells the view which icon to draw for a quick action. Any when expression over this enum
         * without an else branch must also handle a newly added constant.
         */
        enum class ActionIcon {
            REPEAT_TRANSFER,
            REPLAY_WITH_TRANSFER,
            ADD_RECIPIENT,
            CONFIRMATION
        }
    }

    companion object {
        /**
         * The model under the names DetailsMapper builds it with. The screen shows the sections in
         * slot order (amount, account, name and address rows, then the transaction info), so the
         * receiver, sender, fee and tax sections fill those slots in that order, before the details.
         */
        operator fun invoke(
            header: AmountHeader,
            receiver: HeaderDetailsModel?,
            sender: HeaderDetailsModel?,
            fee: HeaderDetailsModel?,
            taxInfo: HeaderDetailsModel?,
            details: HeaderDetailsModel,
            actions: List<ActionButton>,
        ) = TransactionDetailsModel(header, receiver, sender, fee, taxInfo, details, actions)
    }
}
