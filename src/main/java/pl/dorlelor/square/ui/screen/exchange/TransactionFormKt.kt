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
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.buttons.secondaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.overlay.OverlaySheetWrapper
import pl.dorlelor.square.ui.widget.exchange.BuySellSection
import pl.dorlelor.square.ui.widget.exchange.CurrentRate
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.ProductSourceDestinationPickerContent

@Composable
fun TransactionForm(
    model: TransactionFormView,
    onClick: (Placeholder) -> Unit,
    onCreateAccountClick: (Placeholder) -> Unit,
    onSelectSourceCurrencyClick: () -> Unit,
    onSelectDestinationCurrencyClick: () -> Unit,
    onDismiss: (() -> Unit)?
) {
    val focusManager = LocalFocusManager.current
    // animateContentSize makes height changes of the form animate instead of jumping, e.g. when
    // the overlay sheet or sections change size.
    Column(modifier = Modifier.animateContentSize()) {

        val overlaySheet = model.overlaySheet.collectAsState().value

        // Only the input sections sit inside the sheet wrapper; the confirm and resign buttons
        // below stay outside it.
        OverlaySheetWrapper(
            overlaySheet = overlaySheet,
            interactiveScreenOverlay = true,
            onDismiss = onDismiss
        ) {
            Column {
                with(model) {
                    BuySellSection(
                        buyAmountInputModel = buyAmount,
                        sellAmountInputModel = sellAmount,
                        buyCurrencyButtonModel = buyChangeCurrencyButton.collectAsState().value,
                        sellCurrencyButtonModel = sellChangeCurrencyButton.collectAsState().value,
                        swapButtonModel = swapButton,
                        onSell = onSelectSourceCurrencyClick,
                        onBuy = onSelectDestinationCurrencyClick
                    )

                    CurrentRate(
                        rate = currentExchangeRate.collectAsState().value,
                        title = currentExchangeRateInfo.collectAsState().value
                    )


                    ProductSourceDestinationPickerContent(
                        sourceModel = sourceModel,
                        destinationModel = destinationModel,
                        onSelectSourceItemClick = remember(onCreateAccountClick, model) {
                            SourceCurrencySelectListener(
                                onCreateAccountClick = onCreateAccountClick,
                                transactionFormView = model
                            )
                        },
                        onSelectDestinationItemClick = remember(onCreateAccountClick, model) {
                            DestinationCurrencySelectListener(
                                onCreateAccountClick = onCreateAccountClick,
                                transactionFormView = model
                            )
                        }
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(getPadding().section.bottom))
        ScreenComponent {
            // Not wrapped in remember, so a new listener is built on every recomposition of this
            // block.
            PrimaryFullWidthButtonModel(
                textAction = model.confirm,
                onClick = ItemSelectFocusListener(onClick, focusManager)
            )
        }

        ScreenComponent {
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
    fullColumnSkeleton(content = TransactionFormSingletons.lambda2)
}
