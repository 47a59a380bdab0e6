/*
 * Holds Compose content as lambda values on a singleton object rather than as functions.
 * renderLambda hands the screen state to PayByLinkDetailsScreen, and loadingLambda calls
 * PayByLinkDetailsLoading. The remaining lambdas build placeholder layouts from shared loading
 * widgets: three section lambdas are stacked by columnLambda inside SectionCards, and two button
 * placeholders are placed inside ScreenComponent through containerLambda. All gaps come from
 * getPadding().spacing.
 */
package pl.dorlelor.square.app.screen.paybylink

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.paybylink.PayByLinkScreen2
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading

object PayByLinkDetailsComposables {
    /**
     * The RenderContext receiver is not used here; only the PayByLinkScreen2 argument is passed
     * on.
     */
    val renderLambda: @Composable RenderContext.(PayByLinkScreen2) -> Unit = {
        PayByLinkDetailsScreen(it)
    }
    val loadingLambda: @Composable () -> Unit = {
        PayByLinkDetailsLoading()
    }
    /**
     * A header placeholder with a contentSpacing gap above and below it.
     */
    val sectionHeaderLambda: @Composable ColumnScope.() -> Unit = {
        Spacer(modifier = Modifier.height(getPadding().spacing.contentSpacing))
        ListHeaderLoading()
        Spacer(modifier = Modifier.height(getPadding().spacing.contentSpacing))
    }
    /**
     * The gap between the two row placeholders uses sectionSpacing, while the outer gaps use
     * contentSpacing.
     */
    val sectionRowLambda: @Composable ColumnScope.() -> Unit = {
        Spacer(modifier = Modifier.height(getPadding().spacing.contentSpacing))
        ListRowDescriptionMediumLoading()
        Spacer(modifier = Modifier.height(getPadding().spacing.sectionSpacing))
        ListRowDescriptionMediumLoading()
        Spacer(modifier = Modifier.height(getPadding().spacing.contentSpacing))
    }
    val sectionListLambda: @Composable ColumnScope.() -> Unit = {
        Spacer(modifier = Modifier.height(getPadding().spacing.contentSpacing))
        ListHeaderLoading()
        Spacer(modifier = Modifier.height(getPadding().spacing.contentSpacing))
        repeat(10) {
            ListRowDescriptionMediumLoading()
            Spacer(modifier = Modifier.height(getPadding().spacing.contentSpacing))
        }
    }
    val columnLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Three cards and four sectionSpacing spacers alternate, so there is a gap both before
            // the first card and after the last.
            Spacer(modifier = Modifier.height(getPadding().spacing.sectionSpacing))
            SectionCard(sectionHeaderLambda)
            Spacer(modifier = Modifier.height(getPadding().spacing.sectionSpacing))
            SectionCard(sectionRowLambda)
            Spacer(modifier = Modifier.height(getPadding().spacing.sectionSpacing))
            SectionCard(sectionListLambda)
            Spacer(modifier = Modifier.height(getPadding().spacing.sectionSpacing))
        }
    }
    /**
     * The BoxScope receiver matches the content slot of ScreenComponent, which receives this
     * lambda in containerLambda below.
     */
    val screenComponentLambda: @Composable BoxScope.() -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FullWidthButtonLoading()
            Spacer(modifier = Modifier.height(getPadding().spacing.contentSpacing))
            FullWidthButtonLoading()
            Spacer(modifier = Modifier.height(getPadding().spacing.sectionSpacing))
        }
    }
    val containerLambda: @Composable () -> Unit = {
        ScreenComponent(
            content = screenComponentLambda
        )
    }
}
