/*
 * Holds composable lambdas as properties of a single object, so each property is built once and
 * every caller gets that same instance. renderLambda draws the vehicle screen from a
 * VehicleDetailsScreen2 presentation, and formPlaceholderLambda draws its loading form. The
 * skeleton lambdas nest from the outside in: fullColumnSkeletonLambda puts screenComponentLambda
 * inside ScreenComponent, and that lambda places shimmerLambda inside a ComponentCard.
 */
package pl.dorlelor.square.app.screen.parking.vehicles

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.VehicleDetailsScreen2
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.carousel.shortcut.ShortcutCardLoading

internal object ParkingCreateVehicleSingletons {

    /**
     * ParkingCreateVehicleScreen is an extension of RenderContext, so it is called on this
     * lambda's receiver.
     */
    val renderLambda: @Composable RenderContext.(VehicleDetailsScreen2) -> Unit =
        {
            ParkingCreateVehicleScreen(
                presentation = it,
            )
        }

    /**
     * Takes no arguments and only delegates to ParkingCreateVehicleScreenLoading.
     */
    val formPlaceholderLambda: @Composable () -> Unit =
        {
            ParkingCreateVehicleScreenLoading()
        }

    /**
     * Draws a column of fixed 180dp height with large start padding, holding two shimmer blocks:
     * first 80 by 16 dp, then 280 by 90 dp, each after a small spacer.
     */
    val shimmerLambda: @Composable () -> Unit =
        {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp)
                    .padding(start = dimens().paddings.large),
            ) {
                Spacer(
                    modifier = Modifier
                        .height(dimens().spacings.small),
                )
                Shimmer(
                    Modifier
                        .width(80.dp)
                        .height(16.dp),
                )
                Spacer(
                    modifier = Modifier
                        .height(dimens().spacings.small),
                )
                Shimmer(
                    Modifier
                        .width(280.dp)
                        .height(90.dp),
                )
            }
        }

    /**
     * Puts a row of two ShortcutCardLoading cards, separated by medium spacing, above a
     * ComponentCard with small vertical padding that shows shimmerLambda.
     */
    val screenComponentLambda: @Composable BoxScope.() -> Unit =
        {
            Column {
                Row {
                    ShortcutCardLoading()
                    Spacer(
                        modifier = Modifier
                            .width(dimens().spacings.medium),
                    )
                    ShortcutCardLoading()
                }
                ComponentCard(
                    modifier = Modifier
                        .padding(
                            vertical = dimens().paddings.small,
                        ),
                    content = shimmerLambda,
                )
            }
        }

    /**
     * Draws the outermost skeleton by passing screenComponentLambda to ScreenComponent as its
     * BoxScope content. The ColumnScope receiver is not used in the body.
     */
    val fullColumnSkeletonLambda: @Composable ColumnScope.() -> Unit =
        {
            ScreenComponent(
                content = screenComponentLambda,
            )
        }
}
