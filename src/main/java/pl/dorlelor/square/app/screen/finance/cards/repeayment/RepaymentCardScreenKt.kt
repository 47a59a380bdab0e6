/*
 * Draws the card repayment screen in Compose. It shows a header, then a skeleton while the
 * presentation's state loads, then the loaded repayment model: a source account picker, the
 * repayment options and an optional resign card above a bottom proceed button. The bottom button,
 * the resign link and the picker each turn a placeholder into an effect through
 * getAutomaticRepayment and pass it, with the render context and presentation, to the context's
 * handle. navigateToRepayment renders the screen with its own navigation options and treats the
 * presentation as the lifecycle owner. Private extension properties and thin wrappers give model
 * parts and widget calls the names and argument forms the screen uses.
 */
package pl.dorlelor.square.app.screen.finance.cards.repeayment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.ColumnScope
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.selection.CheckboxRow
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.ProductPickerAccordion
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
import pl.dorlelor.square.ui.widget.list.selection.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.input.Widget
import pl.dorlelor.square.ui.widget.loader.HeadingSkeleton
import pl.dorlelor.square.ui.widget.loader.LoadingContent
import pl.dorlelor.square.ui.widget.loader.SkeletonLoader
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.picker.ProductPicker

@Composable
internal fun RepaymentCardScreen(context: RenderContext, presentation: RepaymentScreen) {
    // The header is drawn outside LoadableContent, so it stays visible while the skeleton is
    // shown.
    ScreenHeader(context, presentation.header)
    // The content lambda runs only once the state yields an AutomaticRepaymentModel.
    // ScreenWithBottomSection keeps the proceed button in its own bottom slot, apart from the
    // content column.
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

/**
 * Stacks the loaded sections in fixed order: source account, repayment options, then the optional
 * resign card, each wrapped in a ScreenComponent.
 */
@Composable
private fun ScreenContent(context: RenderContext, model: AutomaticRepaymentModel, presentation: RepaymentScreen) {
    Column {
        // Adds section spacing above the first card.
        Spacer(Modifier.height(dimensions().spacings.sectionSpace))
        ScreenComponent {
            SourceAccount(context, model.sourceAccount, presentation)
        }
        ScreenComponent {
            RepaymentOptions(model.options, presentation)
        }
        // Copying the property into a local lets the null check below smart-cast it to a non-null
        // ConfirmationSection.
        val confirmation = model.confirmation
        // The resign section is shown only when the model offers one
        if (confirmation != null) {
            ScreenComponent {
                // ResignBox is an extension on RenderContext, so it is called on the context
                // passed down from the screen.
                context.ResignBox(confirmation, presentation)
            }
        }
    }
}

/**
 * Draws a card with the confirmation's header, its description text inset by the horizontal
 * margin, and a link button whose click sends the button's placeholder through onAction to the
 * handler.
 */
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
                // this@ResignBox is this function's RenderContext receiver, passed explicitly as
                // the context the handler takes.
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

/**
 * Draws the options card: a header and separator, then the subtype's rows, then either the custom
 * value input or a closing spacer.
 */
@Composable
private fun RepaymentOptions(model: AutomaticRepaymentModel.RepaymentOptionContent, presentation: RepaymentScreen) {
    // The input is collected as state, so a change in the custom value input recomposes this card
    // and switches between the input row and the spacer.
    val input = model.input.collectAsState().value
    ContentCard {
        Column {
            ListHeader(model.title)
            Separators.Separator()
            // Radio options go to the radio group and list options to checkbox rows. Any other
            // subtype draws nothing between the header and the bottom part.
            when (model) {
                is AutomaticRepaymentModel.RepaymentOptionContent.RadioOptions -> AutomaticRepaymentOptions(model)
                is AutomaticRepaymentModel.RepaymentOptionContent.ListOptions -> RegularRepaymentOptions(model, presentation)
                else -> {}
            }
            // With an input present, a second separator and the input row close the card.
            // Otherwise, a section spacer gives the card its bottom space.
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
fun RegularRepaymentOptions(model: AutomaticRepaymentModel.RepaymentOptionContent.ListOptions, presentation: RepaymentScreen) {
    // Each item is drawn through SelectableRow, which casts it to CheckboxRow. An item of any
    // other type fails with a ClassCastException.
    Column(Modifier.padding(vertical = dimensions().spacings.sectionPadding)) {
        for (item in model.items) {
            SelectableRow(item)
        }
    }
}

@Composable
private fun AutomaticRepaymentOptions(model: AutomaticRepaymentModel.RepaymentOptionContent.RadioOptions) {
    // The named argument options picks the private wrapper, not the imported RadioGroup.
    RadioGroup(options = model.options)
}

/**
 * Wraps the product picker in a card. A selected product's placeholder is mapped by onPickerAction
 * and handed to the repayment handler.
 */
@Composable
private fun SourceAccount(context: RenderContext, model: ProductPickerRowModel, presentation: RepaymentScreen) {
    ContentCard {
        ProductPicker(model) {
            handleRepaymentAction(context, presentation.onPickerAction(it), presentation)
        }
    }
}

@Composable
private fun BottomSection(context: RenderContext, action: TextAction, presentation: RepaymentScreen) {
    ScreenComponent {
        // Passing Modifier first matches the private wrapper's (Modifier, RichText, onClick)
        // signature, which then reorders the arguments for the library button.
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
    // The skeleton is one heading placeholder followed by two 64 dp blocks, drawn in a full-height
    // column.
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
    // Shows the screen through renderWithOptions, so it gets its own navigation options, not the
    // defaults.
    renderWithOptions(
        options = navOptions {
            // Removes NavigationBarFeature and AlwaysDismissible from the features applied to this
            // screen.
            addExpelledFeatures(NavigationBarFeature::class, AlwaysDismissible::class)
        },
        content = createRenderer(presentation, content = {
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

// The repayment model's parts under the names this screen reads them by.
private val AutomaticRepaymentModel.sourceAccount get() = sourceModel
private val AutomaticRepaymentModel.options get() = repaymentOption
private val AutomaticRepaymentModel.bottomAction get() = proceed
private val AutomaticRepaymentModel.RepaymentOptionContent.title get() = header
private val AutomaticRepaymentModel.RepaymentOptionContent.input get() = customValueInput
private val AutomaticRepaymentModel.RepaymentOptionContent.RadioOptions.options get() = radioGroupModel
/**
 * On ListOptions the name options resolves to the class's own member, while the extension named
 * options above applies only to RadioOptions and reads radioGroupModel.
 */
private val AutomaticRepaymentModel.RepaymentOptionContent.ListOptions.items get() = options
private val AutomaticRepaymentModel.ConfirmationSection.title get() = listHeaderModel
private val AutomaticRepaymentModel.ConfirmationSection.action get() = button

// The widgets this screen draws, under the names and argument forms it calls them by.

/** [LoadingContent]: [loading] until the state yields the repayment model. */
@Composable
private fun LoadableContent(
    context: RenderContext,
    state: GuardedTask,
    loading: @Composable () -> Unit,
    content: @Composable (AutomaticRepaymentModel) -> Unit,
) = context.LoadingContent(state, loading = loading, content = content)

/** A section header: the [ButtonHeader] drawn as its own widget. */
@Composable
private fun ListHeader(header: ButtonHeader) = header.Widget()

/** The options' custom value row: the [TextInputItem] the selected option shows. */
@Composable
private fun LabelInputStyleguide(input: Any) = (input as TextInputItem).Widget()

/** An option row of the list (RepaymentOptionsMapper builds them as [CheckboxRow]s). */
@Composable
private fun SelectableRow(item: Any?) = (item as CheckboxRow).Widget()

/**
 * The fully qualified name targets the library RadioGroup, so the wrapper does not call itself.
 */
@Composable
private fun RadioGroup(options: SelectFieldWithHeader) = pl.dorlelor.square.ui.widget.list.selection.RadioGroup(model = options)

/** The source account picker; a picked product's placeholder goes to [onAction]. */
@Composable
private fun ProductPicker(model: pl.dorlelor.square.app.widget.ProductPickerRowModel, onAction: (Placeholder) -> Unit) =
    ProductPickerAccordion(model = model, onPlaceholderSelected = onAction)

/**
 * The call inside has text first and modifier second, which fits the imported button and not this
 * wrapper, so it does not recurse.
 */
@Composable
private fun PrimaryFullWidthButton(modifier: Modifier, text: RichText, onClick: () -> Unit) =
    PrimaryFullWidthButton(text, modifier, onClick = onClick)

/** The loading skeleton: [content] in a full-height column. */
@Composable
private fun SkeletonLoading(content: @Composable ColumnScope.() -> Unit) = fullColumnSkeleton(content = content)

/**
 * The onClickListener parameter exists only on the imported ButtonLink, so this call resolves
 * there and not back to the wrapper.
 */
@Composable
private fun ButtonLink(text: RichText, onClick: () -> Unit) = ButtonLink(text = text, onClickListener = onClick)

/**
 * The screen's renderer: the repayment presenter (RepaymentPresenter2, a BasePresentation) is the lifecycle owner, as
 * the other contract screens hand theirs to [pl.dorlelor.square.app.nav.createRenderer].
 */
private fun createRenderer(presentation: RepaymentScreen, content: @Composable RenderContext.(RepaymentScreen) -> Unit) =
    pl.dorlelor.square.app.nav.createRenderer(presentation as pl.dorlelor.square.app.common.presentation.LifecycleOwner) {
        // The renderer's argument is cast back to RepaymentScreen before the content is drawn.
        // Like the LifecycleOwner cast above, it throws ClassCastException if the object is not of
        // that type.
        content(it as RepaymentScreen)
    }
