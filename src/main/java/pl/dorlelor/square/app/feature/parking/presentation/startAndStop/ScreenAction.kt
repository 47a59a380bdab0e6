/*
 * Defines a closed set of eight screen actions as singleton objects, each usable wherever an
 * ActionItem is expected.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop

import pl.dorlelor.square.app.action.ActionItem

/**
 * Being sealed, a when over it needs no else branch, and a new object breaks such whens until
 * handled.
 */
sealed class ScreenAction : ActionItem {
    object Open : ScreenAction()

    object Confirm : ScreenAction()

    object Reset : ScreenAction()

    object Close : ScreenAction()

    object Change : ScreenAction()

    object Clear : ScreenAction()

    object Retry : ScreenAction()

    object Submit : ScreenAction()
}
