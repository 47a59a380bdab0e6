/*
 * Cancel and proceed entities, which the presenter maps to Dismiss and to an ActionRequest.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class TypePickerEntity : ActionItem {
    object CancelEntity : TypePickerEntity()
    object ProceedEntity : TypePickerEntity()
}
