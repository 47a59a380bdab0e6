/*
 * Loading-state composables for the parking history screen, each created once and kept as a value,
 * so every caller reuses the same lambda instance. The card content wraps the body placeholder
 * directly, so any change to the body placeholder also shows in the card.
 */
package pl.dorlelor.square.app.screen.parking.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionImageLoading as ShowLoading

/**
 * Shared composable lambdas of the parking history screen.
 */
object ParkingHistoryComposableSingletons {
    /**
     * Shows ParkingHistoryScreenLoading only; it does not reuse bodyContent.
     */
    val headerContent: @Composable () -> Unit = {
        ParkingHistoryScreenLoading()
    }

    // Loading placeholder: list header followed by three option rows separated by spacers.
    val bodyContent: @Composable () -> Unit = {
        Column {
            // The same theme list spacing is used above the header and between rows, so all the
            // gaps in the placeholder match.
            Spacer(Modifier.height(getPadding().list.itemSpacing))
            ListHeaderLoading()
            ShowLoading()
            Spacer(Modifier.height(getPadding().list.itemSpacing))
            ShowLoading()
            Spacer(Modifier.height(getPadding().list.itemSpacing))
            ShowLoading()
        }
    }

    /**
     * The BoxScope receiver lets this lambda fill a box-scoped content slot, and the card shows
     * exactly the bodyContent column.
     */
    val screenComponentContent: @Composable BoxScope.() -> Unit = {
        ComponentCard(content = bodyContent)
    }
}
