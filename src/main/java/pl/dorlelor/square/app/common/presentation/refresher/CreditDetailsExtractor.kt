/*
 * Returns the CreditDetails held in a CreditDetailsEvent's product field, unchanged.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.CreditDetailsEvent
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails

object CreditDetailsExtractor {

    fun getCreditDetails(it: CreditDetailsEvent): CreditDetails =
        it.product

}
