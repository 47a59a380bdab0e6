/*
 * Supplies the payments screen's title text and the tab entries shown under it. Each TitleHeader
 * subtype pairs one tab view with that tab's translated title, exposed as the TabSelection.TabItem
 * title.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledHistoryView
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketScreen
import pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs.TransferTabsView
import pl.dorlelor.square.app.feature.recipients.presentation.defined.DefinedRecipientsView
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

class TransferTitleProvider {

    /**
     * Read once, when the provider is constructed; getTitleSource returns this same value on every
     * call.
     */
    private val title = Translations.PaymentsTranslations.paymentsScreen.title

    fun getTitleSource(): RichText {
        return title
    }

    /**
     * Sealed, so the set of tabs is closed at five headers. Each header fixes its own title in the
     * superclass call; callers only choose which view to wrap.
     */
    sealed class TitleHeader(
        override val title: RichText,
    ) : TabSelection.TabItem {

        class TabsHeader(val presentation: TransferTabsView)
            : TitleHeader(Translations.PaymentsTranslations.paymentsScreen.transfersTab.title)

        class HistoryHeader(val presentation: TransactionHistoryView)
            : TitleHeader(Translations.PaymentsTranslations.paymentsScreen.historyTab.title)

        class ScheduledHeader(val presentation: ScheduledHistoryView)
            : TitleHeader(Translations.PaymentsTranslations.paymentsScreen.scheduledTransfersTab.title)

        class BasketHeader(val presentation: BasketScreen)
            : TitleHeader(Translations.PaymentsTranslations.paymentsScreen.paymentsBasketTab.title)

        class DefinedRecipientsHeader(val presentation: DefinedRecipientsView)
            : TitleHeader(Translations.PaymentsTranslations.paymentsScreen.recipientsTab.title)
    }

}
