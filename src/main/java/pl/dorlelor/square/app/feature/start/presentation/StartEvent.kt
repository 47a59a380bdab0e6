/*
 * Declares four singleton events with no payload, sealed so that a when over StartEvent can match
 * them exhaustively.
 */
package pl.dorlelor.square.app.feature.start.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class StartEvent : ActionItem {

    object StartEventAlpha : StartEvent()

    object StartEventBeta : StartEvent()

    object StartEventGamma : StartEvent()

    object StartEventDelta : StartEvent()
}
