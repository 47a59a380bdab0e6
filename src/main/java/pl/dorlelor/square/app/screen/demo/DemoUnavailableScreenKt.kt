/*
 * Shows a placeholder screen for a demo feature that cannot be used, with the feature's header and
 * message laid out as two body-styled text blocks inside a padded card. The texts come from the
 * model that the current session holds for the given feature.
 */
package pl.dorlelor.square.app.screen.demo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.demo.presentation.DemoModel
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent

@Composable
fun RenderContext.DemoUnavailable(
    modifier: Modifier = Modifier,
    feature: DemoModel.DemoFeature
) {
    // The session lookup has no remember key, so it runs once while this composable stays in the
    // composition; a different feature passed later reuses the first entry, while its model is
    // read again on each recomposition.
    val model = remember { getSession().get(feature) }.model

    ScreenComponent(modifier) {
        ComponentCard {
            Column(
                modifier = Modifier.padding(padding.spacing.medium)
            ) {
                SegmentedText(
                    text = model.header,
                    style = AppTheme.typography.body
                )
                // Uses the same medium spacing as the column's inner padding to separate the
                // header from the message.
                Spacer(modifier = Modifier.height(padding.spacing.medium))
                SegmentedText(
                    text = model.message,
                    style = AppTheme.typography.body
                )
            }
        }
    }
}
