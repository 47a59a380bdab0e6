/*
 * Defines the composable lambdas for the loading state of the parking start and stop screen as
 * object-level values, so each caller passes the same lambda instance. They nest into one tree:
 * loadingScreen puts loadingCard in a ScreenComponent, the card wraps loadingContent in a padded
 * ComponentCard, and loadingContent stacks the placeholder rows.
 */
package pl.dorlelor.square.app.screen.parking.start

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionDescriptionChevronLoading

// Placeholder content shown by the parking start and stop screen while it loads.
internal object ParkingStartAndStopComposables {
    val skeletonLoading: @Composable () -> Unit = {
        SkeletonLoading()
    }

    val headerLoading: @Composable BoxScope.() -> Unit = {
        ListHeaderLoading()
    }

    /**
     * The three option placeholders draw the same row but are kept as separate values, one per
     * slot in loadingContent.
     */
    val firstOptionLoading: @Composable BoxScope.() -> Unit = {
        ListOptionDescriptionChevronLoading()
    }

    val secondOptionLoading: @Composable BoxScope.() -> Unit = {
        ListOptionDescriptionChevronLoading()
    }

    val thirdOptionLoading: @Composable BoxScope.() -> Unit = {
        ListOptionDescriptionChevronLoading()
    }

    val loadingContent: @Composable () -> Unit = {
        Column {
            // This order sets the skeleton from top to bottom: one header placeholder, then three
            // option rows, each in its own ScreenComponentLoading.
            ScreenComponentLoading(content = ParkingStartAndStopComposables.headerLoading)
            ScreenComponentLoading(content = ParkingStartAndStopComposables.firstOptionLoading)
            ScreenComponentLoading(content = ParkingStartAndStopComposables.secondOptionLoading)
            ScreenComponentLoading(content = ParkingStartAndStopComposables.thirdOptionLoading)
        }
    }

    val loadingCard: @Composable BoxScope.() -> Unit = {
        Column {
            ComponentCard(
                modifier = Modifier.padding(vertical = getPadding().component.vertical),
                content = ParkingStartAndStopComposables.loadingContent
            )
        }
    }

    val loadingScreen: @Composable () -> Unit = {
        ScreenComponent(content = ParkingStartAndStopComposables.loadingCard)
    }

    /**
     * Draws nothing and can fill a composable slot where no content should appear.
     */
    val emptyContent: @Composable () -> Unit = {
    }
}
