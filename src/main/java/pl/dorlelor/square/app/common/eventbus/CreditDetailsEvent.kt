/*
 * An authorization-operation bus event carrying the details of one credit.
 */
package pl.dorlelor.square.app.common.eventbus

class CreditDetailsEvent(
    val product: pl.dorlelor.square.app.feature.credit.domain.CreditDetails,
): EventBusEvent.AuthorizationOperationEvent()
