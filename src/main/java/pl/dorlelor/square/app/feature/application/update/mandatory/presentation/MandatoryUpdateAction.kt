/*
 * Actions the mandatory update screen emits after a click: Idle when nothing happens, or OpenStore
 * carrying the store link to open.
 */
package pl.dorlelor.square.app.feature.application.update.mandatory.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.appstore.domain.AppStoreLink

sealed class MandatoryUpdateAction : CommonMarker {

    object Idle : MandatoryUpdateAction()
    class OpenStore(val link: AppStoreLink) : MandatoryUpdateAction()
}
