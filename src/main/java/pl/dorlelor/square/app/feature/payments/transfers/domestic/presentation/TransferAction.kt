/*
 * Models the actions a transfer screen can emit as a sealed CommonItem hierarchy, so a when over
 * TransferAction can cover every case. Dialog actions each carry a DialogPresentation, and the
 * picker action carries a SinglePickerView. Companion functions shaped like constructors accept
 * the other argument names callers use and map them onto the real properties.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation

import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreen
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView

sealed class TransferAction : CommonItem {

    /**
     * dialog is open, and each subclass redeclares it with override while passing the same value
     * to this parent, so reading it through either type gives the same object.
     */
    sealed class TransferDialogAction(open val dialog: DialogPresentation) : TransferAction() {

        class TransferFormDialogAction(
            override val dialog: DialogPresentation,
            val form: TransferMainPresenter,
        ) : TransferDialogAction(dialog)

        class FinanceDialogAction(
            override val dialog: DialogPresentation,
            val presentation: FinanceScreen,
        ) : TransferDialogAction(dialog)

        /**
         * The dialog is the first non-null of dialog and dialogPresentation, and the form is the
         * first non-null of draft, actionOnConfirm and data. For example, dialogPresentation = d
         * with data = f gives dialog d and form f, and if both dialog and dialogPresentation are
         * given, dialog is kept. If every name in a group is null, requireNotNull throws
         * IllegalArgumentException.
         */
        companion object {
            /** [TransferFormDialogAction] under the argument names the forms and validators pass: the dialog, and the form to open on confirm. */
            fun TransferFormDialogAction(
                dialog: DialogPresentation? = null,
                dialogPresentation: DialogPresentation? = null,
                draft: TransferMainPresenter? = null,
                actionOnConfirm: TransferMainPresenter? = null,
                data: TransferMainPresenter? = null,
            ) = TransferDialogAction.TransferFormDialogAction(
                dialog = requireNotNull(dialog ?: dialogPresentation),
                form = requireNotNull(draft ?: actionOnConfirm ?: data),
            )
        }
    }

    /**
     * Carries the single-choice picker to open; unlike the dialog actions, it holds no
     * DialogPresentation.
     */
    class PickerAction(val presentation: SinglePickerView) : TransferAction()

    companion object {
        /** [PickerAction] under the argument name the currency picker passes. */
        fun PickerAction(picker: SinglePickerView) = TransferAction.PickerAction(presentation = picker)
    }

}
