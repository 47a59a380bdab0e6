package pl.dorlelor.square.app.screen.finance.deposits

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.runSuspending
import pl.dorlelor.square.app.feature.authorization.presentation.result.KeepOfferProceedResult
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerView
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationPresentation
import pl.dorlelor.square.app.feature.deposit.presentation.termination.TerminationAction
import pl.dorlelor.square.app.feature.deposit.presentation.termination.TerminationSection
import pl.dorlelor.square.app.nav.navigator
import pl.dorlelor.square.app.nav.screenDestination
import pl.dorlelor.square.app.screen.drawer.launchBouncer
import pl.dorlelor.square.app.screen.externalservice.openExternalService
import pl.dorlelor.square.app.screen.handleProceedResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ListPadding
import pl.dorlelor.square.app.widget.lists.button.ButtonListItem
import pl.dorlelor.square.ui.currentTheme
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.navigateForResult
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.Separator
import pl.dorlelor.square.ui.view.buttons.ButtonsSection
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.InputField
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.infotip.InfoTip
import pl.dorlelor.square.ui.widget.list.option.OptionRow
import pl.dorlelor.square.ui.widget.list.selection.SelectionList
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideListItem
import pl.dorlelor.square.ui.widget.list.styleguide.button.ButtonRow
import pl.dorlelor.square.ui.widget.list.styleguide.header.Header
import pl.dorlelor.square.ui.widget.list.styleguide.row.DescriptionRow
import pl.dorlelor.square.ui.widget.loader.Loader
import pl.dorlelor.square.ui.widget.picker.PickerField
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.setTitle

/** Opens the deposit termination route, which requires the navigation bar feature. */
fun RenderContext.registerTerminationRoute(presentation: DepositTerminationPresentation) =
    render(
        NavOptions("pl.dorlelor.user.home.deposit.termination") { requiredFeatures(NavigationBarFeature()) },
        screenDestination(presentation, mode = DepositScreenMode.forRoute)
    )

/** Processes the result returned by the keep-offer flow. */
private fun RenderContext.processOfferResult(result: KeepOfferProceedResult) = when (result) {
    is KeepOfferProceedResult.BouncerResult -> showBouncerDialog(result.presentation)
    is KeepOfferProceedResult.ResultState -> handleProceedResult(result.result)
    // Closing the flow needs no follow-up, so this case does nothing.
    KeepOfferProceedResult.Closed -> {}
}

/** Launches the bouncer and forwards its results to [processOfferResult]. */
private fun RenderContext.showBouncerDialog(bouncer: BouncerView) =
    launchBouncer(bouncer) {
        // A result that is itself a BouncerResult reopens a bouncer through processOfferResult, so
        // chained bouncers are handled one after another.
        bouncer.depositState.runSuspending { processOfferResult(it) }
    }

/** Builds the handler that routes the action chosen on the screen. */
private fun createActionHandler(
    renderContext: RenderContext,
    presentation: DepositTerminationPresentation
): (Placeholder) -> Unit = {
    when (val action = presentation.handleAction(it)) {
        is TerminationAction.Authorize ->
            renderContext.navigator.navigateForResult(action.destination, onResult = renderContext::processOfferResult)
        is TerminationAction.OpenExternalService -> renderContext.openExternalService(action.target)
        is TerminationAction.None -> {}
    }
}

@Composable
internal fun DepositTerminationScreen(renderContext: RenderContext, presentation: DepositTerminationPresentation) {
    // The title is set on the navigation bar feature, which registerTerminationRoute lists as
    // required for this route.
    renderContext.SetupFeature<NavigationBarFeature> {
        setTitle(renderContext, presentation.title)
    }
    renderContext.Loader(presentation.picker, mode = DepositScreenMode.forLoader) { model ->
        val bouncer = remember { createActionHandler(renderContext, presentation) }
        TooltipScrollableColumn(Modifier.fillMaxSize()) {
            ScreenComponent {
                Column {
                    DepositTerminationDetailsSection(model)
                    Spacer(Modifier.height(currentTheme().paddings.medium))
                    DepositTerminationTransferFoundsSection(model, bouncer)
                    Spacer(Modifier.height(currentTheme().paddings.large))
                    DepositTerminationButtonsSection(model, bouncer)
                }
            }
        }
    }
}

