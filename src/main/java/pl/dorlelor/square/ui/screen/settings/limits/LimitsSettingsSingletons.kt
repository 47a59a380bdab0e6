/*
 * Builds the loading skeleton for the limits settings screen from composable lambdas that nest
 * into one another. limitsHeader puts limitsSectionCard inside a SectionCard framed by spacers,
 * and limitsInfo wraps limitsButtons in ScreenComponent. The loading screen passes these two
 * lambdas to screenWithBottomSectionSkeleton as the main content and the bottom content. Every
 * lambda reads its spacing from getPadding when it composes.
 */
package pl.dorlelor.square.ui.screen.settings.limits

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.text.FormTextInputLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionBoldLoading

object LimitsSettingsSingletons {
    /**
     * This is the BoxScope content handed to ScreenComponentLoading, so each loading limit
     * component shows one text-input placeholder.
     */
    val limitsLoadingComponent: @Composable BoxScope.() -> Unit = {
        FormTextInputLoading()
    }

    /**
     * Two adjacent base.higher spacers sit between the header and the bold row, which doubles that
     * gap. Each caption row has a spacer on both sides, so the two rows end up two spacers apart.
     */
    val limitsSectionCard: @Composable ColumnScope.() -> Unit = {
        val padding = getPadding()
        val modifier = Modifier

        Spacer(modifier = modifier.height(padding.base.higher))
        ListHeaderLoading()
        Spacer(modifier = modifier.height(padding.base.higher))
        Spacer(modifier = modifier.height(padding.base.higher))
        ListRowDescriptionBoldLoading()
        Spacer(modifier = modifier.height(padding.base.higher))

        repeat(2) {
            Spacer(modifier = modifier.height(padding.base.higher))
            ListRowCaptionLoading(false)
            Spacer(modifier = modifier.height(padding.base.higher))
        }

        repeat(2) {
            // A separator comes before each of the two input placeholders.
            Separators.StartingLeft()
            ScreenComponentLoading(content = limitsLoadingComponent)
        }
    }

    val limitsHeader: @Composable () -> Unit = {
        Column {
            val padding = getPadding()
            val modifier = Modifier

            Spacer(modifier = modifier.height(padding.base.all))
            SectionCard(limitsSectionCard)
            Spacer(modifier = modifier.height(padding.base.all))
        }
    }

    val limitsButtons: @Composable BoxScope.() -> Unit = {
        Column {
            val padding = getPadding()
            val modifier = Modifier

            // Each button placeholder has a base.all spacer above and below it, so the gap between
            // the two buttons is doubled.
            repeat(2) {
                Spacer(modifier = modifier.height(padding.base.all))
                FullWidthButtonLoading()
                Spacer(modifier = modifier.height(padding.base.all))
            }
        }
    }

    val limitsInfo: @Composable () -> Unit = {
        ScreenComponent(content = limitsButtons)
    }
}
