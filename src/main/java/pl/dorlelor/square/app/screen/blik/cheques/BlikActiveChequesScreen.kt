/*
 * Renders the list of active cheques and routes the user's actions from it. While the
 * presentation's domain state is loading, a skeleton is shown. Once an ActiveChequesScreen model
 * exists, a lazy column shows the add button and then a paged list of cheque rows. All widgets
 * share one dispatch lambda, which hands each Placeholder to dispatchAction. dispatchAction asks
 * the presentation for a result and turns it into navigation, a popup, a share or nothing.
 */
package pl.dorlelor.square.app.screen.blik.cheques

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.cheques.active.ActiveChequesPresentation
import pl.dorlelor.square.app.feature.blik.cheques.active.ActiveChequesResult
import pl.dorlelor.square.app.feature.blik.cheques.active.ActiveChequesScreen
import pl.dorlelor.square.app.feature.blik.cheques.create.CreateChequesRoute
import pl.dorlelor.square.app.helpers.shareText
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.getNavigationFeature
import pl.dorlelor.square.ui.screen.blik.cheques.BlikActiveChequesSkeleton
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.option.ListOptionWidget
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.pagingListLazy
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
fun RenderContext.BlikActiveChequesScreen(
    presentation: ActiveChequesPresentation
) {
    // The receiver is passed as a plain argument, so content does not need an extension receiver.
    content(this, presentation)
}

@Composable
private fun content(
    renderContext: RenderContext,
    presentation: ActiveChequesPresentation
) {
    // SkeletonLoading picks the skeleton or the widget from domainState, and the widget gets the
    // loaded model.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        domainState = presentation.domainState,
        skeleton = { BlikActiveChequesSkeleton() },
        widget = { model: ActiveChequesScreen ->
            val pagedCheques = model.cheques
            val cheques = pagedCheques.items.collectAsState().value
            // Remembered per presentation only
            val dispatch = remember(presentation) {
                { placeholder: Placeholder -> dispatchAction(renderContext, placeholder, presentation) }
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = getPadding().spacing.listVertical)
            ) {
                // The add button sits in its own first item, before any paged rows, and uses the
                // same dispatch as the rows.
                item {
                    SectionCard {
                        val config = model.addButton
                        ListOptionWidget(config, dispatch)
                    }
                }
                // cheques is the current value collected from pagedCheques.items, so recomposition
                // follows changes to that list; the paged source is passed alongside it.
                pagingListLazy(
                    renderContext = renderContext,
                    items = cheques,
                    pagedItems = pagedCheques,
                    item = { _: Int, item: ActiveChequesScreen.ActiveChequesRows ->
                        SectionCard {
                            ListItems(
                                element = item.cheque,
                                withDecoration = true,
                                dispatch = dispatch
                            )
                            // The gap goes below each row inside its card, so that consecutive
                            // cheques are spaced apart.
                            Spacer(Modifier.height(getPadding().spacing.itemGap))
                        }
                    }
                )
            }
        }
    )
}

/**
 * Handles Placeholders from the list and from the popups it opens; each result kind has one
 * branch, and EmptyResult does nothing.
 */
private fun dispatchAction(
    renderContext: RenderContext,
    placeholder: Placeholder,
    presentation: ActiveChequesPresentation
) {
    val result: ActiveChequesResult = presentation.createPresenter(placeholder)
    if (result is ActiveChequesResult.PresentationResult) {
        // A presentation result carries a CreateChequesRoute, which opens the create-cheque
        // screen.
        navigateToCreateCheque(renderContext, result.presentation)
    } else if (result is ActiveChequesResult.ActionResult) {
        renderContext.getNavigationFeature().showWithDefaults(result.action)
    } else if (result is ActiveChequesResult.ModelResult) {
        // The popup's callback calls dispatchAction again with the same presentation, so choices
        // made in the popup follow the same routing, including opening further popups.
        renderContext.getPopupHost().show(result.model) { dispatchAction(renderContext, it, presentation) }
    } else if (result is ActiveChequesResult.MessageResult) {
        renderContext.getContext().shareText(result.message)
    } else if (result == ActiveChequesResult.EmptyResult) {
        // Nothing to do for an empty result
    }
}

/** The create-cheque screen opened with the context as first argument, the form dispatchAction calls. */
private fun navigateToCreateCheque(renderContext: RenderContext, presentation: CreateChequesRoute) =
    renderContext.navigateToCreateCheque(presentation)

/** The cheque's rows (its amount header, then its buttons): the row itself is the items provider ListItems draws. */
private val ActiveChequesScreen.ActiveChequesRows.cheque: ActiveChequesScreen.ActiveChequesRows
    get() = this
