/*
 * Builds a skeleton placeholder layout from loading widgets: a column of two section cards plus a
 * separate container holding a full-width button placeholder. The lambdas nest into each other:
 * layoutContent places sectionHeaderContent and sectionContent in cards, and containerContent
 * wraps buttonContent. Each lambda reads the other properties only when it is invoked, so
 * declaration order does not affect initialization.
 */
package pl.dorlelor.square.ui.screen.contact.message.create.notloggedin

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
import pl.dorlelor.square.ui.widget.list.selection.CheckboxShortLoading

internal object NotLoggedInComposables {

    /**
     * This is the placeholder body of each of the five rows in sectionHeaderContent.
     */
    val loadingContent: @Composable BoxScope.() -> Unit = {
        FormTextInputLoading()
    }

    /**
     * The three spacers stacked between the header and the caption add up to one gap of inner +
     * small + inner.
     */
    val sectionHeaderContent: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().spacing.inner))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().spacing.inner))
        Spacer(Modifier.height(getPadding().spacing.small))
        Spacer(Modifier.height(getPadding().spacing.inner))
        ListRowCaptionLoading(false)
        Spacer(Modifier.height(getPadding().spacing.inner))
        repeat(5) {
            // The small spacer comes before each row, so there are five of them, including one
            // above the first row.
            Spacer(Modifier.height(getPadding().spacing.small))
            ScreenComponentLoading(content = loadingContent)
        }
    }

    /**
     * Used as the single body of the second card's component, unlike the five repeated rows in the
     * first card.
     */
    val selectionContent: @Composable BoxScope.() -> Unit = {
        CheckboxShortLoading()
    }

    val sectionContent: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().spacing.inner))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().spacing.inner))
        ScreenComponentLoading(content = selectionContent)
    }

    val layoutContent: @Composable ColumnScope.() -> Unit = {
        Column {
            // Outer spacers at the top and bottom frame both cards equally.
            Spacer(Modifier.height(getPadding().spacing.outer))
            SectionCard(sectionHeaderContent)
            SectionCard(sectionContent)
            Spacer(Modifier.height(getPadding().spacing.outer))
        }
    }

    val buttonContent: @Composable BoxScope.() -> Unit = {
        Column {
            FullWidthButtonLoading()
            // The outer spacer sits after the button, leaving a bottom margin below it.
            Spacer(Modifier.height(getPadding().spacing.outer))
        }
    }

    /**
     * Kept apart from layoutContent, so the caller decides where the button container goes
     * relative to the cards.
     */
    val containerContent: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(content = buttonContent)
    }
}
