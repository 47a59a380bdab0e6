/*
 * A selectable label for a product or account.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create.bridge

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

internal class ProductSource(
    val product: BaseProduct? = null,
    val accountNumber: AccountNumber? = null,
    name: String? = null,
) : SerializableLabel {

    /**
     * The id comes from the product's account number, not the accountNumber parameter, and it
     * falls back to "empty_id" when either is null.
     */
    override val id = product?.accountNumber?.number ?: "empty_id"

    /**
     * A null name becomes an empty string.
     */
    override val accountName = name.orEmpty()
}
