package pl.dorlelor.square.app.common.presentation.uitl.form;

public interface ValidationStateSource {
    /**
     * Exposes validation state as a flow for collectors to observe.
     */
    kotlinx.coroutines.flow.Flow getValidationState();

    /** The same flow under the names the chains read it by. */
    default kotlinx.coroutines.flow.Flow getFlow() {
        return getValidationState();
    }

    default kotlinx.coroutines.flow.Flow flow() {
        return getValidationState();
    }

    default kotlinx.coroutines.flow.Flow asFlow() {
        return getValidationState();
    }

    default kotlinx.coroutines.flow.Flow valueFlow() {
        return getValidationState();
    }

    /** The property form of {@link #valueFlow()} ({@code source.valueFlow}), as the history chains read it. */
    default kotlinx.coroutines.flow.Flow getValueFlow() {
        return getValidationState();
    }

    default kotlinx.coroutines.flow.Flow validationState() {
        return getValidationState();
    }

    /** The state of a text field's source (the field's text), as the proposals filter reads it. */
    @SuppressWarnings("unchecked")
    default kotlinx.coroutines.flow.Flow<String> getTextFlow() {
        return (kotlinx.coroutines.flow.Flow<String>) getValidationState();
    }
}
