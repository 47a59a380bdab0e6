package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.action.ActionItem

/**
 * The entities a result button hands back to name where it leads: the currency exchange market or the
 * exchange transaction after an exchange, the product a deposit result goes back to.
 */
object Destinations {
    sealed class Entity : ActionItem {
        object AuthorizedMarket : Entity()
        object Transaction : Entity()
    }

    object Product {
        enum class ProductType : ActionItem { DEPOSIT }
    }
}
