/*
 * Interaction ids for the active screen's rows: an account number to copy, or the payment button's
 * id.
 */
package pl.dorlelor.square.app.feature.veloKomfort.active

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

sealed class ActiveEntity : ActionItem {
    class AccountEntity(val accountNumber: AccountNumber) : ActiveEntity()
    object EmptyEntity : ActiveEntity()
}
