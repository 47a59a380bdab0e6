package pl.dorlelor.square.app.feature.product.repository;

import kotlin.coroutines.Continuation;

public interface ProductSyncRepository {
    /**
     * Suspend-style update of a product flag along with an untyped data payload.
     */
    Object updateProductFlag(boolean flag, Object data, Continuation continuation);
}
