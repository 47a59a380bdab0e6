/*
 * Holds composable lambdas as object properties for the parking service status screen, so each
 * lambda is built once and the same instance is reused wherever it is referenced. renderLambda
 * forwards its receiver and argument to the real screen, and screenLambda shows the loading
 * composable. skeletonLambda wraps componentLambda in ScreenComponent, which draws a column of
 * placeholder rows.
 */
package pl.dorlelor.square.app.screen.parking.settings

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.parking.presentation.settings.SettingsScreen
import pl.dorlelor.square.ui.ComponentSizes
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.option.listOptionCheckboxLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading

// Composable lambdas shared by the parking service status screen.
object ParkingChangeServiceStatusScreenSingletons {
    /**
     * Passes the RenderContext receiver to ParkingChangeServiceStatusScreen as its first argument, together
     * with the SettingsScreen value.
     */
    val renderLambda: @Composable RenderContext.(SettingsScreen) -> Unit =
        { it ->
            ParkingChangeServiceStatusScreen(this, it)
        }

    /**
     * Takes no receiver or argument, so it can be used where no RenderContext or SettingsScreen
     * exists yet.
     */
    val screenLambda: @Composable () -> Unit =
        {
            ParkingChangeServiceStatusScreenLoading()
        }

    // Loading placeholder shown inside the screen component.
    val componentLambda: @Composable BoxScope.() -> Unit =
        {
            Column {
                // A 150dp-wide, one-line-tall shimmer stands in for a heading, padded like screen
                // content.
                Shimmer(
                    Modifier
                        .padding(
                            horizontal = dimensions().screen.horizontalPadding,
                            vertical = dimensions().padding.paddingLarge,
                        )
                        .height(ComponentSizes.lineHeight)
                        .width(150.dp),
                )
                Spacer(modifier = Modifier.height(dimensions().padding.paddingLarge))
                ListRowDescriptionMediumLoading()
                // Only the gap below the description uses medium padding; every other gap uses
                // large padding.
                Spacer(modifier = Modifier.height(dimensions().padding.paddingMedium))
                // One placeholder is shown for each of the two checkbox options.
                listOptionCheckboxLoading()
                Spacer(modifier = Modifier.height(dimensions().padding.paddingLarge))
                listOptionCheckboxLoading()
                // The trailing spacer keeps room below the last placeholder.
                Spacer(modifier = Modifier.height(dimensions().padding.paddingLarge))
            }
        }

    /**
     * The ColumnScope receiver is not used.
     */
    val skeletonLambda: @Composable ColumnScope.() -> Unit =
        {
            ScreenComponent(content = componentLambda)
        }
}
