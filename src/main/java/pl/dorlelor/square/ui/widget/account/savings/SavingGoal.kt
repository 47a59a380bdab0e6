/*
 * Draws the card for an account screen amount section: a header with the section title, an amount
 * input whose confirmation is handled by the supplied behaviour, and a date row that opens a
 * picker. Title, amount, edit button and currency are plain model properties. The date is read
 * through collectAsState with a by delegate. The two private wrappers only rename arguments before
 * handing off to AmountConfirmableInput and the imported listRowDate.
 */
package pl.dorlelor.square.ui.widget.account.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.confirmableinput.AmountConfirmableInput
import pl.dorlelor.square.ui.widget.confirmableinput.ConfirmableInputBehaviour
import pl.dorlelor.square.ui.widget.confirmableinput.ConfirmableInput
import pl.dorlelor.square.ui.widget.list.date.listRowDate
import pl.dorlelor.square.ui.widget.list.header.ListHeader

/**
 * Beyond the date collection this composable holds no state of its own: confirming the amount and
 * opening the picker are both left to the caller.
 */
@Composable
fun SavingGoal(
    model: AccountScreenModel.AmountSection,
    confirmableInputBehaviour: ConfirmableInputBehaviour,
    onOpenDatePicker: () -> Unit,
) {
    ComponentCard {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            ListHeader(
                model.title
            )

            // Passes 0.dp, while the separator below the amount input keeps its default argument,
            // so the two separators in this card are drawn with different values.
            Separators.StartingLeft(0.dp)

            ConfirmableInput(
                model.amount,
                model.amountEditButton,
                model.currency,
                confirmableInputBehaviour
            )

            Separators.StartingLeft()

            // Because of the by delegate, date is the current CaptionedInput each time this
            // content composes, not the state holder.
            val date: CaptionedInput by model.date
                .collectAsState()
            // The named arguments date and onOpenDatePicker pick the private wrapper, which
            // forwards to the imported listRowDate as model and onClick.
            listRowDate(
                date = date,
                onOpenDatePicker = onOpenDatePicker
            )
        }
    }
}

/** The amount input with its edit button and currency, under the name this card calls it by. */
@Composable
private fun ConfirmableInput(
    model: TextInputModel,
    editButton: AwesomeIconModel,
    currency: String,
    confirmableInputBehaviour: ConfirmableInputBehaviour,
) = AmountConfirmableInput(model, editButton, currency, confirmableInputBehaviour)

/** The date row under the argument names this card passes: a tap opens the picker. */
@Composable
private fun listRowDate(date: CaptionedInput, onOpenDatePicker: () -> Unit) =
    listRowDate(model = date, onClick = onOpenDatePicker)
