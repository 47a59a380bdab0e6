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
     * Filter placeholder first, then the card placeholder.
     */
    val lambda1: @Composable BoxScope.() -> Unit = {
        Column {
            FiltersLoading()
            HistoryCardLoading()
        }
    }

    /**
     * Section spacer, a header and five description rows. The count is fixed, so the placeholder
     * does not match the length of the loaded list.
     */
    val lambda2: @Composable () -> Unit = {
        Column {
            Spacer(modifier = Modifier.height(getPadding().vertical.section))
            ListHeaderLoading()
            repeat(5) {
                ListOptionDescriptionLoading()
            }
        }
    }

    /**
     * Takes lambda2 by reference, so edits to lambda2 show up here too.
     */
    val lambda3: @Composable BoxScope.() -> Unit = {
        ComponentCard(
            content = lambda2
        )
    }

    /**
     * Same shape as lambda2, but with two dropdown rows instead of five option rows.
     */
    val lambda4: @Composable () -> Unit = {
        Column {
            Spacer(modifier = Modifier.height(getPadding().vertical.section))
            ListHeaderLoading()
            repeat(2) {
                DropdownChooseOptionLoading()
            }
        }
    }

    val lambda5: @Composable BoxScope.() -> Unit = {
        ComponentCard(
            content = lambda4
        )
    }

    /** [lambda1] under the name the history screen's loading reads it by: filters, then the card. */
    val screenLoading: @Composable BoxScope.() -> Unit
        get() = lambda1

    /** [lambda3] under the name the history card's loading reads it by. */
    val cardLoading: @Composable BoxScope.() -> Unit
        get() = lambda3
}
