package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferFormViews
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingContent
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.listOptionCheckbox
import pl.dorlelor.square.ui.screen.transfer.rows.AccountNumberRow
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientAddressRow
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientNameRow
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton

@Composable
fun RecipientDetails(model: TransferFormViews, onOpenRecipientPick: () -> Unit) {
    SectionCard {
        Column {
            InstantOnboardingContent(isVisible = model.header.isVisible) {
                ListHeader(text = model.header)
            }
            Separators.StartingLeft()
            // The recipient name input must be a TextInputModel and its icon an AwesomeIconModel;
            // any other type throws ClassCastException during composition.
            InstantOnboardingContent(isVisible = (model.recipientName.input as TextInputModel).isVisible) {
                RecipientNameRow(
                    model.recipientName.input as TextInputModel,
                    model.recipientName.icon as AwesomeIconModel,
                    onClick = onOpenRecipientPick
                )
            }
            Separators.StartingLeft()
            InstantOnboardingContent(isVisible = model.accountNumber.isVisible) {
                AccountNumberRow(model = model.accountNumber)
            }
            Separators.StartingLeft()
            // This row has no InstantOnboardingContent wrapper, so it is always shown whatever the
            // visibility flags.
            RecipientAddressRow(model = model.recipientAddress)
            // The option row and its separator appear only when the form provides one.
            model.option?.let {
                Separators.StartingLeft()
                listOptionCheckbox(model = it)
            }
        }
    }
}

// The form's views under the names this section reads: the recipient name is the input with its
// pick icon, the address is the address switch, and the option is the retry checkbox.
private val TransferFormViews.recipientName: InputWithIconButton get() = input
private val InputWithIconButton.icon: AwesomeIconModel get() = action
private val TransferFormViews.recipientAddress: SwitchInputModel get() = address
private val TransferFormViews.option: ToggleItem? get() = retryCheckbox

@Composable
private fun listOptionCheckbox(model: ToggleItem) = listOptionCheckbox(checkboxText = model)

// InstantOnboardingContent's model both keys the row for onboarding and decides whether it is drawn
// (a null model draws nothing), so this section passes it as isVisible: each row's own Keyed model.
private val pl.dorlelor.square.app.common.domain.Keyed.isVisible: pl.dorlelor.square.app.common.domain.Keyed get() = this

@Composable
private fun InstantOnboardingContent(isVisible: pl.dorlelor.square.app.common.domain.Keyed?, content: @Composable () -> Unit) =
    InstantOnboardingContent(model = isVisible, content = content)
