/*
 * Holds the loading placeholders for the highways trip list as composable lambda values. skeleton
 * wraps screenComponent in a vertically padded ScreenComponent. screenComponent puts header inside
 * a ComponentCard, and header stacks placeholder rows. loading stands apart from this chain and
 * only calls HighwaysTripListLoading.
 */
package pl.dorlelor.square.app.screen.highways.tripList

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.themeTokens
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionDescriptionChevronLoading

object HighwaysTripListComposables {
    val loading: @Composable () -> Unit = {
        HighwaysTripListLoading()
    }

    /**
     * screenComponent is declared below but read only inside the lambda body, which runs at
     * composition after the object is fully initialised, so the property is set by then.
     */
    val skeleton: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(
            modifier = Modifier.padding(vertical = themeTokens.padding.container),
            content = screenComponent
        )
    }

    /**
     * header is likewise declared later but read only when this lambda runs.
     */
    val screenComponent: @Composable BoxScope.() -> Unit = {
        ComponentCard(content = header)
    }

    val header: @Composable () -> Unit = {
        Column {
            // The header placeholder and three chevron-option placeholders sit between cell-sized
            // spacers: one spacer on top and one between options, with none after the last.
            Spacer(modifier = Modifier.size(themeTokens.padding.cell))
            ListHeaderLoading()
            ListOptionDescriptionChevronLoading()
            Spacer(modifier = Modifier.size(themeTokens.padding.cell))
            ListOptionDescriptionChevronLoading()
            Spacer(modifier = Modifier.size(themeTokens.padding.cell))
            ListOptionDescriptionChevronLoading()
        }
    }
}
