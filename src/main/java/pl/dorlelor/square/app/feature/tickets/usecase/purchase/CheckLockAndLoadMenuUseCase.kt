/*
 * Checks whether the user holds a purchase or PIN lock for a merchant and, if not, loads the
 * tickets menu tree. execute simply delegates to checkLockAndLoadMenu, which queries the
 * repository's locks first and calls validateTicket only when no matching lock is found, wrapping
 * each outcome in a PurchaseResult.
 */
package pl.dorlelor.square.app.feature.tickets.usecase.purchase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.domain.Optional
import pl.dorlelor.square.app.feature.tickets.CheckUserLockListResponse
import pl.dorlelor.square.app.feature.tickets.CheckUserLockRequest
import pl.dorlelor.square.app.feature.tickets.CheckUserLockResponse
import pl.dorlelor.square.app.feature.tickets.TicketsMenuTree
import pl.dorlelor.square.app.feature.tickets.repository.TicketPurchaseRepository

class CheckLockAndLoadMenuUseCase(
    private val ticketsRepository: TicketPurchaseRepository
) : ParamSuspendUseCase<CheckLockParams, PurchaseResult> {

    override suspend fun execute(param: CheckLockParams): PurchaseResult {
        return checkLockAndLoadMenu(param)
    }

    suspend fun checkLockAndLoadMenu(
        params: CheckLockParams?
    ): PurchaseResult {
        // Null params short-circuit to Empty without any repository call.
        if (params == null) return PurchaseResult.Empty

        // An absent Optional, a null list or an empty list all yield null here, so the flow falls
        // through to loading the menu.
        val lockResponse = (ticketsRepository
            .checkUserLock(CheckUserLockRequest(idMerchant = params.idMerchant)) as Optional<CheckUserLockListResponse>)
            .getOrNull()
            ?.list
            ?.firstOrNull {
                // Only the first lock of type PURCHASE or PIN counts; locks of any other type are
                // ignored.
                it.lockType == CheckUserLockResponse.LockType.PURCHASE ||
                    it.lockType == CheckUserLockResponse.LockType.PIN
            }

        if (lockResponse != null) {
            return PurchaseResult.Locked(lockResponse)
        }

        // The repository result is cast to TicketsMenuTree, so a result of any other type throws
        // ClassCastException.
        val tree = ticketsRepository.validateTicket(
            params.sessionId,
            params.idMerchant
        ) as TicketsMenuTree

        return PurchaseResult.Success(tree)
    }
}
