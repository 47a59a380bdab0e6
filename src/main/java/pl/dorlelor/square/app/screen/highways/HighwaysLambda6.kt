/*
 * Wraps the loading skeleton from lambda5 in a ComponentCard, drawn inside the caller's
 * ColumnScope.
 */
package pl.dorlelor.square.app.screen.highways

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.ComponentCard

@Suppress("ktlint")
internal val HighwaysLambda6: @Composable ColumnScope.() -> Unit = {
    ComponentCard(content = HighwaysComposableSingletons.lambda5)
}
