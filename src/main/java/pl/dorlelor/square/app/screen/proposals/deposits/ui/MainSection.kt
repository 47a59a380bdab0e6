package pl.dorlelor.square.app.screen.proposals.deposits.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateForm
import pl.dorlelor.square.app.screen.proposals.deposits.InfoTipCurrencyExchange
import pl.dorlelor.square.app.screen.proposals.deposits.InfoTipCurrencyExchangeInfoView
import pl.dorlelor.square.app.widget.lists.base.KeyedEntry
import pl.dorlelor.square.ui.util.collectAsUiState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.input.Input
import pl.dorlelor.square.ui.widget.list.styleguide.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.input.LabelInput
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInputWidget
import pl.dorlelor.square.ui.widget.picker.DropdownPicker
import pl.dorlelor.square.ui.widget.picker.Picker

@Composable
fun DepositCreateMainSection(
    model: DepositCreateForm,
    onInfotipButtonClick: (KeyedEntry) -> Unit
) {
    ComponentCard {
        Column {
            ListHeader(model.formHeader)
            Separators.ListVertical()
            Input(
                inputModel = model.amount,
            )
            Separators.ListVertical()
            // Frequency and duration pickers are plain nullable fields, so their presence is fixed
            // by the model instance rather than observed.
            model.frequencyPicker?.let {
                DropdownPicker(it)
            }
            model.durationPicker?.let {
                DropdownPicker(it)
            }
            // Agreements and return product are observed values. Null hides the infotip, and a
            // change recomposes the card.
            model.agreements.collectAsUiState().value?.let {
                InfoTipCurrencyExchange(
                    infotip = it,
                    onEntity = onInfotipButtonClick
                )
            }
            model.returnProduct.collectAsUiState().value?.let {
                InfoTipCurrencyExchange(
                    infotip = it,
                    onEntity = onInfotipButtonClick
                )
            }
            Separators.ListVertical()
            LabelInput(inputModel = model.customName)
            // Each optional row draws its own separator inside let, so an absent row leaves no
            // stray divider.
            model.returnCurrencyInfotip?.let {
                Separators.ListVertical()
                Picker(pickerWidget = it)
            }
            model.wrongAccountRelationInfotip?.let {
                Separators.ListVertical()
                TextInputWidget(inputModel = it)
            }
            // Interest amount is always shown, with no separator before it.
            InfoTipCurrencyExchangeInfoView(
                infotip = model.interestAmount
            )
            model.payLaterInfotip?.let {
                Separators.ListVertical()
                LabelInput(it)
            }
            model.deductionField?.let {
                InfoTipCurrencyExchangeInfoView(
                    infotip = it
                )
            }
        }
    }
}

/**
 * [DepositCreateMainSection] under the name and argument the deposit form screen calls it by: the infotip's button hands
 * on its action, a [pl.dorlelor.square.app.widget.Placeholder], as the form's other sections pass it (InterestSection,
 * RenewableSectionView).
 */
@Composable
fun MainSection(model: DepositCreateForm, onInfotipClick: (pl.dorlelor.square.app.widget.Placeholder) -> Unit) =
    DepositCreateMainSection(model) { onInfotipClick(it as pl.dorlelor.square.app.widget.Placeholder) }

/** The divider between the rows of a form card, as the deposit form's other cards draw it (NewFundsSectionView, RenewableSectionView). */
@Composable
private fun Separators.ListVertical() = StartingLeft()
