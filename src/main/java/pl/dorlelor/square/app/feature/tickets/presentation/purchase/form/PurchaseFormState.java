/*
 * Holds whether the purchase form is submitting, starting at false. The mutable flow is private
 * and setSubmitting is its only writer; readers get a read-only view of the same flow, and setting
 * the current value again emits nothing new.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.form;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PurchaseFormState {
    private final MutableStateFlow submitting = StateFlowKt.MutableStateFlow(false);
    private final StateFlow isSubmitting = FlowKt.asStateFlow(submitting);


    public final void setSubmitting(boolean value) {
        submitting.setValue(value);
    }

    public final StateFlow getSubmitting() {
        return isSubmitting;
    }

}
