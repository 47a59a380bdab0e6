/*
 * Edit screen for a domestic basket item, with guarded title and amount tasks and a rich-text
 * widget, the same shape as the VAT screen.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.BasketEditScreen;
import pl.dorlelor.square.app.widget.RichText;

public interface DomesticBasketEditScreen extends BasketEditScreen {
    GuardedTask getTitle();

    GuardedTask getAmount();

    RichText getWidget();
}
