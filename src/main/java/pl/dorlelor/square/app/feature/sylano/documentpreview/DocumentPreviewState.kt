/*
 * Results of handling a preview action: an empty state, a selfie presentation to move to, or a
 * failure for unrecognised actions.
 */
package pl.dorlelor.square.app.feature.sylano.documentpreview

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.selfie.SelfieDependencies

sealed class DocumentPreviewState : CommonMarker {
    object DocumentPreviewEmpty : DocumentPreviewState()
    class DocumentPreviewPresentation(val presentation: SelfieDependencies) : DocumentPreviewState()
    object DocumentPreviewFailed : DocumentPreviewState()
}
