/*
 * Holds composable lambdas that draw loading placeholders for the history screen: a full-screen
 * column, and card bodies built from a section spacer, a list header and a fixed number of loading
 * rows. Each card lambda passes its content lambda to ComponentCard by reference, so the card
 * shows whatever that content lambda draws.
 */
package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.dropdown.DropdownChooseOptionLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading

// Loading placeholders used by the history screen.
object HistoryLambdas {

    /**
     * Stacks the filters placeholder above the history card placeholder in one column, meant to
     * run inside a Box.
     */
    val screenLoading: @Composable BoxScope.() -> Unit = {
        Column {
            FiltersLoading()
            HistoryCardLoading()
        }
    }

    val cardContent: @Composable () -> Unit = {
        Column {
            // The top gap comes from the section padding, read from getPadding() each time this
            // composes.
            Spacer(modifier = Modifier.height(getPadding().vertical.section))
            ListHeaderLoading()
            // Draws five option-row placeholders no matter how many items later load.
            repeat(5) {
                ListOptionDescriptionLoading()
            }
        }
    }

    /**
     * Takes cardContent by reference, so edits to cardContent show up here too.
     */
    val cardLoading: @Composable BoxScope.() -> Unit = {
        ComponentCard(
            content = cardContent
        )
    }

    /**
     * Same shape as cardContent, but with two dropdown rows instead of five option rows.
     */
    val filtersContent: @Composable () -> Unit = {
        Column {
            Spacer(modifier = Modifier.height(getPadding().vertical.section))
            ListHeaderLoading()
            repeat(2) {
                DropdownChooseOptionLoading()
            }
        }
    }

    /**
     * Wraps filtersContent in a ComponentCard the same way cardLoading wraps cardContent.
     */
    val filtersLoading: @Composable BoxScope.() -> Unit = {
        ComponentCard(
            content = filtersContent
        )
    }
}
