package pl.dorlelor.square.app.feature.mobilepayments

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.agreement.domain.Agreement

/** The product and agreements chosen for a new virtual card. */
data class VirtualCardProductSummary(
    val product: BaseProduct,
    val agreements: List<Agreement>,
    val cardType: CardType
)
