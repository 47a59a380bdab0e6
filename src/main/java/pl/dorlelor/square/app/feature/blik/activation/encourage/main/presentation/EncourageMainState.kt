/*
 * The two answers from the main encouragement screen, consent or decline, expressed as action
 * items.
 */
package pl.dorlelor.square.app.feature.blik.activation.encourage.main.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class EncourageMainState : ActionItem {

    object Consent : EncourageMainState()
    object Declined : EncourageMainState()
}
