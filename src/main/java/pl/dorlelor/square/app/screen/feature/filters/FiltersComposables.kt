package pl.dorlelor.square.app.screen.feature.filters

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

internal object FiltersComposables {
    /**
     * Created once, so every navigation passes the same content instance. The key equals the one
     * FiltersRenderLambda passes to traceEventStart.
     */
    val renderLambda: ComposableLambda = composableLambdaInstance(-1350467962, false, FiltersRenderLambda)
}
