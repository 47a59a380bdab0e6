/*
 * Builds the loyalty cards screen's render lambda and the skeleton placeholders shown while its
 * cards load. The render lambda hands the render context and screen to showCardsScreen. The
 * skeleton nests: lambda3 and lambda5 are card bodies that lambda4 and lambda6 wrap in
 * ComponentCard, and lambda7 stacks both below top padding. lambda8 holds the button placeholders
 * that lambda9 wraps as the footer. Every spacer height comes from getPadding(), so the skeleton's
 * gaps follow those values.
 */
package pl.dorlelor.square.app.screen.loyaltyProgram

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.loyaltyProgram.cards.LoyaltyCardsScreen
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionThinLoading
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTallLoading
import pl.dorlelor.square.ui.widget.list.styleguide.selection.ListSelectionCheckboxCardLoading

/**
 * Passes the RenderContext receiver explicitly as the first argument and the screen as the second.
 */
internal val lambda1: @Composable RenderContext.(LoyaltyCardsScreen) -> Unit = {
                showCardsScreen(this, it)
}

/**
 * Draws nothing itself; the whole loading layout comes from showCardsLoading.
 */
internal val lambda2: @Composable () -> Unit = {
                showCardsLoading()

}

/**
 * Body of the first placeholder card: a header, a thin description row, then the checkbox cards,
 * with a regular gap before each.
 */
internal val lambda3: @Composable () -> Unit = {
            Column {
                Spacer(Modifier.height(getPadding().vertical.regular))
                ListHeaderLoading()
                Spacer(Modifier.height(getPadding().vertical.regular))
                ListRowDescriptionThinLoading()
                Spacer(Modifier.height(getPadding().vertical.regular))
                // Two checkbox card placeholders, each followed by the smaller item gap, so this
                // column ends on an item gap rather than a regular one.
                repeat(2) {
                    ListSelectionCheckboxCardLoading()
                    Spacer(Modifier.height(getPadding().vertical.item))
                }
            }
}

/**
 * Typed with a ColumnScope receiver to fit ScreenComponent's content parameter, though it uses
 * nothing from that scope.
 */
internal val lambda4: @Composable ColumnScope.() -> Unit = {
                    ComponentCard(
                        content = lambda3
                    )
}

/**
 * Same pattern as lambda3, but with a medium description row, a single tall switch placeholder and
 * no trailing spacer.
 */
internal val lambda5: @Composable () -> Unit = {
                Column {
                    Spacer(Modifier.height(getPadding().vertical.regular))
                    ListHeaderLoading()
                    Spacer(Modifier.height(getPadding().vertical.regular))
                    ListRowDescriptionMediumLoading()
                    Spacer(Modifier.height(getPadding().vertical.regular))
                    ListSelectionSwitchTallLoading()
                }
}

internal val lambda6: @Composable ColumnScope.() -> Unit = {
                    ComponentCard(
                        content = lambda5
                    )
}

/**
 * The checkbox card sits above the switch card because they are emitted in that order in one
 * Column.
 */
internal val lambda7: @Composable () -> Unit = {
            Column {
                Spacer(Modifier.height(getPadding().vertical.top))
                ScreenComponent(content = lambda4)
                ScreenComponent(content = lambda6)
            }
}

/**
 * Fills the width and centres two button placeholders separated by one regular gap.
 */
internal val lambda8: @Composable ColumnScope.() -> Unit = {
                Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    FullWidthButtonLoading()
                    Spacer(Modifier.height(getPadding().vertical.regular))
                    FullWidthButtonLoading()
                }
}

internal val lambda9: @Composable () -> Unit = {
        ScreenComponent(content = lambda8)
}

/** A screen component around loading cards laid out in a column (the lambdas are ColumnScope-typed). */
@Composable
private fun ScreenComponent(content: @Composable ColumnScope.() -> Unit) = ScreenComponent { Column { content() } }

/** The cards screen's lambdas under the names its render and loading functions read them by. */
internal object LoyaltyProgramComposables {
    /** The cards screen's render lambda (the destination's content). */
    val cardsScreenContent = lambda1

    /** The loading layout shown while the cards load. */
    val skeletonLoadingContent = lambda2

    /** The loading layout's scrollable part: the checkbox and switch card placeholders. */
    val loadingContent = lambda7

    /** The loading layout's bottom part: the two button placeholders. */
    val loadingFooter = lambda9
}
