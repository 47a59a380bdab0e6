/*
 * Holds everything a standing-order summary shows and turns it into the authorization action:
 * adding a named new order, or confirming an existing one.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.payments.standingorders.IntervalType
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.widget.IconStyle

data class StandingOrderSummary(
    val name: String,

    val periodType: IntervalType,
    val frequency: String,
    val tryToRepeatTransfer: Boolean,
    val startDate: LocalDate,
    val endDate: LocalDate?,

    val dispositionInName: String,
    val commonSummary: TransferSummary,

    val sourceRelatedProductInfo: IconStyle?,

    val type: SummaryType,
    val recipientSave: Boolean
) {
    /**
     * A new order is authorized by its name, while an existing one gets a plain Confirm action
     * that does not carry its standingOrderId.
     */
    fun toAuthorizationModel(): FeatureAction = when (type) {
        SummaryType.NewOrder -> FeatureAction.OrderAction.Add(
            orderName = name,
        )
        is SummaryType.ExistingOrder -> FeatureAction.OrderAction.Confirm
    }

    /**
     * Marks the summary as being for a new order, or for an existing one identified by its id.
     */
    sealed class SummaryType {
        class ExistingOrder(val standingOrderId: String) : SummaryType()
        object NewOrder : SummaryType()
    }
}
