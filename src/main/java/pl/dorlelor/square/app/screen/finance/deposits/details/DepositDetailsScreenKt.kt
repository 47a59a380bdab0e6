/*
 * Shows a deposit's details as one scrollable column of sections and turns each click on a section
 * placeholder into a navigation step. DepositDetailScreen wraps ScreenSections in a pager column.
 * ScreenSections reads the current view state from the presentation and draws the details, info,
 * marketing and optional operations and document sections. Every click ends in handleAction.
 * handleAction asks the presentation for an effect and, by the effect's type, opens a route,
 * popup, task or snackbar.
 */
package pl.dorlelor.square.app.screen.finance.deposits.details

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.common.presentation.ViewPresentation
import pl.dorlelor.square.app.feature.deposit.presentation.details.DepositDetailsScreen
import pl.dorlelor.square.app.feature.deposit.presentation.details.DepositDetailsViewState
import pl.dorlelor.square.app.feature.deposit.presentation.details.DetailsEffect
import pl.dorlelor.square.app.helpers.navigate
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.finance.deposits.registerTerminationRoute
import pl.dorlelor.square.app.screen.finance.deposits.edit.addRenewableEditRoute
import pl.dorlelor.square.app.screen.finance.deposits.edit.navigateToEditInterestFrequency
import pl.dorlelor.square.app.screen.finance.deposits.edit.navigateToExtend
import pl.dorlelor.square.app.screen.finance.deposits.edit.openEditMoneyBackAccount
import pl.dorlelor.square.app.screen.marketing.MarketingSection
import pl.dorlelor.square.app.screen.payments.transfer.addTransferRoute
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.getNavigationFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.bar.button.CancelApplyButtonsState
import pl.dorlelor.square.ui.widget.bar.button.cancelApplyStateLocal
import pl.dorlelor.square.ui.widget.deposits.DepositDetailsSection
import pl.dorlelor.square.ui.widget.deposits.DepositInfoSection
import pl.dorlelor.square.ui.widget.deposits.DocumentSection
import pl.dorlelor.square.ui.widget.deposits.OperationSection
import pl.dorlelor.square.ui.widget.pager.PagerContentColumnScrollable

@Composable
public fun RenderContext.DepositDetailScreen(presentation: DepositDetailsScreen) {
    PagerContentColumnScrollable {
        // This lambda passes only the placeholder, so cancelApplyButtons and focusManager take
        // their null defaults. The details, operations and document sections all share it.
        ScreenSections(presentation, onClick = { placeholder -> handleAction(presentation, placeholder = placeholder) })
    }
}

@Composable
public fun RenderContext.ScreenSections(presentation: DepositDetailsScreen, onClick: (Placeholder) -> Unit) {
    // The composition locals are read once at the top of the composable. The info section's lambda
    // then captures the values from this composition.
    val cancelApplyButtons = cancelApplyStateLocal.current
    val focusManager = LocalFocusManager.current
    Column {
        // collectAsState recomposes the column whenever formState emits. The cast throws
        // ClassCastException if the emitted value is not a DepositDetailsViewState.
        val state = presentation.formState.collectAsState().value as DepositDetailsViewState
        ScreenComponent {
            DepositDetailsSection(state.detailsSection, onClick)
        }
        ScreenComponent {
            // Unlike the shared onClick, this lambda forwards the captured cancel/apply state and
            // focus manager into handleAction.
            DepositInfoSection(state.infoSection, { placeholder ->
                handleAction(presentation, cancelApplyButtons, focusManager, placeholder)
            })
        }
        MarketingSection(state.banner)
        // Copying the property into a local val lets the null check smart-cast it. A null
        // operationsSection leaves the section out entirely.
        val operationsSection = state.operationsSection
        if (operationsSection != null) {
            ScreenComponent {
                OperationSection(operationsSection, onClick)
            }
        }
        // Same pattern: a null footer means no document section is drawn.
        val footer = state.footer
        if (footer != null) {
            ScreenComponent {
                DocumentSection(footer, onClick)
            }
        }
    }
}

/**
 * The placeholder comes last after two defaulted parameters, so callers that skip the defaults
 * must pass it by name.
 */
private fun RenderContext.handleAction(
    presentation: DepositDetailsScreen,
    cancelApplyButtons: CancelApplyButtonsState? = null,
    focusManager: FocusManager? = null,
    placeholder: Placeholder,
) {
    // The branches are tested top to bottom and the first match wins. If an effect were both a
    // specific subtype and an ActionEffect, the specific branch would handle it.
    val effect = presentation.openEditor(placeholder)
    if (effect is DetailsEffect.RedirectToDocument) {
        navigateToPdfReader(effect.pdfReaderPresentation)
    } else if (effect is DetailsEffect.Delete) {
        getNavigationFeature().showWithDefaults(effect.deleteSingle)
    } else if (effect is DetailsEffect.Pay) {
        addTransferRoute(effect.ownTransferPresentation)
    } else if (effect is DetailsEffect.Terminate) {
        registerTerminationRoute(effect.terminationPresentation)
    } else if (effect is DetailsEffect.Extend) {
        navigateToExtend(effect.extendDepositPresentation)
    } else if (effect is DetailsEffect.EditMoneyBackAccount) {
        // Both account-edit effects open the same account picker, each with its own
        // selectAccountPresentation.
        openEditMoneyBackAccount(effect.selectAccountPresentation)
    } else if (effect is DetailsEffect.EditPayInterestAccount) {
        openEditMoneyBackAccount(effect.selectAccountPresentation)
    } else if (effect is DetailsEffect.ChangeRenewable) {
        addRenewableEditRoute(effect.renewalOptionPresentation)
    } else if (effect is DetailsEffect.ShowDialog) {
        // Actions chosen in the dialog are handled the same way as those on the screen
        getPopupHost().show(effect.dialog) { dialogPlaceholder ->
            handleAction(presentation, cancelApplyButtons, focusManager, dialogPlaceholder)
        }
    } else if (effect is DetailsEffect.EditInterestPaymentFrequency) {
        navigateToEditInterestFrequency(effect.interestPaymentFrequencyPresentation)
    } else if (effect is DetailsEffect.ExecuteTask) {
        // ExecuteTask and ExecuteSnackbarTask differ only in the button callback passed to
        // showWithDefaults.
        getNavigationFeature().showWithDefaults(effect.action)
    } else if (effect is DetailsEffect.ExecuteSnackbarTask) {
        // When the task's button is clicked, its argument is cast to SnackbarModel and shown. Any
        // other type throws ClassCastException.
        getNavigationFeature().showWithDefaults(effect.action, onButtonClick = { snackbarModel ->
            getNavigationFeature().showSnackbar(snackbarModel as SnackbarModel)
        })
    } else if (effect is DetailsEffect.OpenExternalService) {
        navigateToExternalService(effect.presentation)
    } else if (effect is DetailsEffect.ActionEffect) {
        (effect as ViewPresentation).navigate(this)
    } else if (effect == DetailsEffect.Hide) {
        // Nothing to handle
    }
}
