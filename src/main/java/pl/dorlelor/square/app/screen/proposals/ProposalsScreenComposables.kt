/*
 * Holds the proposals screen's composable lambdas. The render and offer lambdas wrap functions
 * from their own objects, and the two skeleton lambdas are read from the objects that define them.
 */
package pl.dorlelor.square.app.screen.proposals

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import pl.dorlelor.square.ui.nav.RenderContext

// Composable lambdas of the proposals screen, created once and shared
object ProposalsScreenComposables {

    /**
     * The key is the same one renderScreen passes to traceEventStart.
     */
    val renderLambda: (RenderContext, Composer, Int) -> Any? = composableLambdaInstance(
        610524279,
        false,
        ProposalsRenderLambda::renderScreen
    )

    val offerComponentLambda: (BoxScope, Composer, Int) -> Any? = composableLambdaInstance(
        2092227510,
        false,
        OfferComponentLambda::renderOfferComponent
    )

    /**
     * Reading these during initialization does not loop back, because the lambdas reach this
     * object only when they run.
     */
    val containerRowLambda: @Composable () -> Unit = ContainerRowLambda.content

    val skeletonLambda: @Composable ColumnScope.() -> Unit = SkeletonColumnLambda.content
}
