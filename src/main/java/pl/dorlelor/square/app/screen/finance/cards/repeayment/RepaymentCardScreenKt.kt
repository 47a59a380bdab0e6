package pl.dorlelor.square.app.screen.finance.cards.repeayment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentScreen
import pl.dorlelor.square.app.feature.card.presentation.repayment.automatic.AutomaticRepaymentModel
import pl.dorlelor.square.app.nav.ScreenHeader
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.navOptions
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ContentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.selection.RadioGroup
import pl.dorlelor.square.ui.widget.list.selection.SelectableRow
import pl.dorlelor.square.ui.widget.list.styleguide.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.input.LabelInputStyleguide
import pl.dorlelor.square.ui.widget.loader.HeadingSkeleton
import pl.dorlelor.square.ui.widget.loader.LoadableContent
import pl.dorlelor.square.ui.widget.loader.SkeletonLoader
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.picker.ProductPicker

@Composable
internal fun RepaymentCardScreen(context: RenderContext, presentation: RepaymentScreen) {
    // The header sits outside LoadableContent, so it stays visible while the state is still
    // loading.
    ScreenHeader(context, presentation.header)
    // The skeleton shows until the state holds an AutomaticRepaymentModel; only then are the
    // content and bottom button built.
    LoadableContent(
        context,
        presentation.state,
        loading = { RepaymentCardLoading() },
        content = { model: AutomaticRepaymentModel ->
            ScreenWithBottomSection(
                content = { ScreenContent(context, model, presentation) },
                bottomSection = { BottomSection(context, model.bottomAction, presentation) },
            )
        },
    )
}

@Composable
private fun ScreenContent(context: RenderContext, model: AutomaticRepaymentModel, presentation: RepaymentScreen) {
    Column {
        Spacer(Modifier.height(dimensions().spacings.sectionSpace))
        ScreenComponent {
            SourceAccount(context, model.sourceAccount, presentation)
        }
        ScreenComponent {
            RepaymentOptions(model.options, presentation)
        }
        // Copied to a local so the null check smart-casts; a property from another module cannot
        // be smart-cast directly.
        val confirmation = model.confirmation
        // The resign section is shown only when the model offers one
        if (confirmation != null) {
            ScreenComponent {
                context.ResignBox(confirmation, presentation)
            }
        }
    }
}

@Composable
fun RenderContext.ResignBox(model: AutomaticRepaymentModel.ConfirmationSection, presentation: RepaymentScreen) {
    ContentCard {
        Column {
            ListHeader(model.title)
            SegmentedText(
                model.description,
                Modifier.padding(horizontal = dimensions().margins.horizontal),
                style = AppTheme.typography.body,
            )
            ScreenComponent {
                // Uses the same onAction-then-handle path as the bottom button, so both kinds of
                // action are dispatched alike.
                ButtonLink(
                    text = model.action.text,
                    onClick = {
                        handleRepaymentAction(this@ResignBox, presentation.onAction(model.action.action), presentation)
                    },
                )
            }
        }
    }
}

@Composable
private fun RepaymentOptions(model: AutomaticRepaymentModel.Options, presentation: RepaymentScreen) {
    // Collected once here so the card below can choose, from the same value, between the input row
    // and a plain spacer.
    val input = model.input.collectAsState().value
    ContentCard {
        Column {
            ListHeader(model.title)
            Separators.Separator()
            // Only Automatic and Regular have a body; any other option type shows just the header
            // and separator.
            when (model) {
                is AutomaticRepaymentModel.Options.Automatic -> AutomaticRepaymentOptions(model)
                is AutomaticRepaymentModel.Options.Regular -> RegularRepaymentOptions(model, presentation)
                else -> {}
            }
            // A null input means no input row, so a spacer of section height keeps the card's
            // bottom padding instead.
            if (input != null) {
                Separators.Separator()
                LabelInputStyleguide(input)
            } else {
                Spacer(Modifier.height(dimensions().spacings.sectionSpace))
            }
        }
    }
}

@Composable
fun RegularRepaymentOptions(model: AutomaticRepaymentModel.Options.Regular, presentation: RepaymentScreen) {
    Column(Modifier.padding(vertical = dimensions().spacings.sectionPadding)) {
        for (item in model.items) {
            SelectableRow(item)
        }
    }
}

@Composable
private fun AutomaticRepaymentOptions(model: AutomaticRepaymentModel.Options.Automatic) {
    RadioGroup(options = model.options)
}

@Composable
private fun SourceAccount(context: RenderContext, model: ProductPickerRowModel, presentation: RepaymentScreen) {
    ContentCard {
        ProductPicker(model) {
            // Picker events go through onPickerAction, not onAction, but end in the same handler
            // as the buttons.
            handleRepaymentAction(context, presentation.onPickerAction(it), presentation)
        }
    }
}

@Composable
private fun BottomSection(context: RenderContext, action: TextAction, presentation: RepaymentScreen) {
    ScreenComponent {
        PrimaryFullWidthButton(
            Modifier,
            action.text,
            onClick = {
                handleRepaymentAction(context, presentation.onAction(action.action), presentation)
            },
        )
    }
}

@Composable
internal fun RepaymentCardLoading() {
    SkeletonLoading(
        content = {
            HeadingSkeleton()
            repeat(times = 2) {
                SkeletonLoader(Modifier.height(64.dp))
            }
        },
    )
}

fun RenderContext.navigateToRepayment(presentation: RepaymentScreen) {
    renderWithOptions(
        options = navOptions {
            // This screen's nav options expel the navigation bar and the AlwaysDismissible
            // feature.
            addExpelledFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        options = createRenderer(presentation, content = {
            RepaymentCardScreen(this, it)
        }),
    )
}

/** The card repayment a notification operation opens (Screen.OpenRepayment), as the navigation router opens it. */
fun RenderContext.openCardRepayment(presentation: RepaymentScreen) = navigateToRepayment(presentation)

/** The repayment effect handler ([handle]) in the form this screen calls it, the render context first. */
private fun handleRepaymentAction(
    context: RenderContext,
    action: pl.dorlelor.square.app.feature.card.presentation.repayment.automatic.AutomaticRepaymentEffect,
    presentation: RepaymentScreen,
) = context.handle(action, presentation)

/** What a button's placeholder leads to: the contract's one effect for a placeholder. */
private fun RepaymentScreen.onAction(action: pl.dorlelor.square.app.widget.Placeholder) = getAutomaticRepayment(action)

/** What the source account picker's placeholder leads to: the same effect builder as the buttons. */
private fun RepaymentScreen.onPickerAction(action: pl.dorlelor.square.app.widget.Placeholder) = getAutomaticRepayment(action)
