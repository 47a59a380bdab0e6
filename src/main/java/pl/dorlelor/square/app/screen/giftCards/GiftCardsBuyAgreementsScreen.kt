/*
 * Shows a scrollable list of sections loaded from the screen's items, with a shimmer skeleton
 * while they load, and turns each click into an action that the screen itself chooses.
 * navigateToBuyStepTwo is the way in: it registers a route that needs a navigation bar and
 * AlwaysDismissible, then renders GiftCardsAgreementsScreen for the given screen object. A click
 * passes from ListSectionsColumn to onAgreementSelected, which asks screen.createPresenter for an
 * AgreementsAction. Depending on that action it opens a PDF reader, shows a feature whose button
 * leads to the summary screen, looks up an earlier back-stack entry, or does nothing. The private
 * helpers at the end map local call shapes onto the shared list, skeleton and snackbar calls.
 */
package pl.dorlelor.square.app.screen.giftCards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.AgreementsAction
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.GiftCardAgreementsScreen
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.GiftCardsBuyAgreementsModel
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.getParentEntry
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.screen.summary.navigateToSummary
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.paddings
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCaptionDescriptionCardLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow
import pl.dorlelor.square.ui.widget.list.styleguide.selection.shortModelLoadingWidget
import pl.dorlelor.square.ui.widget.loader.DataLoadingContent
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
private fun GiftCardsAgreementsScreen(
    renderContext: RenderContext,
    screen: GiftCardAgreementsScreen,
) {
    // Keyed on screen, so the lambda handed to the list is rebuilt only when a different screen
    // object arrives; recompositions with the same screen reuse it and keep the list's click
    // parameter stable.
    val onEntityClick: (value: Placeholder) -> Unit = remember(screen) { { onAgreementSelected(renderContext, screen, it) } }

    // Called before DataLoadingContent, so the title is set whether or not the items have loaded
    // yet.
    setupTitle(renderContext, title = screen.title)

    // SkeletonLoading is drawn until screen.items yields a model; after that the content lambda
    // runs with that model.
    renderContext.DataLoadingContent(
        dataLoading = screen.items,
        skeleton = { SkeletonLoading() },
    ) { model: GiftCardsBuyAgreementsModel ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            // Gap above the first section, since the scrolling column has no padding of its own.
            Spacer(Modifier.height(paddings.list.default))
            // Only the model's StateHolder items are drawn (see sections), and every row click
            // goes through onEntityClick to onAgreementSelected.
            ListSectionsColumn(
                model = model.sections,
                onEntityClick = onEntityClick,
            )
        }
    }
}

/**
 * Placeholder shown while items load: a details card, an agreements card with two description
 * rows, and two button placeholders, each block separated by the shared vertical spacing values.
 */
@Composable
private fun SkeletonLoading() {
    fullColumnSkeleton(
        infoText = {
            Spacer(Modifier.height(getPadding().vertical.sectionSpacing))
            SectionCard {
                Spacer(Modifier.height(getPadding().vertical.itemSpacing))
                ListHeaderLoading()
                Spacer(Modifier.height(getPadding().vertical.itemSpacing))
                ListRowCaptionDescriptionCardLoading()
                Spacer(Modifier.height(getPadding().vertical.itemSpacing))
                showLoadingRow()
                Spacer(Modifier.height(getPadding().vertical.sectionSpacing))
                // A fixed 60 dp full-width shimmer, inset by the horizontal screen padding.
                Shimmer(Modifier.fillMaxWidth().padding(horizontal = getPadding().horizontal.screenPadding).height(60.dp))
                Spacer(Modifier.height(getPadding().vertical.itemSpacing))
            }
            SectionCard {
                Spacer(Modifier.height(getPadding().vertical.sectionSpacing))
                ListHeaderLoading()
                Spacer(Modifier.height(getPadding().vertical.itemSpacing))
                ListRowDescriptionMediumLoading()
                shortModelLoadingWidget()
                Spacer(Modifier.height(getPadding().vertical.itemSpacing))
                ListRowDescriptionMediumLoading()
                shortModelLoadingWidget()
            }
            // The two button placeholders.
            ScreenComponent {
                FullWidthButtonLoading()
                Spacer(Modifier.height(getPadding().vertical.itemSpacing))
                FullWidthButtonLoading()
            }
        },
    )
}

/**
 * Not composable: it runs from the click callback, so any navigation it triggers happens outside
 * composition. The clicked entry is passed to the screen, which decides the action.
 */
private fun onAgreementSelected(
    renderContext: RenderContext,
    screen: GiftCardAgreementsScreen,
    clickedAgreement: Placeholder,
) {
    // Close is matched as a single object, while Cancel, Document and Proceed are type checks; the
    // smart-cast action then gives access to presentation.
    when (val action = screen.createPresenter(clickedAgreement)) {
        // Cancelling returns to the first step of the purchase flow, if it is still on the back stack
        is AgreementsAction.Cancel ->
            renderContext.host.findEntry("buy_step_one.pl.getin.user.home.giftcards")?.getParentEntry()
        // Close leaves the screen as it is, with nothing navigated or shown.
        AgreementsAction.Close -> Unit
        is AgreementsAction.Document ->
            renderContext.navigateToPdfReader(action.presentation)
        is AgreementsAction.Proceed ->
            renderContext.getNavFeature().showWithDefaults(
                title = action.presentation,
                onClick = { renderContext.navigateToSummary(it) },
            )
    }
}

/**
 * Public entry point: pushes this screen under its route, using the given screen object as the
 * presentation.
 */
fun RenderContext.navigateToBuyStepTwo(presentation: GiftCardAgreementsScreen) {
    renderWithOptions(
        NavOptions("buy_step_two.pl.getin.user.home.giftcards") {
            // Both features are required for this route: the navigation bar and AlwaysDismissible.
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
        },
        createDefault(presentation) { screen -> GiftCardsAgreementsScreen(this, screen) }
    )
}

// The model, list, skeleton and snackbar calls under the forms this screen uses.

/** The loaded model's sections in display order: details, agreements, buttons. */
private val GiftCardsBuyAgreementsModel.sections: List<StateHolder>
    get() = items.filterIsInstance<StateHolder>()

/**
 * Adapts the local parameter name to the shared ListSectionsColumn, passing the click handler on
 * as onClickListener.
 */
@Composable
private fun ListSectionsColumn(model: List<StateHolder>, onEntityClick: (Placeholder) -> Unit) =
    ListSectionsColumn(model, onClickListener = onEntityClick)

/**
 * Passes the skeleton body to the shared fullColumnSkeleton as its content slot.
 */
@Composable
private fun fullColumnSkeleton(infoText: @Composable ColumnScope.() -> Unit) =
    fullColumnSkeleton(content = infoText)

/** The proceed task runs with the snackbar defaults; the summary it yields is handed to [onClick]. */
private fun SnackbarFeature.showWithDefaults(title: GuardedTask, onClick: (SummaryPresenter) -> Unit) =
    showWithDefaults(title, onButtonClick = { onClick(it as SummaryPresenter) })
