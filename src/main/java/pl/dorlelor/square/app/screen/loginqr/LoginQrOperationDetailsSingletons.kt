/*
 * Holds the screen's composable lambdas as shared singletons; three wrap a lambda object with
 * composableLambdaInstance under the same key that object passes to traceEventStart.
 */
package pl.dorlelor.square.app.screen.loginqr

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import pl.dorlelor.square.app.feature.loginQr.LoginQrScreen
import pl.dorlelor.square.ui.nav.RenderContext

object LoginQrOperationDetailsSingletons {

    var renderContent: Function4<RenderContext, LoginQrScreen, Composer, Int, Any?> = composableLambdaInstance(
        -1459519091,
        false,
        LoginQrRenderLambda
    )

    var previewContent: Function2<Composer, Int, Any?> = composableLambdaInstance(
        355173908,
        false,
        LoginQrPlaceholderLambda
    )

    /**
     * Not wrapped; LoginQrLoadingLambda reads this var on each run as its card's body, so
     * reassigning it changes later loading cards.
     */
    var listContent: @Composable () -> Unit = LoginQrListContentLambda.content

    var loadingContent: Function3<BoxScope, Composer, Int, Any?> = composableLambdaInstance(
        -1889846291,
        false,
        LoginQrLoadingLambda
    )
}
