/*
 * Carries which BLIK setting is being edited together with the value the edit starts from: a
 * service status, a PIN status or a preselected account.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.common

import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse.PinStatus
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse.ServiceStatus

class EditParams(val type: EditType) {
    
    /**
     * Sealed, so EditViewModel's form choice must cover each of the three kinds.
     */
    sealed class EditType {
        data class IncomingRequests(val serviceStatus: ServiceStatus) : EditType()
        data class PaymentsConfirmation(val pinStatus: PinStatus) : EditType()
        data class RelatedAccount(val preselectedAccount: AccountNumber) : EditType()
    }
}
