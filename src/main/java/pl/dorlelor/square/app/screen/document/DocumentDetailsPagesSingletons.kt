package pl.dorlelor.square.app.screen.document

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * One shared lambda instance for the details pages. The key matches the one
 * DocumentDetailsPagesLambda1 passes to traceEventStart, so keep the two equal.
 */
internal object DocumentDetailsPagesSingletons {
    @JvmStatic
    val pagesLambda: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = -1572011355,
        tracked = false,
        block = DocumentDetailsPagesLambda1,
    )
}
