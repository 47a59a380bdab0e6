/*
 * A closed set of states for the profile context screen: a context with a notification text and
 * icon, a single guarded task, data-less hidden and shown markers, and a scanner state carrying
 * the login scanner presenter. Because the class is sealed, a when over these states can be
 * exhaustive.
 */
package pl.dorlelor.square.app.feature.user.profile.context

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.LoginScannerPresenter
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.RichText

sealed class ContextState : CommonMarker {

    class NotifiedContext(
        val context: Context,
        val notificationText: RichText,
        val notificationIcon: Icon,
    ) : ContextState()

    class SingleContext(
        val single: GuardedTask,
    ) : ContextState()

    /**
     * The hidden and shown states are singletons without data, so an identity check is enough to
     * match them.
     */
    object HiddenState : ContextState()
    object ShownState : ContextState()
    class ScannerState(
        val presentation: LoginScannerPresenter
    ) : ContextState()
}
