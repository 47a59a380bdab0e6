/*
 * Opens the credit repayment screen and draws it from a RepaymentContract. navigateToRepayment
 * registers a compose renderer, and the screen sets the toolbar title and shows a skeleton until
 * the contract's content task yields a CreditRepaymentModel. The model then fills two cards
 * (source picker with info tip, statement text) and a bottom confirm button. A tap on the button
 * passes the model's action to the contract's createPresenter, and only a Presented result moves
 * on to the summary screen.
 */
package pl.dorlelor.square.app.screen.finance.credits.repayment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.credit.presentation.repayment.CreditRepaymentModel
import pl.dorlelor.square.app.feature.credit.presentation.repayment.CreditRepaymentResult
import pl.dorlelor.square.app.feature.credit.presentation.repayment.RepaymentContract
import pl.dorlelor.square.app.nav.composeRenderer
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.summary.navigateToSummary
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.ListInfotipWidget
import pl.dorlelor.square.ui.widget.loader.SkeletonLoader
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.picker.ProductPickerAccordion

/**
 * Shows the repayment screen through this render context; the lambda receives the contract back
 * from composeRenderer and draws it with this same context.
 */
fun RenderContext.navigateToRepayment(presentation: RepaymentContract) {
    // The screen can always be dismissed and carries a navigation bar.
    renderWithOptions(
        NavOptions.of(AlwaysDismissible, NavigationBarFeature()),
        composeRenderer(presentation, content = { contract -> CreditRepaymentScreen(this, contract) }),
    )
}

@Composable
private fun CreditRepaymentScreen(renderContext: RenderContext, contract: RepaymentContract) {
    // This runs before the loading check, so the title appears while the skeleton is still shown.
    renderContext.setupTitle(contract.title)
    // The model is cast to CreditRepaymentModel; any other type from the content task throws
    // ClassCastException here.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(contract.state, loading = { CreditRepaymentScreenLoading() }) { model ->
        // The content task yields the repayment model.
        model as CreditRepaymentModel
        // The confirm button sits in the bottom section, apart from the scrolling content above
        // it.
        ScreenWithBottomSection(
            content = { Content(model) },
            bottomSection = { Button(renderContext, contract, model) },
        )
    }
}

@Composable
private fun Content(model: CreditRepaymentModel) = ScreenComponent {
    Column {
        Spacer(Modifier.height(getPadding().spacing.topSpace))
        ComponentCard {
            Column {
                // The picker shows the source product from the model, with a separator and the
                // info tip below it.
                ProductPickerAccordion(model.sourceModel)
                Separators.StartingLeft()
                Spacer(Modifier.height(getPadding().spacing.space4xl))
                ListInfotipWidget(model.info, {})
                Spacer(Modifier.height(getPadding().spacing.space4xl))
            }
        }

        Spacer(Modifier.height(getPadding().spacing.space4xl))

        ComponentCard {
            Column {
                ListHeader(model.statementTitle)
                // UNLIMITED lines keep the statement from being cut, and the horizontal padding
                // lines it up inside the card.
                SegmentedText(
                    model.statementContent,
                    maxLines = MaxLinesOption.UNLIMITED,
                    style = AppTheme2.typography.body,
                    modifier = Modifier.padding(horizontal = getPadding().spacing.space4xl),
                )
                Spacer(Modifier.height(getPadding().spacing.space4xl))
            }
        }
    }
}

@Composable
private fun Button(renderContext: RenderContext, contract: RepaymentContract, model: CreditRepaymentModel) =
    ScreenComponent(modifier = Modifier.padding(bottom = getPadding().spacing.space4xl)) {
        // The label and the action both come from model.confirm, so the contract decides what the
        // tap does.
        PrimaryFullWidthButton(
            text = model.confirm.text,
            onClick = { handleEntityClick(renderContext, contract, model.confirm.action) }
        )
    }

@Composable
private fun CreditRepaymentScreenLoading() {
    SkeletonLoader(content = `ComposableSingletons$CreditRepaymentScreenKt`.`lambda-7`)
}

/** The screen and its loading under the names the compiled lambdas (CreditRepaymentComposables) draw them by. */
@Composable
internal fun CreditRepaymentScreenContent(renderContext: RenderContext, contract: RepaymentContract) =
    CreditRepaymentScreen(renderContext, contract)

@Composable
internal fun CreditRepaymentScreenBody() = CreditRepaymentScreenLoading()

// Passes the action to the contract and follows the navigation it asks for.
private fun handleEntityClick(renderContext: RenderContext, contract: RepaymentContract, action: WidgetAction) {
    // Only Presented navigates; Initial leaves this screen as it is, so a tap that the contract
    // turns into Initial has no visible effect here.
    when (val result = contract.onAction(action)) {
        is CreditRepaymentResult.Presented -> renderContext.navigateToSummary(result.presentation)
        CreditRepaymentResult.Initial -> {}
    }
}

// The contract's toolbar, content task and presenter under the names this screen reads them by.
private val RepaymentContract.title get() = toolbar

private val RepaymentContract.state get() = content

/**
 * Each tap calls createPresenter anew, and this file keeps nothing from earlier results.
 */
private fun RepaymentContract.onAction(action: WidgetAction) = createPresenter(action)
