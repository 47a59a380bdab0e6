package pl.dorlelor.square.app.common.presentation.uitl.form;

public interface ValueFlowSource {
    /**
     * Field values are exposed as a flow that collectors subscribe to.
     */
    kotlinx.coroutines.flow.Flow getValueFlow();
}
