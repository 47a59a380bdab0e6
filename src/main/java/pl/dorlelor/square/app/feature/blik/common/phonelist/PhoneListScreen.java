package pl.dorlelor.square.app.feature.blik.common.phonelist;

import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator;

/**
 * UI for blik phone lists
 */
public interface PhoneListScreen {

    /**
     * Cached domain state.
     */
    StateHolder getDomainState();

    /**
     * Validator for form to validate individual fields.
     */
    FormFieldValidator getValidator();
}
