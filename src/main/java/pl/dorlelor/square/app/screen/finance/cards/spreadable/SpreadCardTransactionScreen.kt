package pl.dorlelor.square.app.screen.finance.cards.spreadable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadLayout
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.load
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.widget.accordion.widget
import pl.dorlelor.square.ui.widget.list.selection.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.Widget
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Spreading credit card transactions into instalments: the loaded layout's info, the instalment
 * count choice, the transactions to spread, the summary of the current selection and the footer
 * button. Each click goes through the presenter's spread details and [handle]; every new selection
 * (the presenter's spread summary) loads its summary into the layout.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun SpreadCardTransactionScreenEntry(renderContext: RenderContext, screen: SpreadScreen) {
    screen.header?.let { renderContext.setupTitle(it) }
    val onAction: (Placeholder) -> Unit = remember(renderContext, screen) {
        { renderContext.handle(screen.getSpreadDetails(it)) }
    }
    val request = screen.spreadSummary.collectAsState().value
    LaunchedEffect(request) {
        (request as? Placeholder)?.let { renderContext.getNavFeature().load(screen.getSpreadState(it)) {} }
    }
    SkeletonLoading(renderContext, screen.state, skeleton = SpreadCardScreenLambdas.previewLambda) { model ->
        val layout = model as SpreadLayout
        Column(Modifier.verticalScroll(rememberScrollState())) {
            SectionCard {
                layout.infoSection.header.Widget(onButtonClicked = onAction)
                SegmentedText(layout.infoSection.description)
                layout.infoSection.accordionModel.widget(onAction)
            }
            layout.installmentsHeader?.let { section ->
                SectionCard {
                    section.header.Widget(onButtonClicked = onAction)
                    section.radioGroup.Widget()
                    (section.customValueInput.collectAsState().value as? TextInputModel)?.let { FormTextInput(model = it) }
                }
            }
            SectionCard {
                layout.installmentsSection.header.Widget(onButtonClicked = onAction)
                Row {
                    SegmentedText(layout.installmentsSection.dateTransactionLabel, Modifier.weight(1f))
                    SegmentedText(layout.installmentsSection.amountLabel)
                }
                layout.installmentsSection.installmentList.Widget(onAction)
            }
            layout.installmentsSummary?.let { section ->
                SectionCard {
                    section.header.Widget(onButtonClicked = onAction)
                    when (val content = section.summaryContent.collectAsState().value) {
                        is SpreadLayout.SpreadSection.TextSection -> SegmentedText(content.text)
                        is SpreadLayout.SpreadSection.ListSection ->
                            ListItems(content.list as List<StateProvider>, onClickListener = onAction)
                    }
                    section.accordionModel.Widget { onAction(it as Placeholder) }
                }
            }
            layout.footer?.let { footer ->
                ScreenComponent {
                    PrimaryFullWidthButton(text = footer.text, onClick = { onAction(footer.action) })
                }
            }
        }
    }
}

@Composable
internal fun SpreadCardTransactionScreenLoadingEntry() {
    Column(content = SpreadCardScreenLambdas.skeletonLambda)
}

fun RenderContext.navigateToSpreadCard(presentation: SpreadScreen) {
    renderWithOptions(
        // Not a name the card page's (NavRoutes.cardRoute()) is part of: routing by name matches any part of a name,
        // so the finished spread's "Przejdź do karty" would stop here.
        NavOptions("pl.dorlelor.user.home.spread_card") {
            addRequiredFeatures(NavigationBarFeature())
        },
        // The spread presenters are BasePresentations; the contract itself declares no lifecycle.
        createRenderer(presentation as LifecycleOwner) { SpreadCardScreenLambdas.renderLambda(this, it as SpreadScreen) }
    )
}

@JvmName("navigateToSpreadCardIn")
fun navigateToSpreadCard(renderContext: RenderContext, presentation: SpreadScreen) =
    renderContext.navigateToSpreadCard(presentation)

/** [navigateToSpreadCard] under the name the card details' history section calls it by. */
fun RenderContext.navigateToSpreadable(presentation: SpreadScreen) = navigateToSpreadCard(presentation)

/** The card spread a notification operation opens (Screen.OpenCardSpread), as the navigation router opens it. */
fun RenderContext.openCardSpread(presentation: SpreadScreen) = navigateToSpreadCard(presentation)
