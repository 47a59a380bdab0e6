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
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInputWidget
import pl.dorlelor.square.ui.widget.list.styleguide.input.Widget
import pl.dorlelor.square.ui.widget.picker.DropdownPicker

@Composable
fun DepositCreateMainSection(
    model: DepositCreateForm,
    onInfotipButtonClick: (pl.dorlelor.square.app.widget.Placeholder) -> Unit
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
            model.currencyInfotip.collectAsUiState().value?.let {
                InfoTipCurrencyExchange(
                    infotip = it,
                    onEntity = onInfotipButtonClick
                )
            }
            model.payLaterInfotip.collectAsUiState().value?.let {
                InfoTipCurrencyExchange(
                    infotip = it,
                    onEntity = onInfotipButtonClick
                )
            }
            Separators.ListVertical()
            LabelInput(inputModel = model.customName)
            // Each optional row draws its own separator inside let, so an absent row leaves no
            // stray divider.
            model.accountPicker?.let {
                Separators.ListVertical()
                Picker(pickerWidget = it)
            }
            model.feeField?.let {
                Separators.ListVertical()
                TextInputWidget(inputModel = it)
            }
            // Interest amount is always shown, with no separator before it.
            InfoTipCurrencyExchangeInfoView(
                infotip = model.interestAmount
            )
            model.percentage.let {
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
    DepositCreateMainSection(model, onInfotipClick)

/** The divider between the rows of a form card, as the deposit form's other cards draw it (NewFundsSectionView, RenewableSectionView). */
@Composable
private fun Separators.ListVertical() = StartingLeft()

// The main card's rows in the forms it draws them.

/** The amount: the input with its label (the currency) at the end of its field, as the label input styleguide draws it. */
@Composable
private fun Input(inputModel: pl.dorlelor.square.app.widget.TextInputItem) {
    inputModel.Widget()
}

/** A labelled input with nothing beside its field (the label input styleguide's input). */
@Composable
private fun LabelInput(inputModel: pl.dorlelor.square.app.widget.TextInputModel) =
    pl.dorlelor.square.ui.view.input.InputLabel(inputModel) {}

/** The account picker: the product picker row of a picker widget. */
@Composable
private fun Picker(pickerWidget: pl.dorlelor.square.app.widget.PickerWidget) =
    pl.dorlelor.square.ui.widget.picker.ProductPicker(pickerWidget)

@Composable
private fun TextInputWidget(inputModel: pl.dorlelor.square.app.widget.TextInputModel) = TextInputWidget(data = inputModel)

/** A currency infotip of the card; its button hands on its action. */
@Composable
private fun InfoTipCurrencyExchange(
    infotip: pl.dorlelor.square.app.widget.lists.BorderedTextItem,
    onEntity: (pl.dorlelor.square.app.widget.Placeholder) -> Unit,
) = InfoTipCurrencyExchange(infotip) { onEntity(it as pl.dorlelor.square.app.widget.Placeholder) }

/** An information row of the card (the interest amount): a separator, then the item as its labelled input. */
@Composable
private fun InfoTipCurrencyExchangeInfoView(infotip: pl.dorlelor.square.app.widget.TextInputItem?) {
    if (infotip == null) return
    Separators.StartingLeft()
    Input(inputModel = infotip)
}

/** An information row of the card (the deduction): a separator, then the field as a labelled input. */
@Composable
private fun InfoTipCurrencyExchangeInfoView(infotip: pl.dorlelor.square.app.widget.TextInputModel) {
    Separators.StartingLeft()
    LabelInput(infotip)
}
