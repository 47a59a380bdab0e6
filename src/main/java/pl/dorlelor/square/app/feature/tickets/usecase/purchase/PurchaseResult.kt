package pl.dorlelor.square.app.feature.tickets.usecase.purchase

import pl.dorlelor.square.app.feature.tickets.CheckUserLockResponse
import pl.dorlelor.square.app.feature.tickets.TicketsMenuTree

/**
 * Outcome of the lock check and menu load: Empty for missing parameters, Locked with the matching
 * lock, Success with the loaded menu tree.
 */
sealed class PurchaseResult {
    object Empty : PurchaseResult()
    class Locked(val response: CheckUserLockResponse) : PurchaseResult()
    class Success(val additionalData: TicketsMenuTree) : PurchaseResult()
}
