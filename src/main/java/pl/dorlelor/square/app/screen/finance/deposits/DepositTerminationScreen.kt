package pl.dorlelor.square.app.screen.finance.deposits

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.nav.feature.launchForResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.BouncerFlowResult as KeepOfferProceedResult
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerView
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationPresentation
import pl.dorlelor.square.app.feature.deposit.presentation.termination.TerminationAction
import pl.dorlelor.square.app.feature.deposit.presentation.termination.TerminationSection
import pl.dorlelor.square.app.nav.navigator
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.screen.drawer.launchBouncer
import pl.dorlelor.square.app.screen.externalservice.openExternalService
import pl.dorlelor.square.app.screen.handleProceedResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.feature.deposit.presentation.termination.TerminationState
import pl.dorlelor.square.ui.currentTheme
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.navigateForResult
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.Separator
import pl.dorlelor.square.ui.screen.activation.ButtonsSection
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.InputField
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.infotip.Infotip
import pl.dorlelor.square.ui.widget.list.selection.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideListItem
import pl.dorlelor.square.ui.widget.list.styleguide.button.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.row.StyledRow
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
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
        navigator.launchForResult(bouncer.depositState) { processOfferResult(it) }
    }

/** Builds the handler that routes the action chosen on the screen. */
private fun createActionHandler(
    renderContext: RenderContext,
    presentation: DepositTerminationPresentation
): (Placeholder) -> Unit = {
    when (val action = presentation.handleAction(it)) {
        is TerminationState.Proceed ->
            renderContext.navigator.navigateForResult(action.destination, onResult = renderContext::processOfferResult)
        is TerminationState.CreateAccount -> renderContext.openExternalService(action.target)
        TerminationState.Idle -> {}
    }
}

@Composable
internal fun DepositTerminationScreen(renderContext: RenderContext, presentation: DepositTerminationPresentation) {
    // The title is set on the navigation bar feature, which registerTerminationRoute lists as
    // required for this route.
    renderContext.SetupFeature<NavigationBarFeature> {
        setTitle(renderContext, presentation.picker)
    }
    renderContext.Loader(presentation.title, mode = DepositScreenMode.forLoader) { model ->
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
                Button(
                    action = button.action,
                    text = button.text,
                    style = Button.ButtonStyle.default,
                ).Widget(onClick = { bouncer(it as Placeholder) })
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

// The route, the loader and the sections under the names this screen gives them.

/** The route's renderer: the presentation drawn by the screen's composable [mode] (DepositTerminationComposables). */
private fun screenDestination(
    presentation: DepositTerminationPresentation,
    mode: @Composable RenderContext.(DepositTerminationPresentation) -> Unit,
) = RendererFactory.create(presentation, content = mode)

/** The route opened with its options. */
private fun RenderContext.render(options: NavOptions, content: pl.dorlelor.square.ui.nav.Renderer) =
    renderWithOptions(options, content)

/** The screen's compiled composables: the route's screen and the loader's skeleton. */
private typealias DepositScreenMode = DepositTerminationComposables

private val DepositScreenMode.forRoute get() = renderLambda

private val DepositScreenMode.forLoader get() = widgetLambda

/** The termination form's load (the presenter's form task) behind [mode]'s skeleton; the loaded section is drawn. */
@Composable
private fun RenderContext.Loader(
    task: pl.dorlelor.square.app.common.domain.GuardedTask,
    mode: @Composable () -> Unit,
    content: @Composable (TerminationSection) -> Unit,
) = SkeletonLoading(task, skeleton = mode) { content(it as TerminationSection) }

/** The task the bouncer and the termination run through the navigator hand on the flow's result. */
private fun RenderContext.processOfferResult(result: Any?) {
    processOfferResult(result as KeepOfferProceedResult)
}

/** The screen's action for a tapped item: the presenter's next step for it. */
private fun DepositTerminationPresentation.handleAction(item: Placeholder) = createEditor(item)

private val TerminationState.Proceed.destination get() = bouncer

private val TerminationState.CreateAccount.target get() = presentation

private fun RenderContext.openExternalService(presentation: pl.dorlelor.square.app.feature.external.presentation.ExternalScreen) =
    pl.dorlelor.square.app.screen.externalservice.navigateToExternalService(this, presentation)

// The transfer of funds section's parts (TerminationSection.TransferOfFoundsSection) in the order the section lists
// them: the option header row and the options, the limits and currency infotips, the agreement row the limit check
// puts under them, the account picker, the account number input and the create-account button.

private val TerminationSection.TransferOfFoundsSection.typeDetailsListModel get() = typeRadioHeader

private val TerminationSection.TransferOfFoundsSection.accountSelection get() = typeRadioButtonModel

@Suppress("UNCHECKED_CAST")
private val TerminationSection.TransferOfFoundsSection.infoTip
    get() = limitsInfotip as pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.lists.BorderedTextItem?>

@Suppress("UNCHECKED_CAST")
private val TerminationSection.TransferOfFoundsSection.additionalInfoTip
    get() = currencyInfotip as pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.lists.BorderedTextItem?>

private val TerminationSection.TransferOfFoundsSection.optionModel get() = agreement

private val TerminationSection.TransferOfFoundsSection.pickerModel get() = productPickerModel

private val TerminationSection.TransferOfFoundsSection.inputModel get() = accountNumber

@Suppress("UNCHECKED_CAST")
private val TerminationSection.TransferOfFoundsSection.buttonModel
    get() = createAccountButton as pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.TextAction?>

/** An infotip's bordered text. */
private val pl.dorlelor.square.app.widget.lists.BorderedTextItem.model get() = borderedText

@Composable
private fun pl.dorlelor.square.app.widget.lists.header.ButtonHeader.Header() = Widget()

@Composable
private fun pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow.DescriptionRow() = StyledRow()

@Composable
private fun SelectionList(model: pl.dorlelor.square.app.widget.SelectFieldWithHeader) = model.Widget()

@Composable
private fun InfoTip(model: pl.dorlelor.square.app.widget.IconStyle) = Infotip(borderedText = model)

/** The agreement row and the account picker: list rows, drawn by the row resolver. */
@Composable
private fun OptionRow(option: Any) = StyleguideListItem(option)

@Composable
private fun PickerField(picker: Any) = StyleguideListItem(picker)

/** The account number field: the section's text input. */
@Composable
private fun InputField(input: Any) = InputField(input as pl.dorlelor.square.app.widget.TextInputModel)

/** The confirm button alone (the section has no secondary button). */
@Composable
private fun ButtonsSection(model: pl.dorlelor.square.app.widget.TextAction, onClick: (Placeholder) -> Unit) =
    ButtonsSection(null, model, onClick)
