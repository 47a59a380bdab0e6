/*
 * Lays out a loading skeleton of two ShortcutCardLoading placeholders in a row, above a
 * ComponentCard filled with the shimmer placeholder held in lambda2. It runs in BoxScope, so it
 * can be passed to ScreenComponent as content.
 */
package pl.dorlelor.square.app.screen.parking.vehicles

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.carousel.shortcut.ShortcutCardLoading

internal val ScreenComponentComposable: @Composable BoxScope.() -> Unit = {
    Column {
        Row {
            ShortcutCardLoading()
            // Medium spacing separates the two shortcut placeholders horizontally.
            Spacer(
                modifier = Modifier
                    .width(
                        getPadding()
                            .spacing
                            .medium,
                    ),
            )
            ShortcutCardLoading()
        }
        // lambda2 is read only when this lambda composes, so the shared object need not be
        // initialized before this value.
        ComponentCard(
            modifier = Modifier.padding(
                vertical = getPadding()
                    .padding
                    .small,
            ),
            content = ParkingVehicleListComposables.lambda2,
        )
    }
}
