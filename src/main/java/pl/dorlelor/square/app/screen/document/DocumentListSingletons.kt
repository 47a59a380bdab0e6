package pl.dorlelor.square.app.screen.document

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import pl.dorlelor.square.app.feature.document.list.DocumentListPresentation
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * renderLambda1 draws the list for a presentation, and emptyLambda2 draws only the loading
 * placeholder. Keep each key equal to its traced key.
 */
internal object DocumentListSingletons {
    @JvmStatic
    val renderLambda1: Function4<RenderContext, DocumentListPresentation, Composer, Int, Any?> = composableLambdaInstance(
        key = -1276568054,
        tracked = false,
        block = DocumentListRenderLambda1,
    )

    @JvmStatic
    val emptyLambda2: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = -1416147004,
        tracked = false,
        block = DocumentListEmptyLambda2,
    )
}
