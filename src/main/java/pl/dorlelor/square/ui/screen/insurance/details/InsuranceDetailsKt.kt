/*
 * Renders an insurance details screen as a scrolling column: section spacing, the detail list, the
 * document entries, then closing spacing. A separate loading layout shows placeholder cards while
 * data is absent. Clicks from details and documents all reach one onItemClick callback.
 */
package pl.dorlelor.square.ui.screen.insurance.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.insurance.insuranceDocuments
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow

/**
 * Fills the available space and scrolls vertically, and rememberScrollState keeps the scroll
 * position across recompositions.
 */
@Composable
fun InsuranceDetails(
    model: InsuranceDetailsModel,
    onItemClick: (Placeholder) -> Unit
) = Column(
    modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    Column {
        Spacer(Modifier.height(getPadding().vertical.section))
        StyleguideList(model.details, onItemClick)
        // A document click is forwarded only when the item casts to Placeholder, and any other
        // item is silently dropped.
        insuranceDocuments(model.documents) { (it as? Placeholder)?.let(onItemClick) }
        Spacer(Modifier.height(getPadding().vertical.section))
    }
}

/**
 * Unlike the details layout, this one neither fills the screen nor scrolls, so it takes only its
 * content's height.
 */
@Composable
fun InsuranceDetailsLoading() = Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    Spacer(Modifier.height(getPadding().vertical.section))

    // Draws two cards with three loading rows each, and every row is followed by item spacing.
    repeat(2) {
        SectionCard {
            Spacer(Modifier.height(getPadding().vertical.item))

            repeat(3) {
                showLoadingRow()
                Spacer(Modifier.height(getPadding().vertical.item))
            }
        }
    }
}
