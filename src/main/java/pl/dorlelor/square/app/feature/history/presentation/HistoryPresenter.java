/*
 * Contract for the history screen's presenter: six abstract getters return the view, an enabled
 * flag, a guarded task, and per-placeholder pages, events and spread screens. The default methods
 * only forward to those getters, so an implementation needs to supply just the getters. Overriding
 * an alias separately would make it disagree with its getter.
 */
package pl.dorlelor.square.app.feature.history.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen;
import pl.dorlelor.square.app.feature.history.presentation.pages.HistoryPage;
import pl.dorlelor.square.app.widget.Placeholder;

public interface HistoryPresenter {

    TransactionHistoryView getView();

    boolean isEnabled();

    HistoryPage getPage(Placeholder placeholder);

    HistoryEvent getEvent(Placeholder placeholder);

    GuardedTask getTask();

    SpreadScreen getSpreadScreen(Placeholder placeholder);

    // The same members under the names TransactionHistoryPresenter writes them with; each hands on to its getter.

    default HistoryEvent mapEntity(Placeholder placeholder) {
        return getEvent(placeholder);
    }

    default HistoryPage createItemPage(Placeholder placeholder) {
        return getPage(placeholder);
    }

    default SpreadScreen createCardSpread(Placeholder placeholder) {
        return getSpreadScreen(placeholder);
    }

    default TransactionHistoryView createSpreadFactory() {
        return getView();
    }

    default GuardedTask observeState() {
        return getTask();
    }
}
