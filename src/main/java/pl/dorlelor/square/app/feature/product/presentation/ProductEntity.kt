package pl.dorlelor.square.app.feature.product.presentation

import pl.dorlelor.square.app.widget.Placeholder

/**
 * Actions of the product name row's button, each mapped to a ProductState by handleAction.
 */
sealed class ProductEntity : Placeholder {
    object Edit : ProductEntity()
    object Cancel : ProductEntity()
    object Save : ProductEntity()
}
