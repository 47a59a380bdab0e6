package pl.dorlelor.square.app.feature.consent.presentation.interaction

import pl.dorlelor.square.app.action.ActionItem

/**
 * The consent screens' interaction entities. Idle is what the consent dialogs' cancel button reports; the consent
 * presentation answers it with the cancel request.
 */
sealed class ConsentInteraction2 : ActionItem {
    object Idle : ConsentInteraction2()
}
