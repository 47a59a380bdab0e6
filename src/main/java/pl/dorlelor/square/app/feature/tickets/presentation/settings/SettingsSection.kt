/*
 * Five singleton sections that settings rows carry as their action; when a row is tapped, the
 * tickets presenter maps each one to a navigation action.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings

import pl.dorlelor.square.app.action.ActionItem

sealed class SettingsSection : ActionItem {

    object AgreementSection : SettingsSection()
    object ActivationSection : SettingsSection()
    object StatusSection : SettingsSection()
    object ComplaintsSection : SettingsSection()
    object ServiceSection : SettingsSection()
}
