/*
 * Blockade button messages: PhoneMessage carries a number to dial, and Hidden is the close
 * button's.
 */
package pl.dorlelor.square.app.feature.user.blockade.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class BlockadeMessage : ActionItem {
    class PhoneMessage(
        val phoneNumber: String
    ) : BlockadeMessage()

    object Hidden : BlockadeMessage()
}
