/*
 * Builders shared by the statements views: a guarded statements task made from a single item
 * widget, and a PdfView made from an item detail widget.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView;
import pl.dorlelor.square.app.widget.ItemsWidget;

public interface BillingsStatementsPresenter {

    GuardedTask buildStatementsResource(ItemsWidget.SingleItemWidget origin);

    PdfView buildPdfViewModel(ItemsWidget.ItemDetailWidget response);
}
