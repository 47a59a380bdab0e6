/*
 * Defines what the encouragement view model returns for a handled event: nothing to do, or
 * navigation carrying a not-logged-in create-message view.
 */
package pl.dorlelor.square.app.feature.contact.messages.encouragement.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.NotLoggedInCreateMessageView

sealed class EncouragementAction : CommonMarker {
    object NoAction : EncouragementAction()

    class NavigateToCreate(val presentation: NotLoggedInCreateMessageView) : EncouragementAction()
}
