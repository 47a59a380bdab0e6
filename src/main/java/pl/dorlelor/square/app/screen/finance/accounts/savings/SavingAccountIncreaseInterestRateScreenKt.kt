/*
 * Pushes the savings "increase interest rate" screen, built from an IncreaseInterestView, onto the
 * navigation stack. The renderer sets the toolbar title and shows a one-row loading skeleton until
 * the view's balance task has loaded. It then shows the model's sections in a scrolling area and
 * its buttons in a fixed bottom area. Clicks in both areas go through onInterestRateClick, which
 * asks the view for an Action and then authorizes, goes back, opens a PDF or does nothing. The
 * private adapters at the end map the view and model properties onto the names and argument forms
 * this screen uses.
 */
package pl.dorlelor.square.app.screen.finance.accounts.savings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest.Action
import pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest.IncreaseInterestView
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.featureScope
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.dimensions as ThemeValue
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.authorize as requestAuthorization
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import androidx.compose.foundation.layout.ColumnScope
import pl.dorlelor.square.ui.widget.loader.LoadableContent as loadableContent
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest.IncreaseInterestScreen
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionLoading
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem

fun RenderContext.pushSavingAccountIncreaseInterestRate(
    presentation: IncreaseInterestView,
) {
    // The named options and the renderer are registered together, so the screen can only be shown
    // with both required features attached.
    renderWithOptions(
        navOptionsNamed("pl.dorlelor.user.home.savings_increase_interest") {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
            )
        },
        RendererFactory.create(presentation) {
            // Inside the factory lambda the receiver is the RenderContext, which ScreenContent
            // needs for the title, the loader and navigation.
            ScreenContent(this, presentation)
        }
    )
}

@Composable
private fun ScreenContent(
    renderContext: RenderContext,
    view: IncreaseInterestView,
) {
    setupTitle(renderContext, view.title)

    // Until the balance task yields a model, only the skeleton is drawn; the content lambda then
    // gets that model typed as IncreaseInterestScreen.
    renderContext.LoadableContent(
        view.state,
        skeleton = { Skeleton() }
    ) { model ->
        ScreenWithBottomSectionScrollable(
            content = {
                Column {
                    Spacer(
                        modifier = Modifier.height(ThemeValue.spacing.m)
                    )

                    // Keying remember on renderContext and view keeps one callback instance across
                    // recompositions and replaces it only when either key changes.
                    val onPresentationEvent: (Placeholder) -> Unit =
                        remember(renderContext, view) {
                            { placeholder ->
                                renderContext.onInterestRateClick(placeholder, view)
                            }
                        }

                    ListSectionsColumn(
                        sections = model.sections,
                        onPresentationEvent = onPresentationEvent
                    )
                }
            },
            bottomContent = {
                val onPresentationEvent: (Placeholder) -> Unit =
                    remember(renderContext, view) {
                        { placeholder ->
                            renderContext.onInterestRateClick(placeholder, view)
                        }
                    }
                ListItemsColumn(
                    items = model.footer.items,
                    onPresentationEvent = onPresentationEvent
                )
            }
        )
    }
}

@Composable
internal fun Skeleton() {
    // The skeleton holds a single placeholder row, padded horizontally like the real list.
    fullColumnSkeleton(
        modifier = Modifier.padding(
            horizontal = ThemeValue.padding.horizontal
        ),
        content = {
            item(key = null) {
                // A null item selects the loading caption row, so no click handler is needed.
                ListItemOneRow(
                    item = null,
                    onNavigateTo = null,
                )
            }
        }
    )
}

private fun RenderContext.onInterestRateClick(
    placeholder: Placeholder,
    view: IncreaseInterestView,
) {
    // The view turns the clicked placeholder into an Action, and each branch below carries out one
    // kind of Action.
    when (val action = view.createAction(placeholder)) {
        is Action.Activate -> {
            // Authorization runs in the feature scope, and only its result callback navigates on,
            // to the result details screen.
            featureScope().requestAuthorization(action.presentation) { result ->
                navigateToDetails(result)
            }
        }
        // Dismiss keeps the screen as it is.
        Action.Dismiss -> Unit
        Action.Idle -> {
            // Idle leaves the screen by popping it through the host navigator.
            navigator.goBack()
        }
        is Action.OpenDocument -> {
            navigateToPdfReader(action.presentation)
        }
    }
}

// Adapters under the names and forms this screen calls.

/** The screen's title is the view's toolbar text, and the model it loads is its balance task. */
private val IncreaseInterestView.title get() = toolbar

/**
 * The loader waits on the view's balance task, a GuardedTask.
 */
private val IncreaseInterestView.state get() = balance

/** The loaded model is the screen model, so the content takes it typed (loadableContent is the generic form). */
@Composable
private fun RenderContext.LoadableContent(
    state: GuardedTask,
    skeleton: @Composable () -> Unit,
    content: @Composable (IncreaseInterestScreen) -> Unit
) = loadableContent<IncreaseInterestScreen>(state, skeleton, content)

/** The list sections are the model's items (offer, then rates); the footer holds its buttons. */
private val IncreaseInterestScreen.sections get() = items

/**
 * Only the footer's items reach the bottom list column.
 */
private val IncreaseInterestScreen.footer get() = buttons

@Suppress("UNCHECKED_CAST")
@Composable
private fun ListSectionsColumn(sections: List<*>, onPresentationEvent: (Placeholder) -> Unit) {
    // The named onClickListener argument and the StateHolder list select the styleguide column
    // rather than this adapter. Because of erasure the cast never fails itself; an element of the
    // wrong type would fail only where the column reads it.
    ListSectionsColumn(sections as List<StateHolder>, onClickListener = onPresentationEvent)
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun ListItemsColumn(items: List<*>, onPresentationEvent: (Placeholder) -> Unit) {
    // Resolved the same way as the sections adapter, with the footer elements taken as
    // StateProvider.
    ListItemsColumn(items as List<StateProvider>, onClickListener = onPresentationEvent)
}

@Composable
private fun ScreenWithBottomSectionScrollable(
    content: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit,
) {
    // The bottomSection name selects the imported container instead of recursing into this
    // adapter.
    ScreenWithBottomSectionScrollable(content = { content() }, bottomSection = { bottomContent() })
}

/** One skeleton entry of the column: its content as is (the key names no lazy item here). */
@Suppress("UNUSED_PARAMETER")
@Composable
private fun ColumnScope.item(key: Any?, content: @Composable () -> Unit) {
    // The key is ignored, so the content is placed straight into the skeleton's Column.
    content()
}

/** One list row: a null item is the one-row loading placeholder, otherwise the item's widget. */
@Composable
private fun ListItemOneRow(item: Any?, onNavigateTo: ((Placeholder) -> Unit)?) {
    // A missing handler becomes a no-op, so the row stays clickable without navigating.
    if (item == null) ListRowCaptionLoading() else ListItem(item, onClick = onNavigateTo ?: {})
}

/** The authorization's result is the result screen's presenter, opened as AuthNavigationKt does. */
private fun RenderContext.navigateToDetails(result: Any?) = navigateToDetails(result as ProcessResultPresenter)

/**
 * Navigation calls such as goBack go to the context's host.
 */
private val RenderContext.navigator get() = host
