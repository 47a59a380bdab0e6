package pl.dorlelor.square.app.common.domain

/**
 * The product a purchase starts with: one chosen before the form opened, none, or a choice the user
 * cleared.
 */
sealed class PurchaseSelection {
    data class PreselectedProduct(val product: Any?) : PurchaseSelection()

    object NoneSelection : PurchaseSelection()

    object ClearedSelection : PurchaseSelection()
}
