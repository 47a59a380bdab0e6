/*
 * Exposes a transaction's details as a DetailsScreen. The model is built once, at construction,
 * from the given entity and title, and getDetailsModel returns that same instance on every call.
 */
package pl.dorlelor.square.app.common.presentation.module

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.common.details.DetailsModel
import pl.dorlelor.square.app.feature.common.details.DetailsScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

class TransactionDetailsModulePresentation(entity: Placeholder, title: RichText) : BasePresentation(),
    DetailsScreen {
    private val details: DetailsModel = TransactionDetailsFactory.createDetails(entity, title)

    override fun getDetailsModel() = details
}
