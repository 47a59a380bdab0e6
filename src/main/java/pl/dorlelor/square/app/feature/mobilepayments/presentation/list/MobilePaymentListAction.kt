package pl.dorlelor.square.app.feature.mobilepayments.presentation.list

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.InactiveCardListScreen
import pl.dorlelor.square.app.widget.SnackbarModel

/**
 * What a click on the mobile payments list leads to; entity is what the screen opens or shows.
 */
sealed class MobilePaymentListAction {

    class Activate(val entity: InactiveCardListScreen) : MobilePaymentListAction()

    class OpenCardList(val entity: CardScreen) : MobilePaymentListAction()

    class OpenCardDetail(val entity: CardScreen) : MobilePaymentListAction()

    class ShowSnackbar(val entity: SnackbarModel) : MobilePaymentListAction()

    /** Runs a wallet action (register or activate a card) while the screen waits on it. */
    class ShowDialog(val entity: GuardedTask) : MobilePaymentListAction()

    /** Loads a presentation (the banking onboarding) and opens it. */
    class OpenPresentation(val entity: GuardedTask) : MobilePaymentListAction()

    object Unknown : MobilePaymentListAction()
}

/** The list actions under the name the presenter uses. */
typealias ActionState = MobilePaymentListAction
