/*
 * Holds the ready-built content of the standing order details screen, filled by
 * StandingOrderDetailsMapper.buildScreenState; each list is already in display order and contains
 * no null entries.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.details

import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

class StandingOrderDetailsState(
    val screenTitle: RichText,
    val header: Header,
    val actionButtonList: List<ActionButtonModel>,
    val banner: IconStyle?,
    val primaryButton: Button?,
    val headerRow: ButtonHeader?,
    val remitter: List<StateProvider>,
    val recipient: List<StateProvider>,
    val transactionInfo: List<StateProvider>,
) {

    /**
     * Top summary of the order: recipient name, order name or title, and amount.
     */
    class Header(
        val name: RichText?,
        val orderName: RichText,
        val amount: RichText,
    )

    /**
     * Ids placed on the action buttons, one object for each operation the mapper can show, so a
     * tap can be matched to its operation.
     */
    sealed class ActionOption : CommonItem {
        object HistoryOption : ActionOption()
        object ChangeOption : ActionOption()
        object SuspendOption : ActionOption()
        object ResumeOption : ActionOption()
        object EndOption : ActionOption()
    }
}
