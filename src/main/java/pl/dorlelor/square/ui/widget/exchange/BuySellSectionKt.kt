/*
 * Lays out a currency exchange input area as a buy amount card, a swap button and a sell amount
 * card, plus a placeholder version with the same shape for use while data loads. Both cards read
 * their values and actions from the passed models. shouldShowLabel picks the input style for both
 * cards at once: a labelled text field, or an amount field with a currency button.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.SizeTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.SwapButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.amount.AmountWithCurrencyInput
import pl.dorlelor.square.ui.view.input.amount.AmountWithCurrencyInputLoading
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.styleguide.input.Widget

/**
 * The three parts are emitted as siblings with no container of their own, so the caller's layout
 * decides how they stack, and modifier reaches only the swap button.
 */
@Composable
fun BuySellSection(
    modifier: Modifier = Modifier,
    buyAmountInputModel: TextInputModel,
    sellAmountInputModel: TextInputModel,
    buyCurrencyButtonModel: TextAction,
    sellCurrencyButtonModel: TextAction,
    swapButtonModel: TextButtonAction,
    onBuy: () -> Unit = {},
    onSell: () -> Unit = {},
    shouldShowLabel: Boolean = false
) {
    ScreenComponent {
        ComponentCard {
            // In the labelled style the currency button's text is used only as a label and onBuy
            // is never passed on, so no tap can fire it.
            if (shouldShowLabel) {
                TextInputItem(
                    label = buyCurrencyButtonModel.text,
                    input = buyAmountInputModel
                ).Widget()
            } else {
                AmountWithCurrencyInput(
                    model = buyAmountInputModel,
                    currencyButton = buyCurrencyButtonModel,
                    onCurrencyClick = onBuy
                )
            }
        }
    }
    // Arguments are passed by position, and the click lambda forwards to the model's own onClick.
    SwapButton(
        modifier,
        swapButtonModel,
        swapButtonModel.textButton,
        { swapButtonModel.onClick() }
    )

    // The sell card repeats the buy card's logic with the sell models and onSell.
    ScreenComponent {
        ComponentCard {
            if (shouldShowLabel) {
                TextInputItem(
                    label = sellCurrencyButtonModel.text,
                    input = sellAmountInputModel
                ).Widget()
            } else {
                AmountWithCurrencyInput(
                    model = sellAmountInputModel,
                    currencyButton = sellCurrencyButtonModel,
                    onCurrencyClick = onSell
                )
            }
        }
    }
}

@Composable
fun BuySellSectionLoading() {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        SectionCard(content = {
            AmountWithCurrencyInputLoading()
        })
        Shimmer(
            modifier = Modifier
                .padding(
                    vertical = getPadding().spacing.paddingMedium
                )
                .height(SizeTokens.shimmerLineHeight)
                .width(width = 150.dp)
        )
        SectionCard(content = { AmountWithCurrencyInputLoading() })
    }
}
