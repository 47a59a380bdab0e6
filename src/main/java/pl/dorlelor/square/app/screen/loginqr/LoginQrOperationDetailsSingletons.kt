package pl.dorlelor.square.app.screen.loginqr

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.internal.c
import androidx.compose.runtime.l
import pl.dorlelor.square.app.feature.loginQr.LoginQrScreen
import pl.dorlelor.square.ui.nav.RenderContext

object LoginQrOperationDetailsSingletons {

    /**
     * Each integer key here equals the key its lambda passes to n.P, so change both together.
     * These are vars, so a reassignment affects every later read.
     */
    var renderContent: Function4<RenderContext, LoginQrScreen, l, Int, Unit> = c.c(
        -1459519091,
        false,
        LoginQrRenderLambda
    )

    var previewContent: Function2<l, Int, Unit> = c.c(
        355173908,
        false,
        LoginQrPlaceholderLambda
    )

    var listContent: Function2<l, Int, Unit> = c.c(
        1241178544,
        false,
        LoginQrListContentLambda
    )

    var loadingContent: Function3<j, l, Int, Unit> = c.c(
        -1889846291,
        false,
        LoginQrLoadingLambda
    )
}
