/*
 * Lays out the currency exchange form inside an optional overlay sheet: buy and sell amounts with
 * currency buttons, the current rate, a source and destination picker, then confirm and resign
 * buttons. All data comes from one TransactionFormView; some members are read through
 * collectAsState, others passed straight through. User actions leave through the callbacks, with
 * picker clicks rewritten to carry the source or destination id. Both buttons also clear focus.
 * TransactionFormLoading shows a skeleton instead.
 */
package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionFormView
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.OverlaySheet
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.buttons.secondaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.overlay.OverlaySheetWrapper
import pl.dorlelor.square.ui.widget.exchange.BuySellSection
import pl.dorlelor.square.ui.widget.exchange.CurrentRate
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.ProductSourceDestinationPicker

@Composable
fun TransactionForm(
    model: TransactionFormView,
    onClick: (Placeholder) -> Unit,
    onCreateAccountClick: (Placeholder) -> Unit,
    onSelectSourceCurrencyClick: () -> Unit,
    onSelectDestinationCurrencyClick: () -> Unit,
    onDismiss: (() -> Unit)?
) {
    // Read once here and shared by both button wrappers below.
    val focusManager = LocalFocusManager.current
    Column(modifier = Modifier.animateContentSize()) {

        // The cast is to a nullable type, so null reaches the wrapper as is; a value of another
        // type would throw ClassCastException.
        val overlaySheet = model.overlaySheet.collectAsState().value as OverlaySheet?

        OverlaySheetWrapper(
            overlaySheet = overlaySheet,
            withSidePadding = true,
            onClick = onDismiss
        ) {
            Column {
                with(model) {
                    // The currency button casts are non-nullable, so a null or other type throws.
                    // Selling maps to the source currency callback and buying to the destination
                    // one.
                    BuySellSection(
                        buyAmountInputModel = buyAmount,
                        sellAmountInputModel = sellAmount,
                        buyCurrencyButtonModel = buyChangeCurrencyButton.collectAsState().value as TextAction,
                        sellCurrencyButtonModel = sellChangeCurrencyButton.collectAsState().value as TextAction,
                        swapButtonModel = swapButton,
                        onSell = onSelectSourceCurrencyClick,
                        onBuy = onSelectDestinationCurrencyClick
                    )

                    // Both values must be non-null and of the cast types.
                    CurrentRate(
                        rate = currentExchangeRate.collectAsState().value as AccountNumberModel,
                        title = currentExchangeRateInfo.collectAsState().value as RichText
                    )


                    // Each listener is remembered against the callback and the model, so it is
                    // rebuilt only when either changes; it reads the model's id at click time.
                    ProductSourceDestinationPicker(
                        sourceModel = sourceModel,
                        destinationModel = destinationModel,
                        onCreateSourceAccountClickListener = remember(onCreateAccountClick, model) {
                            SourceCurrencySelectListener(
                                onCreateAccountClick = onCreateAccountClick,
                                transactionFormView = model
                            )
                        },
                        onCreateDestinationAccountClickListener = remember(onCreateAccountClick, model) {
                            DestinationCurrencySelectListener(
                                onCreateAccountClick = onCreateAccountClick,
                                transactionFormView = model
                            )
                        }
                    )
                }
            }
        }
        // Gap between the form and the buttons uses the section bottom padding.
        Spacer(modifier = Modifier.height(getPadding().section.bottom))
        ScreenComponent {
            // Unlike the picker listeners, these wrappers are created anew on every recomposition.
            PrimaryFullWidthButtonModel(
                model = model.confirm,
                onClick = ItemSelectFocusListener(onClick, focusManager)
            )
        }

        ScreenComponent {
            // Resign uses the same onClick as confirm, so the caller gets both clicks through one
            // callback.
            secondaryFullWidthButtonModel(
                model = model.resign,
                onClick = ItemSelectFocusRequester(
                    focusManager = focusManager,
                    onClick = onClick,
                )
            )
        }
    }
}

@Composable
fun TransactionFormLoading() {
    // Skeleton content comes from TransactionFormSingletons.content rather than being built here.
    fullColumnSkeleton(content = TransactionFormSingletons.content)
}
