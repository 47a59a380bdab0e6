/*
 * Declares the select-validation-method screen contract: a lifecycle owner exposing the methods
 * model and an init that yields a validation result.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface SelectValidationMethodScreen extends LifecycleOwner {
    public abstract TicketsSelectValidationMethodModel getMethods();

    public abstract ValidationResult init(Placeholder entity);
}
