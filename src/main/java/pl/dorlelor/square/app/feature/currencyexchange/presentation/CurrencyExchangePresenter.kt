/*
 * Builds the currency exchange screen as five tabs (rates, transaction form, order, notification,
 * history), invoking the supplied factory once per tab to create its presentation. It then
 * preselects the tab whose class matches initialTabItem. Rate interactions that carry a currency
 * or product become a TransactionTabConfiguration, which is pushed into the form tab's
 * presentation before the form tab is selected. Cancel from the form selects the rates tab
 * instead. All switching goes through the single TabSelection held in historyScreen, so the
 * callbacks depend on that property.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation

import kotlin.reflect.KClass
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.unsupported
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyExchangeRateInteraction
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.CurrencyExchangeTransactionFormInteraction
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.FormButtonAction
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionTabConfiguration
import pl.dorlelor.square.app.widget.TabSelection

internal class CurrencyExchangePresenter(
    initialTabItem: KClass<*>?,
    formTabConfiguration: TransactionTabConfiguration?,
    presentationFactory: () -> AppComponent
) : BasePresentation(), CurrencyExchangeContract {

    /**
     * The tabs are listed in display order, but the handlers below find them by type rather than
     * by index, so reordering this list does not break them.
     */
    override val historyScreen: ExchangeTabs = ExchangeTabs(
        TabSelection(
            listOf(
                ExchangeTabs.TabItem.RateTab(
                    presentationFactory().createCurrencyExchangeRate(::onAccountDetailAction)
                ),
                ExchangeTabs.TabItem.TransactionFormTab(
                    presentationFactory().createCurrencyExchangeTransactionForm(
                        config = formTabConfiguration,
                        onInteractionCompleted = ::onTransactionFromAction
                    )
                ),
                ExchangeTabs.TabItem.OrderTab(
                    presentationFactory().createCurrencyExchangeOrder()
                ),
                ExchangeTabs.TabItem.NotificationTab(
                    presentationFactory().createCurrencyExchangeNotification()
                ),
                ExchangeTabs.TabItem.HistoryTab(
                    presentationFactory().createCurrencyExchangeHistoryPresentation()
                )
            )
        ).apply {
            // selectTab runs only when initialTabItem is non-null and some tab is an instance of
            // it. For example, passing ExchangeTabs.TabItem.OrderTab::class selects the third tab,
            // while passing null or an unmatched class leaves selection untouched.
            initialTabItem?.let { selectedTab ->
                tabs.find { selectedTab.isInstance(it) }?.let {
                    /**
                     * Select initially set tab
                     */
                    selectTab(it)
                }
            }
        }
    )

    /**
     * Handle interaction coming from rates
     *
     * Passes the selected currency or product to the form
     */
    private fun onAccountDetailAction(interactionResult: CurrencyExchangeRateInteraction) {
        when (interactionResult) {
            is CurrencyExchangeRateInteraction.CurrencyItem -> {
                // A tapped currency item fills only the destination currency. Every other field of
                // the configuration stays at its constructor default.
                updateFormTab(
                    TransactionTabConfiguration(
                        destinationCurrency = interactionResult.currency
                    )
                )
            }
            is CurrencyExchangeRateInteraction.CurrencyLabel -> {
                // A tapped currency label fills the source side instead of the destination.
                updateFormTab(
                    TransactionTabConfiguration(
                        sourceCurrency = interactionResult.currency
                    )
                )
            }
            is CurrencyExchangeRateInteraction.ProductSelected -> {
                // A selected product is passed as the destination product, with currencies left at
                // their defaults.
                updateFormTab(
                    TransactionTabConfiguration(
                        destinationProduct = interactionResult.product
                    )
                )
            }
            is CurrencyExchangeRateInteraction.Loading -> {
                // noop
            }
            is CurrencyExchangeRateInteraction.Failed -> {
                // noop
            }
            is CurrencyExchangeRateInteraction.Retry -> {
                // noop
            }
            CurrencyExchangeRateInteraction.Unknown -> {
                // noop
            }
        }
    }

    /**
     * Once the form is resigned take user to rates tab
     */
    private fun onTransactionFromAction(interactionResult: CurrencyExchangeTransactionFormInteraction) {
        // Only Cancel switches to the rates tab; any other result is passed to unsupported.
        when (interactionResult) {
            // Cancel is matched by identity against the FormButtonAction.Cancel object.
            FormButtonAction.Cancel -> {

                // The first RateTab is selected. If the list holds no RateTab, nothing changes.
                historyScreen.tabs.tabs.firstNotNullOfOrNull { it as? ExchangeTabs.TabItem.RateTab }
                    ?.let {
                        historyScreen.tabs.selectTab(it)
                    }
            }
            else -> {
                // Every other form result is handed to unsupported with an empty block, and the
                // tab selection is not touched.
                interactionResult.unsupported {}
            }
        }
    }

    /**
     * Configuring happens before selecting, so the form already holds the new values when it comes
     * into view. If there is no TransactionFormTab, the configuration is dropped and the current
     * tab stays.
     */
    private fun updateFormTab(withConfiguration: TransactionTabConfiguration) {
        historyScreen.tabs.tabs.firstNotNullOfOrNull { it as? ExchangeTabs.TabItem.TransactionFormTab }
            ?.let {
                it.presentation.showResult(
                    withConfiguration
                )
                // Move to filled form
                historyScreen.tabs.selectTab(it)
            }
    }
}
