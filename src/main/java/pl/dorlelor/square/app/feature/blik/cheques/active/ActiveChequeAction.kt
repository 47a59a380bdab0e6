/*
 * User actions raised by the active-cheques list and dispatched in
 * ActiveChequesPresenter.createPresenter. Paging opens creation or the limit dialog. Item opens
 * the delete confirmation, details runs the cancellation, remove builds the share text and clear
 * dismisses.
 */
package pl.dorlelor.square.app.feature.blik.cheques.active

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.feature.blik.domain.cheques.BlikCheque

sealed class ActiveChequeAction : ActionItem {

    /**
     * Carries the live list, so the presenter can read its current item count at the moment of the
     * click.
     */
    class ChequesPagingAction(val chequesPagingList: UseCaseList) : ActiveChequeAction()

    class ChequeItemAction(val item: BlikCheque) : ActiveChequeAction()

    class ChequeDetailsAction(val item: BlikCheque) : ActiveChequeAction()

    class ChequeRemoveAction(val item: BlikCheque) : ActiveChequeAction()

    object ClearChequeAction : ActiveChequeAction()
}
