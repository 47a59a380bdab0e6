package pl.dorlelor.square.app.feature.quickpayments

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.SecondaryDestinationFactory

/**
 * The result of a saved quick payment: the generic success message with the quick payments' own button, back to the
 * service provider when the payment names where to return, else close.
 */
object QuickPaymentsResultMapper {

    fun map(payment: String?): ProcessResultModel =
        SecondaryDestinationFactory.createState(listOf(QuickPaymentsDestinations.resolveQuickPayment(payment)))
}
