/*
 * Declares builders for the transaction history list, its pages and a single transaction's
 * details. TransactionHistoryDefaults can default the list's filters to null and its RichText to
 * the payments history tab title from Translations.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.history.Transaction;
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest;
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView;
import pl.dorlelor.square.app.feature.history.presentation.details.TransactionDetailsView;
import pl.dorlelor.square.app.feature.history.presentation.pages.HistoryPage;
import pl.dorlelor.square.app.feature.history.presentation.pages.TransactionPosition;
import pl.dorlelor.square.app.widget.RichText;

public interface TransactionHistoryPresentationFactory {
    HistoryPage createTransactionHistoryPagesPresentation(TransactionPosition transactionPosition);

    TransactionDetailsView createTransactionDetailsPresentation(Transaction.HistoryItem historyItem);

    /**
     * AppPresentationFactory2 also declares a separate one-argument createTransactionHistory that
     * takes filters only.
     */
    TransactionHistoryView createTransactionHistoryPresentation(TransactionHistoryRequest.Filters filters, RichText richText);

    abstract class TransactionHistoryDefaults {
        public static /* synthetic */ TransactionHistoryView createTransactionHistoryPresentation$default(TransactionHistoryPresentationFactory transactionHistoryPresentationFactory, TransactionHistoryRequest.Filters filters, RichText richText, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createTransactionHistoryPresentation");
            }
            if ((mask & 1) != 0) {
                filters = null;
            }
            if ((mask & 2) != 0) {
                // The default RichText is fetched from the PaymentsTranslations singleton on each
                // defaulted call rather than stored. For example, mask 3 calls the builder with
                // null filters and that title.
                richText = pl.dorlelor.square.lib.translations.Translations.PaymentsTranslations.INSTANCE.getPaymentsScreen().getHistoryTab().getTitle();
            }
            return transactionHistoryPresentationFactory.createTransactionHistoryPresentation(filters, richText);
        }
    }
}
