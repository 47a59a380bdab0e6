/*
 * Treats the transfer info screen as a form validator source, and adds a static helper that
 * returns a view's validation flow as a raw Flow.
 */
package pl.dorlelor.square.app.feature.payments.transfers.info;

import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource;
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource;

public interface TransferInfoView extends FormValidatorSource {


    public abstract class FormDefaults {
        // Delegates to the default implementation of FormValidatorSource.
        public static kotlinx.coroutines.flow.Flow getFormFlow(TransferInfoView view) {
            return view.getValidationFlow();
        }
    }
}
