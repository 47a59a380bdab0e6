/*
 * Exposes one value Flow under several names; all six default methods return getValueFlow(), so an
 * implementer supplies only that method.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form;

public interface ValueFlowSource {
    /**
     * The only abstract member; every alias returns whatever this returns.
     */
    kotlinx.coroutines.flow.Flow getValueFlow();

    /** The same flow under the names the chains read it by. */
    default kotlinx.coroutines.flow.Flow getFlow() {
        return getValueFlow();
    }

    default kotlinx.coroutines.flow.Flow flow() {
        return getValueFlow();
    }

    default kotlinx.coroutines.flow.Flow asFlow() {
        return getValueFlow();
    }

    default kotlinx.coroutines.flow.Flow changes() {
        return getValueFlow();
    }

    default kotlinx.coroutines.flow.Flow getChanges() {
        return getValueFlow();
    }

    default kotlinx.coroutines.flow.Flow observe() {
        return getValueFlow();
    }
}
