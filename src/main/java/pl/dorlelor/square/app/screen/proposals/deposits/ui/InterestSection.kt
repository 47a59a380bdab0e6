/*
 * Draws the deposit form's interest card with a header, an info row, and the frequency and
 * payout-account pickers. The payout-day picker and the currency infotip appear only while their
 * flows hold a non-null value. The second overload adapts a Placeholder callback by casting each
 * value the infotip emits to Placeholder.
 */
package pl.dorlelor.square.app.screen.proposals.deposits.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateForm
import pl.dorlelor.square.app.screen.proposals.deposits.InfoTipCurrencyExchange
import pl.dorlelor.square.app.widget.lists.base.KeyedEntry
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.util.collectAsUiState
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.row.IconRow
import pl.dorlelor.square.ui.widget.picker.DropdownPicker

@Composable
fun InterestSection(
    model: DepositCreateForm.InterestModel,
    onInfotipButtonClick: (Any?) -> Unit
) {
    ComponentCard {
        Column {
            model.header.Widget()
            model.interestInfo.IconRow()
            DropdownPicker(model.interestFrequencyPicker)
            // The flow is collected as state, so when it switches to null the day picker
            // disappears and the account picker moves up.
            model.interestDayPayoutPicker.collectAsUiState().value?.let {
                DropdownPicker(it)
            }
            DropdownPicker(model.interestPayoutAccountPicker)
            // Like the day picker, the infotip is shown only while its flow is non-null; its
            // button clicks go to onInfotipButtonClick.
            model.currencyInfotip.collectAsUiState().value?.let {
                InfoTipCurrencyExchange(it, onInfotipButtonClick)
            }
        }
    }
}

/**
 * The section under the parameter the deposit screen passes: the infotip's button hands on the
 * Placeholder it emits (the bordered infotip's action).
 */
@JvmName("InterestSectionOnInfotipClick")
@Composable
fun InterestSection(
    model: DepositCreateForm.InterestModel,
    onInfotipClick: (Placeholder) -> Unit,
) = InterestSection(model, onInfotipButtonClick = { onInfotipClick(it as Placeholder) })
