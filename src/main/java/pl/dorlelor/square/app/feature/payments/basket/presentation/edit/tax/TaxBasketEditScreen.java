/*
 * Edit screen for a tax basket item: besides the guarded title and amount and the rich-text widget
 * shared with the other edit screens, it adds a single recipient picker and guarded tasks for the
 * rate label and tax summary.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.BasketEditScreen;
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView;
import pl.dorlelor.square.app.widget.RichText;

public interface TaxBasketEditScreen extends BasketEditScreen {
    GuardedTask getTitle();

    GuardedTask getAmount();

    SingleRecipientPickerView getRecipientPicker();

    GuardedTask getRateLabel();

    GuardedTask getTaxSummary();

    RichText getWidget();
}
