package pl.dorlelor.square.app.feature.product.repository;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.common.domain.CodedValue;

public interface ProductSyncRepository {
    /**
     * Suspend-style update of a product flag for the product the coded value names.
     */
    Object updateProductFlag(boolean flag, CodedValue data, Continuation continuation);
}
