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
import pl.dorlelor.square.ui.ThemeValue
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.requestAuthorization
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.ui.widget.loader.LoadableContent
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

fun RenderContext.pushSavingAccountIncreaseInterestRate(
    presentation: IncreaseInterestView,
) {
    renderWithOptions(
        navOptionsNamed("pl.dorlelor.user.home.savings_increase_interest") {
            // AlwaysDismissible lets the user leave this screen at any time.
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
            )
        },
        RendererFactory.create(presentation) {
            ScreenContent(this, presentation)
        }
    )
}

@Composable
private fun ScreenContent(
    renderContext: RenderContext,
    view: IncreaseInterestView,
) {
    // Set outside LoadableContent so the title shows during loading too.
    setupTitle(renderContext, view.title)

    // The skeleton stands in while view.state loads; sections and footer render only once a model
    // exists.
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

                    // Keyed on renderContext and view so the same lambda survives recomposition
                    // and the section list is not redrawn for a new callback; it is rebuilt only
                    // when either key changes.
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
    fullColumnSkeleton(
        modifier = Modifier.padding(
            horizontal = ThemeValue.padding.horizontal
        ),
        content = {
            item(key = null) {
                // Null item and handler draw one loading row without content or click handling.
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
    when (val action = view.createAction(placeholder)) {
        is Action.Activate -> {
            // Details open only from the authorization callback, so a cancelled or failed
            // authorization never reaches navigateToDetails.
            featureScope().requestAuthorization(action.presentation) { result ->
                navigateToDetails(result)
            }
        }
        // Dismiss keeps the user on this screen, while Idle below pops it; the two outcomes are
        // deliberately different.
        Action.Dismiss -> Unit
        Action.Idle -> {
            navigator.goBack()
        }
        is Action.OpenDocument -> {
            navigateToPdfReader(action.presentation)
        }
    }
}
