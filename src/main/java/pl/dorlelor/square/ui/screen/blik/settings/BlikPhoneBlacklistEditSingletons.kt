/*
 * Builds a fixed screen layout from loading variants of header, description row, search field,
 * option and button widgets, each kept as a composable lambda in one object. content stacks two
 * SectionCard blocks, filled by headerSection and searchSection, with outer spacing around them.
 * buttonContent reaches the screen only through bottomContent, which hands it to ScreenComponent.
 * The object holds no state: every value is a lambda created once, when the object is first used.
 */
package pl.dorlelor.square.ui.screen.blik.settings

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
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.SearchInputLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading

internal object BlikPhoneBlacklistEditSingletons {
    /**
     * The ColumnScope receiver means this lambda can only run inside a column-scoped slot, here
     * the one SectionCard provides. Inner spacing pads the top and bottom, and outer spacing
     * separates the header from the row.
     */
    val headerSection: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().spacing.inner))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().spacing.outer))
        ListRowDescriptionMediumLoading()
        Spacer(Modifier.height(getPadding().spacing.inner))
    }

    /**
     * Order from top to bottom: a header, then a search field with a separator above and below it,
     * then a second header, then three option rows.
     */
    val searchSection: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().spacing.inner))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().spacing.outer))
        Separators.StartingLeft()
        SearchInputLoading()
        Spacer(Modifier.height(getPadding().spacing.inner))
        Separators.StartingLeft()
        Spacer(Modifier.height(getPadding().spacing.outer))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().spacing.outer))
        repeat(3) {
            // Each pass draws a separator both before and after its option row. Three passes give
            // six separators, so two neighbouring rows have two separators between them.
            Separators.StartingLeft()
            ListOptionDescriptionLoading()
            Separators.StartingLeft()
        }
    }

    /**
     * Outer spacing sits before, between and after the two cards, so the gaps are even.
     */
    val content: @Composable () -> Unit = {
        Column {
            Spacer(Modifier.height(getPadding().spacing.outer))
            SectionCard(headerSection)
            Spacer(Modifier.height(getPadding().spacing.outer))
            SectionCard(searchSection)
            Spacer(Modifier.height(getPadding().spacing.outer))
        }
    }

    /**
     * The BoxScope receiver matches the content parameter of ScreenComponent. The Column puts the
     * button above an inner-height gap.
     */
    val buttonContent: @Composable BoxScope.() -> Unit = {
        Column {
            FullWidthButtonLoading()
            Spacer(Modifier.height(getPadding().spacing.inner))
        }
    }

    /**
     * Screen wrapper that passes buttonContent to ScreenComponent as its content.
     */
    val bottomContent: @Composable () -> Unit = {
        ScreenComponent(content = buttonContent)
    }
}