/** Renders the transfer of funds section with its optional picker, input, button and tips. */
@Composable
private fun DepositTerminationTransferFoundsSection(termination: TerminationSection, bouncer: (Placeholder) -> Unit) {
    // These three states are read up front because the tip block below is shown only when at least
    // one of them is non-null.
    val infoTip = termination.transferOfFoundsSection.infoTip.collectState()
    val additionalInfoTip = termination.transferOfFoundsSection.additionalInfoTip.collectState()
    val optionModel = termination.transferOfFoundsSection.optionModel.collectState()
    SectionCard {
        Column {
            val transfer = termination.transferOfFoundsSection
            transfer.typeHeaderModel.Header()
            transfer.typeDescriptionModel.DescriptionRow()
            Spacer(Modifier.height(currentTheme().paddings.medium))
            StyleguideListItem(transfer.typeDetailsListModel)
            Spacer(Modifier.height(currentTheme().paddings.extraSmall))
            SelectionList(model = transfer.accountSelection)
            // The state value is copied to a local so the null check smart-casts it. The same
            // pattern is used for the input, button and tips.
            val picker = transfer.pickerModel.collectState().value
            if (picker != null) {
                Separator.Horizontal()
                PickerField(picker)
            }
            val input = transfer.inputModel.collectState().value
            if (input != null) {
                Separator.Horizontal()
                InputField(input)
            }
            val button = transfer.buttonModel.collectState().value
            if (button != null) {
                Spacer(Modifier.height(currentTheme().paddings.extraSmall))
                ButtonListItem(
                    action = button.action,
                    text = button.label,
                    style = ButtonListItem.Style.primary,
                    padding = ListPadding.standard
                ).ButtonRow(bouncer)
                Spacer(Modifier.height(currentTheme().paddings.extraSmall))
            }
            // The separator and top gap appear only if at least one tip or option is shown. When
            // all three are null, the card ends without a trailing separator.
            if (infoTip.value != null || additionalInfoTip.value != null || optionModel.value != null) {
                Separator.Horizontal()
                Spacer(Modifier.height(currentTheme().paddings.small))
                val info = infoTip.value
                if (info != null) {
                    InfoTip(info.model)
                }
                val additionalInfo = additionalInfoTip.value
                if (additionalInfo != null) {
                    InfoTip(additionalInfo.model)
                    // Only the additional tip and the option row get a medium gap after them. The
                    // first tip is followed directly by whatever comes next.
                    Spacer(Modifier.height(currentTheme().paddings.medium))
                }
                val option = optionModel.value
                if (option != null) {
                    OptionRow(option)
                    Spacer(Modifier.height(currentTheme().paddings.medium))
                }
            }
        }
    }
}

/** Renders deposit details list; spacing is added only before items past the fourth one. */
@Composable
private fun DepositTerminationDetailsSection(termination: TerminationSection) {
    SectionCard {
        Column {
            // Items at index 0 to 3 sit flush, and a medium spacer goes before each later item.
            // With six items, spacers go before the fifth and sixth only.
            termination.depositDetailsSection.forEachIndexed { index, item ->
                if (index > 3) {
                    Spacer(Modifier.height(currentTheme().paddings.medium))
                }
                StyleguideListItem(item)
            }
            // This trailing spacer is always added, so an empty details list still renders a card
            // holding just this gap.
            Spacer(Modifier.height(currentTheme().paddings.medium))
        }
    }
}

/** Renders the button section. */
@Composable
private fun DepositTerminationButtonsSection(termination: TerminationSection, bouncer: (Placeholder) -> Unit) {
    ButtonsSection(
        model = termination.confirmButton,
        onClick = { bouncer(it) }
    )
}
