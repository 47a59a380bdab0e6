package pl.dorlelor.square.app.common.presentation.uitl.form;

public interface ValidationStateSource {
    /**
     * Exposes validation state as a flow for collectors to observe.
     */
    kotlinx.coroutines.flow.Flow getValidationState();
}
