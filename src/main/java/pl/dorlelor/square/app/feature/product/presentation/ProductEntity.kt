/*
 * The three actions the product name editor handles: start editing, cancel, and save.
 */
package pl.dorlelor.square.app.feature.product.presentation

import pl.dorlelor.square.app.common.domain.CommonItem

sealed class ProductEntity : CommonItem {
    object Edit : ProductEntity()
    object Cancel : ProductEntity()
    object Save : ProductEntity()
}
