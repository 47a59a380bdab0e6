/*
 * Actions the highway settings rows carry; the presenter maps each one to a settings result, and
 * CopyContact brings the text to copy.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings

import pl.dorlelor.square.app.action.ActionItem

sealed class HighwaySettingsAction : ActionItem {
    object ChangeAccount : HighwaySettingsAction()
    object ChangeServiceStatus : HighwaySettingsAction()
    data class CopyContact(val contact: String) : HighwaySettingsAction()
}
