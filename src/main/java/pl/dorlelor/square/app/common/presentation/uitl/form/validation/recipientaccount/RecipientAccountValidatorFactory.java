/*
 * Turns a recipient's info into a RichText through its single method.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount;

import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo;
import pl.dorlelor.square.app.widget.RichText;

public interface RecipientAccountValidatorFactory {
    RichText createValidator(RecipientInfo recipientInfo);
}
