/*
 * Keeps composable lambdas as stored values. One renders the parking summary screen for a
 * StartAndStopDetailsScreen, one calls SkeletonLoading, and two build a loading placeholder inside
 * a section card.
 */
package pl.dorlelor.square.app.screen.parking.summary

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsScreen
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow

internal object ParkingSummaryComposables {

    val screenLambda1: @Composable RenderContext.(StartAndStopDetailsScreen) -> Unit = {
        ParkingStartAndStopSummaryScreen(it)
    }

    val contentLambda2: @Composable () -> Unit = {
        SkeletonLoading()
    }

    /**
     * Draws a header placeholder and four loading rows. An item-spacing gap goes before the
     * header, before each row and after the last row, so there are six gaps in total.
     */
    val sectionLambda3: @Composable ColumnScope.() -> Unit = {
        Spacer(modifier = Modifier.height(getPadding().vertical.itemSpacing))
        ListHeaderLoading()

        for (i in 1..4) {
            Spacer(modifier = Modifier.height(getPadding().vertical.itemSpacing))
            showLoadingRow()
        }

        Spacer(modifier = Modifier.height(getPadding().vertical.itemSpacing))
    }

    /**
     * Adds a section-sized gap above the card, then passes sectionLambda3 to SectionCard as its
     * content.
     */
    val skeletonLambda4: @Composable ColumnScope.() -> Unit = {
        Spacer(modifier = Modifier.height(getPadding().vertical.sectionSpacing))
        SectionCard(content = sectionLambda3)
    }
}
