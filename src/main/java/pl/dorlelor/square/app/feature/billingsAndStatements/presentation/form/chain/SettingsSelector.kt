package pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form.chain

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.billingsAndStatements.Settings

// Falls back to the first settings entry when no entry matches the product's account number
fun List<Settings>.findSettingsForProduct(product: BaseProduct?): Settings =
    (firstOrNull { it.product.accountNumber == product?.accountNumber }?.product ?: first().product)
        .let { selectedProduct ->
            groupBy { it.product.accountNumber }[selectedProduct.accountNumber]?.first()
        }
        ?: first()
