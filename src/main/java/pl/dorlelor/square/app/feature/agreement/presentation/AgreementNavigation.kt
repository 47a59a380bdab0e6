/*
 * Destinations the agreement screen can navigate to: Close and Back carry nothing, ShowPdf and
 * ShowExternal carry the screen to present, and Proceed carries the guarded task to run next.
 */
package pl.dorlelor.square.app.feature.agreement.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

sealed class AgreementNavigation : CommonMarker {
    object Close : AgreementNavigation()
    class ShowPdf(val presentation: PdfView) : AgreementNavigation()
    class ShowExternal(val presentation: ExternalScreen) : AgreementNavigation()
    object Back : AgreementNavigation()
    class Proceed(val proceed: GuardedTask) : AgreementNavigation()
}
