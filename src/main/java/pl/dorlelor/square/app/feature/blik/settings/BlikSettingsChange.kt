package pl.dorlelor.square.app.feature.blik.settings

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse

/**
 * Each change carries the status or account it concerns, and equality compares that value.
 * EmptyChange is a singleton with no payload.
 */
sealed class BlikSettingsChange : ActionItem {

    object EmptyChange : BlikSettingsChange()

    data class ChangePhoneStatus(
        val p2pStatus: BlikDetailsResponse.ServiceStatus
    ) : BlikSettingsChange()

    data class ChangePaymentConfirmation(
        val pinStatus: BlikDetailsResponse.PinStatus
    ) : BlikSettingsChange()

    data class ChangeIncomingRequestsStatus(
        val serviceStatus: BlikDetailsResponse.ServiceStatus
    ) : BlikSettingsChange()

    data class ChangeRelatedAccount(
        val currentAccountNumber: AccountNumber
    ) : BlikSettingsChange()
}
