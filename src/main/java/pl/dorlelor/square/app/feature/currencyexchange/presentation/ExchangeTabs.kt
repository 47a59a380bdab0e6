/*
 * Wraps the exchange screen's TabSelection together with its translated title. TabItem is a sealed
 * set of five tab kinds, each pairing a translated title with the presentation that drives its
 * content. Each kind also exposes that presentation under a second, kind-specific name.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation

import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.CurrencyExchangeHistoryContract
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.CurrencyExchangeNotificationView
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.CurrencyExchangeOrderView
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyExchangeRateView
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionFormView2
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

class ExchangeTabs(val tabs: TabSelection) {

    val title = Translations.currencyExchange.screen.title

    /**
     * Being sealed lets callers pick a tab by its type, as the presenter does with as? casts over
     * the tab list.
     */
    sealed class TabItem(override val title: RichText) : TabSelection.TabItem {

        class RateTab(val presentation: CurrencyExchangeRateView) :
            TabItem(Translations.currencyExchange.screen.rateTab) {
            /** [presentation] under the name the exchange screen reads it by. */
            val ratePresentation get() = presentation
        }

        class TransactionFormTab(val presentation: TransactionFormView2) :
            TabItem(Translations.currencyExchange.screen.transactionTab) {
            /**
             * Every read returns the same object as presentation. This holds for each
             * kind-specific getter below.
             */
            val formPresentation get() = presentation
        }

        class OrderTab(val presentation: CurrencyExchangeOrderView) :
            TabItem(Translations.currencyExchange.screen.orderTab) {
            val orderPresentation get() = presentation
        }

        class NotificationTab(val presentation: CurrencyExchangeNotificationView) :
            TabItem(Translations.currencyExchange.screen.notificationTab) {
            val notificationPresentation get() = presentation
        }


        class HistoryTab(val presentation: CurrencyExchangeHistoryContract) :
            TabItem(Translations.currencyExchange.screen.historyTab) {
            val historyPresentation get() = presentation
        }
    }
}
