/*
 * Edit screen for a VAT basket item, exposing guarded title and amount tasks and a rich-text
 * widget.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.BasketEditScreen;
import pl.dorlelor.square.app.widget.RichText;

public interface VatBasketEditScreen extends BasketEditScreen {
    GuardedTask getTitle();

    GuardedTask getAmount();

    RichText getWidget();
}
