/*
 * Holds both composable lambdas as single object-level values, so every caller passes the same
 * instances instead of building new ones.
 */
package pl.dorlelor.square.ui.widget.blik.activation.phoneregulations

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object RegulationsSectionComposables {
    val contentLambda: @Composable () -> Unit = { RegulationsContentLambda() }
    val loadingLambda: @Composable BoxScope.() -> Unit = { RegulationsLoadingLambda() }
}
