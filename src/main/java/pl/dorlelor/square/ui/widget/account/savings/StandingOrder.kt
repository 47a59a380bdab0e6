/*
 * Draws the standing-order card for an account. Its header has an optional picker action whose id
 * is passed to the caller as a StandingOrderIntent. Below a separator, the body lists the values
 * as status rows with an optional caption, or shows an empty label when there are no values.
 * StandingOrder builds the card, Content chooses between the filled and empty layouts, and Rows
 * draws one row per value. StandingOrderLoading shows the same card frame filled with the skeleton
 * from ComposableSingletons.
 */
package pl.dorlelor.square.ui.widget.account.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.account.presentation.AccountSelectorModel
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderIntent
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMedium
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionSmall
import pl.dorlelor.square.ui.widget.list.styleguide.row.captionRowOf
import pl.dorlelor.square.ui.widget.list.styleguide.row.statusWidget

@Composable
fun StandingOrder(
    model: AccountSelectorModel,
    onActionClickListener: (StandingOrderIntent) -> Unit
) {
    ComponentCard {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Kept in a local so that the click lambda checks and sends the same picker value the
            // header was given.
            val picker = model.picker
            ListHeader(
                text = model.title,
                action = picker,
                onClick = {
                    picker?.let {
                        // With no picker a click does nothing. Otherwise the picker's id must be a
                        // StandingOrderIntent, or the cast throws ClassCastException when the
                        // header is clicked.
                        onActionClickListener(
                            it.id as StandingOrderIntent
                        )
                    }
                },
            )

            Separators.StartingLeft()

            Content(model)
        }
    }
}

@Composable
private fun Content(model: AccountSelectorModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Example: two values draw two rows, plus the caption if its text is not blank. An empty
        // list skips the caption entirely and draws only the empty label, with small padding above
        // and below.
        if (model.values.isNotEmpty()) {
            // Every element must be an AccountNumberModel. Erasure means this list cast is not
            // checked element by element, so a wrong element only fails when its row is built.
            Rows(model.values as List<AccountNumberModel>)
            // The caption is drawn only when it is present and its text is not blank.
            model.caption?.run {
                if (text.isNotBlank()) {
                    // Here this is the non-null caption itself, passed whole to the medium
                    // description row.
                    ListRowDescriptionMedium(this)
                    Spacer(Modifier.height(getPadding().vertical.small))
                }
            }
        } else {
            Spacer(Modifier.height(getPadding().vertical.small))
            ListRowDescriptionSmall(model.emptyLabel)
            Spacer(Modifier.height(getPadding().vertical.small))
        }
    }
}

@Composable
private fun Rows(values: List<AccountNumberModel>) {
    Spacer(Modifier.height(getPadding().vertical.small))
    // Each value gives a status row followed by a small spacer. With the spacer drawn before the
    // loop, n values give n + 1 spacers, so three values give four.
    values.map { row ->
        captionRowOf(row).statusWidget()
        Spacer(Modifier.height(getPadding().vertical.small))
    }
}

@Composable
fun StandingOrderLoading() {
    // Uses the same card container as the loaded state, so only the content inside the card
    // changes between loading and loaded.
    ComponentCard(content = ComposableSingletons.preview)
}
