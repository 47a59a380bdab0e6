/*
 * Draws a source picker card, an optional swap button and a destination picker card in one column,
 * with a skeleton version for loading. The first overload only forwards to the second, sending one
 * callback to both cards. Each card wraps a ProductPickerAccordion in InstantOnboardingComponent,
 * ScreenComponent and ComponentCard, so both cards are built the same way.
 * TransactionSourceDestinationPickerLoading stands in with two PaymentMethodPickerLoading
 * placeholders and an optional shimmer row between them.
 */
package pl.dorlelor.square.ui.widget.picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingComponent
import pl.dorlelor.square.ui.view.buttons.SwapButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.picker.PaymentMethodPickerLoading
import pl.dorlelor.square.ui.widget.picker.ProductPickerAccordion

// The same listener handles both the source and the destination picker.
@Composable
fun ProductSourceDestinationPicker(
    sourceModel: ProductPickerRowModel,
    destinationModel: ProductPickerRowModel,
    sourceButton: TextButtonAction? = null,
    onItemClick: (Placeholder) -> Unit = {},
) {
    // The named listener arguments select the two-listener overload. Because onItemClick defaults
    // to an empty lambda, clicks on either card do nothing unless a callback is supplied.
    ProductSourceDestinationPicker(
        sourceModel = sourceModel,
        destinationModel = destinationModel,
        sourceButton = sourceButton,
        onCreateSourceAccountClickListener = onItemClick,
        onCreateDestinationAccountClickListener = onItemClick
    )
}

/**
 * Neither listener has a default, so callers of this overload must give both.
 */
@Composable
fun ProductSourceDestinationPicker(
    sourceModel: ProductPickerRowModel,
    destinationModel: ProductPickerRowModel,
    sourceButton: TextButtonAction? = null,
    onCreateSourceAccountClickListener: (Placeholder) -> Unit,
    onCreateDestinationAccountClickListener: (Placeholder) -> Unit
) {
    // Children stack top to bottom: source card, optional swap button, destination card.
    Column {
        InstantOnboardingComponent(sourceModel) {
            ScreenComponent {
                ComponentCard {
                    // The Placeholder that the accordion reports is passed unchanged to the source
                    // listener.
                    ProductPickerAccordion(sourceModel) { onCreateSourceAccountClickListener(it) }
                }
            }
        }

        // A null sourceButton leaves the two cards with nothing between them. Otherwise the model
        // itself is the key, and a click runs the model's own onClick rather than either listener.
        sourceButton?.let { model ->
            SwapButton(
                key = model,
                swapButtonModel = model.textButton,
            ) { model.onClick() }
        }

        InstantOnboardingComponent(destinationModel) {
            ScreenComponent {
                ComponentCard {
                    // Same wrapping as the source card, but clicks go to the destination listener.
                    ProductPickerAccordion(destinationModel) { onCreateDestinationAccountClickListener(it) }
                }
            }
        }
    }
}

@Composable
fun TransactionSourceDestinationPickerLoading(isSourceLoading: Boolean = false) {
    ScreenComponent {
        Column(modifier = Modifier.fillMaxWidth()) {
            PaymentMethodPickerLoading()

            // This gap is always drawn, whether or not the shimmer row is shown.
            Spacer(modifier = Modifier.height(getPadding().bold().small))

            // When true, a centered row holds a 16dp square shimmer and a text-height shimmer 50dp
            // wide, followed by a second small gap. With the default false, only the two
            // placeholders and one gap appear.
            if (isSourceLoading) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Shimmer(
                        modifier = Modifier
                            .requiredHeight(16.dp)
                            .requiredWidth(16.dp)
                    )

                    // Horizontal gap between the square shimmer and the line shimmer.
                    Spacer(modifier = Modifier.width(getPadding().bold().medium))

                    Shimmer(
                        modifier = Modifier
                            .requiredHeight(Dimens.textHeight)
                            .requiredWidth(50.dp)
                    )
                }

                Spacer(modifier = Modifier.height(getPadding().bold().small))
            }

            // Second placeholder, standing for the destination picker.
            PaymentMethodPickerLoading()
        }
    }
}
