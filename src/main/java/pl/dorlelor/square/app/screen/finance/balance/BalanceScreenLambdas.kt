/*
 * Keeps the balance screen's composable layouts as lambda values on one object, so other code can
 * pass them by reference instead of defining them inline. Most of them build loading skeletons out
 * of placeholder widgets and spacers taken from getPadding(). fullColumnSkeletonLambda nests
 * containerLambda, which nests dropdownRowLambda. It can use containerLambda, declared after it,
 * because the lambda body reads that value only when it is composed, not when the object is
 * initialized.
 */
package pl.dorlelor.square.app.screen.finance.balance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.balance.presentation.BalancePresenter2
import pl.dorlelor.square.app.feature.balance.presentation.BalanceModel.BalanceSection
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.balance.MyBalanceSummary
import pl.dorlelor.square.ui.widget.dropdown.DropdownChooseOptionLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading

// Lambdy composable ekranu MyBalanceScreen.kt
object BalanceScreenLambdas {

    // Szkielet zawartości SectionCard
    val sectionCardLambda: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().margin.outer))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().margin.inner))
        ListRowDescriptionMediumLoading()
        Spacer(Modifier.height(getPadding().margin.inner))
        ListRowDescriptionMediumLoading()
        Spacer(Modifier.height(getPadding().margin.inner))
        ListRowDescriptionMediumLoading()
        Spacer(Modifier.height(getPadding().margin.outer))
    }

    // Szkielet zawartości FullColumnSkeleton
    val fullColumnSkeletonLambda: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().margin.inner))
        ScreenComponent(content = containerLambda)
        MyBalanceSummaryLoading()
    }

    // Zawartość ScreenComponent – ComponentCard z wierszami szkieletu
    val containerLambda: @Composable BoxScope.() -> Unit = {
        ComponentCard(content = dropdownRowLambda)
    }

    // Dropdown rows skeleton
    val dropdownRowLambda: @Composable () -> Unit = {
        Column {
            // The outer Column stacks these placeholders vertically, since ComponentCard receives
            // a lambda with no ColumnScope receiver.
            Spacer(Modifier.height(getPadding().margin.inner))
            ListHeaderLoading()
            Spacer(Modifier.height(getPadding().margin.inner))
            DropdownChooseOptionLoading()
            // This gap uses the comfortable margin rather than the inner one, so the two dropdown
            // placeholders sit further apart than the header does from the first dropdown.
            Spacer(Modifier.height(getPadding().margin.comfortable))
            DropdownChooseOptionLoading()
        }
    }

    /**
     * The empty state shows only the summary placeholder, with no card or dropdown skeleton above
     * it.
     */
    val emptyStateLambda: @Composable () -> Unit = {
        MyBalanceSummaryLoading()
    }

    // Karta z kwotami salda w ScreenComponent
    internal val balanceCardLambda: @Composable (BalanceSection.BalanceSummary) -> Unit = { summary ->
        ScreenComponent {
            // The summary section is handed to MyBalanceSummary unchanged.
            MyBalanceSummary(summary)
        }
    }

    /**
     * The placeholder is the whole-screen loading layout, not one of the partial skeletons above.
     */
    val placeholderLambda: @Composable () -> Unit = {
        MyBalanceScreenLoading()
    }

    /**
     * The RenderContext receiver is passed on as this, and the presenter as it.
     */
    val balanceListItemLambda: @Composable RenderContext.(BalancePresenter2) -> Unit = {
        MyBalanceScreen(this, it)
    }
}
