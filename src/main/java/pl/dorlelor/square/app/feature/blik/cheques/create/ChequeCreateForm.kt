/*
 * Groups the cheque-creation widgets into two renderable item lists, the input fields and the
 * confirm button, and exposes the form's five input errors through the error-container interface.
 * The form is its own error parent, and its children are read from the field widgets whenever they
 * are asked for. Both nested companion `invoke` operators rename arguments and forward them to the
 * constructors.
 */
package pl.dorlelor.square.app.feature.blik.cheques.create

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.createStateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

class ChequeCreateForm(
    val form: ChequeFormFields,
    val buttons: ConfirmButtons,
) : ErrorSource, ErrorContainer {

    /**
     * A state holder of nullable values, created once for each form instance.
     */
    override val details: ReadOnlyStateHolder<*> = createStateHolder<Any?>()

    /**
     * The form names itself as its parent, so its error hierarchy starts and ends at this object.
     */
    override val parent: ErrorSource = this

    /**
     * The getter builds a new list on each read, in on-screen order. The amount field contributes
     * its inner `input` and each password widget its `password`. The header, info text and confirm
     * button are left out.
     */
    override val children: List<AppError> get() =
        listOf(
            form.title,
            form.time,
            form.amount.input,
            form.password.password,
            form.passwordRepeat.password,
        )

    /**
     * Wraps the single confirm button so it can be rendered as its own list section, apart from
     * the fields.
     */
    class ConfirmButtons(private val confirm: Button) : ItemsProvider {
        override val items get() = listOf<ListItem>(confirm)
    }

    /**
     * The header and info text are private because they are only rendered, while the five public
     * fields are read for errors.
     */
    class ChequeFormFields(
        private val header: ButtonHeader,
        val title: TextInputModel,
        val time: PickerWidget,
        val amount: TextInputItem,
        private val info: BorderedTextItem,
        val password: MaskedPassword,
        val passwordRepeat: MaskedPassword,
    ) : ItemsProvider {
        /**
         * This order is the display order. The info text sits between the amount and the two
         * password fields.
         */
        override val items get() = listOf<ListItem>(
            header,
            title,
            time,
            amount,
            info,
            password,
            passwordRepeat,
        )

        /** The fields under the argument names the cheque form presenter passes: description, expiry, info and the two PIN chains. */
        companion object {
            // Arguments map by position: description becomes title, expiry becomes time, infoText
            // becomes info, firstChain becomes password and secondChain becomes passwordRepeat.
            operator fun invoke(
                header: ButtonHeader,
                description: TextInputModel,
                expiry: PickerWidget,
                amount: TextInputItem,
                infoText: BorderedTextItem,
                firstChain: MaskedPassword,
                secondChain: MaskedPassword,
            ) = ChequeFormFields(header, description, expiry, amount, infoText, firstChain, secondChain)
        }
    }

    /** The form under the argument names the cheque form presenter passes: the fields and the confirm button. */
    companion object {
        /**
         * Forwards by name: fields becomes form and confirmButtons becomes buttons.
         */
        operator fun invoke(fields: ChequeFormFields, confirmButtons: ConfirmButtons) = ChequeCreateForm(form = fields, buttons = confirmButtons)
    }
}
