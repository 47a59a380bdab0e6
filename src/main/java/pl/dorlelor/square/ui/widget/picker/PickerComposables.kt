/*
 * Composables for a picker card: shimmer skeletons shown while loading, and an accordion that
 * stacks a header, a product picker and an optional link. The rich accordion reads three state
 * values from a ProductPickerRowModel: the create action, a sub-picker and an info box. It draws
 * each one only when the value is of the expected type and leaves it out otherwise. The main
 * picker, the sub-picker and the info tip are drawn top to bottom in that order, split by
 * left-starting separators. PickSection simply hands its model to that accordion.
 */
package pl.dorlelor.square.ui.widget.picker

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Sizes
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingContent
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip
import pl.dorlelor.square.ui.widget.list.styleguide.row.StyledRow

/**
 * Skeleton of three text lines at 40%, 90% and 40% of the width, then a full-width 18dp bar after
 * a 16dp gap.
 */
@Composable
fun PaymentMethodPickerLoading() {
    ComponentCard {
        Shimmer(modifier = Modifier.fillMaxWidth(0.4f))
        Spacer(modifier = Modifier.height(getPadding().vertical.small))
        Shimmer(modifier = Modifier.fillMaxWidth(0.9f))
        Spacer(modifier = Modifier.height(getPadding().vertical.small))
        Shimmer(modifier = Modifier.fillMaxWidth(0.4f))
        Spacer(modifier = Modifier.height(16.dp))
        Shimmer(modifier = Modifier.fillMaxWidth().height(18.dp))
    }
}

/**
 * Same skeleton as PaymentMethodPickerLoading plus a 40dp block after another 16dp gap, so the two
 * must be changed together to stay aligned.
 */
@Composable
fun PaymentMethodPickerWithDescriptionLoading() {
    ComponentCard {
        Shimmer(modifier = Modifier.fillMaxWidth(0.4f))
        Spacer(modifier = Modifier.height(getPadding().vertical.small))
        Shimmer(modifier = Modifier.fillMaxWidth(0.9f))
        Spacer(modifier = Modifier.height(getPadding().vertical.small))
        Shimmer(modifier = Modifier.fillMaxWidth(0.4f))
        Spacer(modifier = Modifier.height(16.dp))
        Shimmer(modifier = Modifier.fillMaxWidth().height(18.dp))
        Spacer(modifier = Modifier.height(16.dp))
        Shimmer(modifier = Modifier.fillMaxWidth().height(40.dp))
    }
}

/**
 * heightIn sets only a minimum of 64dp, so the card can still grow if its content is taller.
 */
@Composable
fun PickSectionLoading() {
    // Skeleton for option rows
    ComponentCard(
        modifier = Modifier.heightIn(min = 64.dp),
    ) {
        Shimmer(
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * SpaceBetween pushes the line placeholders to the start and the square to the end, and
 * CenterVertically keeps the square level with the middle of the column.
 */
@Composable
fun AccordionPickerLoading() = Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
) {
    // Three text line placeholders on the left
    Column(modifier = Modifier.padding(vertical = getPadding().vertical.medium)) {
        // Bars are 160dp, 80dp and 80dp wide, with an xsmall gap after the first and a small gap
        // after the second.
        Shimmer(modifier = Modifier.height(Sizes.lineHeight).width(160.dp))
        Spacer(modifier = Modifier.height(getPadding().vertical.xsmall))
        Shimmer(modifier = Modifier.height(Sizes.lineHeight).width(80.dp))
        Spacer(modifier = Modifier.height(getPadding().vertical.small))
        Shimmer(modifier = Modifier.height(Sizes.lineHeight).width(80.dp))
    }
    // Small placeholder on the right
    Shimmer(modifier = Modifier.height(Sizes.lineHeight).size(18.dp))
}

/**
 * Accordion section: header, product picker and an optional action link below it.
 */
@Composable
fun ProductPickerAccordion(
    pickerModel: PickerWidget,
    action: TextAction? = null,
    onAction: (() -> Unit) = {},
    headerContent: @Composable () -> Unit,
) = Column(
    modifier = Modifier.animateContentSize(),
) {
    // The header comes first and a separator always follows it, even when the header composes
    // nothing.
    headerContent()
    Separators.StartingLeft()
    ProductPicker(pickerModel)
    // The second separator and the link are drawn only when an action is given; with none, the
    // picker ends the section.
    action?.let {
        Separators.StartingLeft()
        Box(
            modifier = Modifier.padding(horizontal = getPadding().horizontal.medium, vertical = getPadding().vertical.small),
        ) {
            // onAction defaults to a no-op, so a link passed without a handler does nothing when
            // tapped.
            ButtonLink(
                text = action.text,
                onClickListener = onAction,
            )
        }
    }
}

/**
 * Rich accordion-style product picker.
 */
@Composable
fun ProductPickerAccordion(
    model: ProductPickerRowModel,
    onPlaceholderSelected: (Placeholder) -> Unit = {},
) {
    Column {
        // The safe cast hides the link for null or for any value that is not a TextAction.
        val actionPlaceholder = model.createProduct.collectAsState().value as? TextAction
        ProductPickerAccordion(
            pickerModel = model.productPicker,
            action = actionPlaceholder,
            onAction = remember(actionPlaceholder, onPlaceholderSelected) {
                {
                    // The lambda is remembered per action and callback, and it is rebuilt when
                    // either changes; an action whose id is null does nothing when tapped.
                    actionPlaceholder?.id?.let { onPlaceholderSelected(it) }
                }
            },
            headerContent = {
                InstantOnboardingContent(
                    model = model,
                    content = {
                        model.title?.let { title ->
                            ListHeader(
                                text = title,
                            )
                        }
                        model.row?.let { row ->
                            row.StyledRow()
                            // The spacer follows only the styled row, so a model with a title but
                            // no row gets no extra gap.
                            Spacer(modifier = Modifier.height(getPadding().vertical.medium))
                        }
                    },
                )
            }
        )

        (model.subProductPicker.collectAsState().value as? PickerWidget)?.let { subModel ->
            Separators.StartingLeft()
            // The nested accordion gets no action, so it never shows a link; without a subtitle
            // its header is empty and only the separator remains.
            ProductPickerAccordion(
                pickerModel = subModel,
                headerContent = {
                    model.subtitle?.let {
                        SegmentedText(
                            text = it,
                            modifier = Modifier.padding(
                                horizontal = getPadding().horizontal.large,
                                vertical = getPadding().vertical.medium,
                            ),
                            style = AppTheme.typography.bodyShortMedium,
                        )
                    }
                },
            )
        }

        (model.infoBoxModel.collectAsState().value as? IconStyle)?.let {
            // The info tip gets a medium gap above and below it, and is drawn only when the
            // collected value is an IconStyle.
            Spacer(modifier = Modifier.height(getPadding().vertical.medium))
            BorderedInfotip(
                borderedText = it,
            )
            Spacer(modifier = Modifier.height(getPadding().vertical.medium))
        }
    }

}

/** The product picker section of a row model, as the consent source account card draws it. */
@Composable
fun PickSection(model: ProductPickerRowModel) = ProductPickerAccordion(model)
