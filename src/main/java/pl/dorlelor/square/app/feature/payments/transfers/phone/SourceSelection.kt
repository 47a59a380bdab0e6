/*
 * Pairs the initially chosen source product with the full list of products offered for choosing.
 */
package pl.dorlelor.square.app.feature.payments.transfers.phone

import pl.dorlelor.square.app.common.domain.BaseProduct

class SourceSelection(
    val preselectedSource: BaseProduct,
    val allProducts: List<BaseProduct>,
)
