/*
 * States that ConsentRedirectPresenter returns: an initial state, or a redirect carrying the
 * external screen to open.
 */
package pl.dorlelor.square.app.feature.psd2

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen

sealed class Psd2ResultState : CommonMarker {
    object InitialState : Psd2ResultState()

    class RedirectState(
        val presentation: ExternalScreen,
    ) : Psd2ResultState()
}
