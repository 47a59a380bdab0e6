package pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource

/**
 * Actions the phone blacklist edit screen handles, each mapped to a PhoneBlacklistState by
 * PhoneBlacklistPresenter.createPresenter.
 */
sealed class EditAction : ActionItem {
    data class RemovePhoneFromList(val item: TransferRequestSource) : EditAction()

    object AddPhones : EditAction()
    object ClearAll : EditAction()

    // Implements ActionItem directly instead of extending EditAction.
    object Submit : ActionItem

    companion object {
        /** [RemovePhoneFromList] under the name the blacklist's rows build it by. */
        fun RemovePhone(item: TransferRequestSource): EditAction = RemovePhoneFromList(item)
    }
}
