/*
 * A sealed set of banner-details states: loading, closed, or content carrying a dialog model to
 * display.
 */
package pl.dorlelor.square.app.feature.banner.details.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.presentation.DialogPresentation

sealed class BannerDetailsState : CommonMarker {

    object LoadingState : BannerDetailsState()
    object ClosedState : BannerDetailsState()

    class ContentState(
        val model: DialogPresentation
    ) : BannerDetailsState()
}
