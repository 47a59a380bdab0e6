/*
 * Shows a deposit screen where the user picks an account and confirms the choice, and registers
 * that screen with navigation. The presentation comes in through openEditMoneyBackAccount, which
 * hands it to DepositSelectAccountScreen. That function sets the title, waits for a
 * SelectAccountState model and builds two remembered callbacks. ScreenContent then draws a
 * scrollable card through Content and puts a confirm button at the bottom; one callback opens
 * foreign exchange rates and the other confirms the choice.
 */
package pl.dorlelor.square.app.screen.finance.deposits.edit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.SelectAccountScreen
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.SelectAccountState
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.payments.transfer.rates.navigateToForeignRates
import pl.dorlelor.square.app.screen.proposals.deposits.InfoTipCurrencyExchangeInfoView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun Content(model: SelectAccountState, navigateToForeignExchanges: (Placeholder) -> Unit) {
    SectionCard {
        // Only entries of descriptionSection that are StateProvider are shown, and any other entry
        // is silently dropped; the item click lambda does nothing.
        ListItems(
            items = model.descriptionSection.filterIsInstance<StateProvider>()
        ) {}
        Spacer(modifier = Modifier.height(getPadding().content.spacing))
        Separators.StartingLeft()
        // The selector and notice rows are optional, and a null value leaves that row out
        // entirely.
        model.selector?.let { ListItem(item = it) }
        model.notice?.let { ListItem(item = it) }
        // The info tip comes from an observed state, so the card recomposes when currencyInfotip
        // emits, and the tip appears only while its value is non-null.
        val infoTip = model.currencyInfotip.collectAsState().value
        if (infoTip != null) {
            // The tip must really be a BorderedTextItem and the button argument a Placeholder,
            // otherwise these casts throw ClassCastException.
            InfoTipCurrencyExchangeInfoView(
                it = infoTip as BorderedTextItem,
                onButtonClick = { navigateToForeignExchanges(it as Placeholder) }
            )
        }
    }
}

@Composable
private fun DepositSelectAccountScreen(renderContext: RenderContext, presentation: SelectAccountScreen) {
    // The title is taken from presentation.accountPicker.
    setupTitle(renderContext, presentation.accountPicker)
    // presentation.title is the state waited on, and nothing is drawn while it loads; the trailing
    // lambda gets the model once it is ready.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        state = presentation.title,
        loading = {}
    ) { model ->
        val navigateToForeignExchanges: (Placeholder) -> Unit = remember(renderContext) {
            {
                // The Placeholder argument is ignored; a new exchange-rates presenter is built
                // from the session with a null argument and opened.
                renderContext.navigateToForeignRates(renderContext.getSession().createExchangeRatesPresenter(null))
            }
        }
        // Rebuilt when either renderContext or presentation changes, so it never confirms against
        // a stale presentation.
        val confirm: (Placeholder) -> Unit = remember(renderContext, presentation) {
            {
                // Shows presentation.description through the navigation feature; its button result
                // must be a PresentationResult, which is passed on to handleAuthorizationResult.
                renderContext.getNavFeature().showWithDefaults(
                    action = presentation.description,
                    onButtonClick = {
                        renderContext.handleAuthorizationResult(
                            result = it as PresentationResult
                        )
                    }
                )
            }
        }
        // The model must be a SelectAccountState, otherwise this cast throws.
        ScreenContent(
            model = model as SelectAccountState,
            navigateToForeignExchanges = navigateToForeignExchanges,
            confirm = confirm
        )
    }
}

@Composable
private fun ScreenContent(model: SelectAccountState, navigateToForeignExchanges: (Placeholder) -> Unit, confirm: (Placeholder) -> Unit) {
    // The card content scrolls, while the bottom section with the confirm button stays separate
    // from it.
    ScreenWithBottomSectionScrollable(
        content = {
            Content(model, navigateToForeignExchanges)
        },
        bottomSection = {
            ScreenComponent {
                Column {
                    PrimaryFullWidthButtonModel(
                        model = model.confirmButton,
                        onClick = confirm
                    )
                }
            }
        }
    )
}

fun RenderContext.openEditMoneyBackAccount(presentation: SelectAccountScreen) {
    // The screen is opened under a fixed route name and requires the navigation bar feature.
    renderWithOptions(
        navOptionsNamed("pl.dorlelor.user.home.deposit.editMoneyBackAccount") {
            addRequiredFeatures(NavigationBarFeature())
        },
        createDefault(
            presentation = presentation,
            content = { screen ->
                val context = this
                DepositSelectAccountScreen(context, screen)
            }
        )
    )
}

/**
 * The lowered call form of [DepositSelectAccountScreen] that SelectAccountRenderLambda makes (trace
 * "DepositSelectAccountScreen.kt:46"): runs the composable with that composer; the flags name the
 * callee's slots, so the wrapping lambda gets none (0).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun DepositSelectAccountRoute(
    renderContext: RenderContext,
    presentation: SelectAccountScreen,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val content: @Composable () -> Unit = { DepositSelectAccountScreen(renderContext, presentation) }
    (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
}
