/*
 * Contract for the transaction history screen, which is both an action presentation and a
 * lifecycle owner. It starts loading from a request as a guarded task and exposes the request
 * state, content, title and offer banner task. It also builds the child presentations it hosts:
 * item pages and card screens per placeholder, plus statements, filters and PDF views.
 * resetFilters and reload are commands that return nothing.
 */
package pl.dorlelor.square.app.feature.history.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsView;
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen;
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest;
import pl.dorlelor.square.app.feature.history.presentation.filters.HistoryFiltersView;
import pl.dorlelor.square.app.feature.history.presentation.pages.HistoryPage;
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface TransactionHistoryView extends ActionPresentation, LifecycleOwner {

    GuardedTask load(TransactionHistoryRequest request);

    GuardedTask createOfferBanner();

    StateHolder getRequestState();

    HistoryPage createHistoryItemPresentation(Placeholder placeholder);

    BillingsStatementsView createStatementsPresentation();

    HistoryFiltersView createFiltersPresentation();

    SpreadScreen createCardPresentation(Placeholder placeholder);

    TransactionListModel getContent();

    PdfView createPdfPresentation();

    /**
     * Resolves a placeholder to the history event the screen acts on.
     */
    HistoryEvent mapEntityAction(Placeholder placeholder);

    RichText getTitle();

    void resetFilters();

    void reload();
}
