/*
 * Defines the actions the bouncer screen can emit; Reset is the only one.
 */
package pl.dorlelor.square.app.feature.bouncer.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class BouncerAction : ActionItem {

    object Reset : BouncerAction()
}
