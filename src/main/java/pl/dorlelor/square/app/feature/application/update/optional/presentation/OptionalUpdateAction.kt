/*
 * Actions the optional update screen emits: Idle after closing or postponing, OpenStore with a
 * link, and Continue as the fallback for unrecognised targets.
 */
package pl.dorlelor.square.app.feature.application.update.optional.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.appstore.domain.AppStoreLink

sealed class OptionalUpdateAction : CommonMarker {

    object Idle : OptionalUpdateAction()
    object Continue : OptionalUpdateAction()
    class OpenStore(val link: AppStoreLink) : OptionalUpdateAction()
}
