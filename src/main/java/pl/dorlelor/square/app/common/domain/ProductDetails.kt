/*
 * Shared contract for models known by a product id.
 */
package pl.dorlelor.square.app.common.domain

interface ProductDetails {
    /**
     * Non-null, unlike Keyed's optional key.
     */
    val productId: String
}
