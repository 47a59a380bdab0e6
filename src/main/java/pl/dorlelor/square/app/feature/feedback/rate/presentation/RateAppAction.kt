/*
 * Closed set of actions for the rate-app feature, so a `when` over them can cover every case; two
 * carry no data and two carry what is needed to open a contact message or a store link.
 */
package pl.dorlelor.square.app.feature.feedback.rate.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.appstore.domain.AppStoreLink
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.LoggedInCreateMessageView

sealed class RateAppAction : CommonMarker {
    object Dismiss : RateAppAction()
    object Rate : RateAppAction()
    class OpenContactMessage(
        val presentation: LoggedInCreateMessageView
    ) : RateAppAction()

    class OpenStoreLink(
        val link: AppStoreLink
    ) : RateAppAction()
}
