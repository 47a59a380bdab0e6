/*
 * Marks the stages of a mobile authorization flow: loading while a guarded task runs, then
 * finished or cancelled.
 */
package pl.dorlelor.square.app.feature.mobileAuthorization

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class MobileAuthorizationStep : CommonMarker {

    class Loading(val single: GuardedTask) : MobileAuthorizationStep()
    object Finished : MobileAuthorizationStep()
    object Cancelled : MobileAuthorizationStep()
}
