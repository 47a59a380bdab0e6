package pl.dorlelor.square.app.screen.proposals

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.input.SearchInputLoading
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarouselLoading
import pl.dorlelor.square.ui.widget.picker.PickSectionLoading

internal object SkeletonColumnLambda {

    /**
     * The full loading skeleton: a spacer and a menu carousel, then a column with a search
     * field, a padded row of picker placeholders and a card holding three offer placeholders.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        // This spacer and the carousel sit outside the column below.
        Spacer(Modifier.height(appTheme().spacing.regular))
        MenuCarouselLoading()
        Column {
            Spacer(Modifier.height(appTheme().spacing.header))
            SearchInputLoading()
            Spacer(Modifier.height(appTheme().spacing.regular))
            // Top padding uses rowTop and the sides use regular; there is no bottom padding.
            Row(
                Modifier.padding(
                    top = appTheme().spacing.rowTop,
                    start = appTheme().spacing.regular,
                    end = appTheme().spacing.regular
                )
            ) {
                PickSectionLoading()
            }
            Spacer(Modifier.height(appTheme().spacing.regular))
            ComponentCard(
                Modifier.padding(
                    start = appTheme().spacing.regular,
                    end = appTheme().spacing.regular
                ),
                content = ProposalsScreenComposables.containerRowLambda
            )
        }
    }

}
