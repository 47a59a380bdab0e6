/*
 * Loads one product by id as a suspend-style call and also passes an identifiable placeholder.
 */
package pl.dorlelor.square.app.feature.product.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

public interface ProductRepository {
    Object loadProduct(IdentifiablePlaceholder identifiablePlaceholder, String productId, Continuation continuation);
}
