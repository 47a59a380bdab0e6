/*
 * Draws the summary step of a currency exchange: the buy and sell amounts, a rate card with a
 * countdown bar and an optional fee note, the source and destination products, and the confirm and
 * resign buttons. Content reads everything from the wrapper's model. Values kept in observable
 * holders are collected as Compose state, so the screen redraws when they change. Clicks go back
 * through the wrapper's onConfirm, onCancel and onDismiss callbacks. The private top-level helpers
 * at the end map these calls onto the widgets' own parameter names and types.
 */
package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.summary.TransactionSummaryState
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.buttons.secondaryFullWidthButtonText
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.icon.appIconStyled
import pl.dorlelor.square.ui.view.withSemanticsTag
import pl.dorlelor.square.ui.widget.exchange.BuySellSection
import pl.dorlelor.square.ui.widget.picker.ProductSourceDestinationPicker
import pl.dorlelor.square.ui.widget.progress.ProgressState
import pl.dorlelor.square.ui.widget.progress.linearAppProgress
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.ProgressTimerModel
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.ui.SegmentedTextStyle

/**
 * Holds no state of its own; the wrapper supplies both the model and every click callback.
 */
class TransactionSummaryForm(private val modelWrapper: TransactionSummaryModelWrapper) {
    @Composable
	fun Content() {
		// The model reference is read once here; each holder inside it is collected where it is
		// used, so a change in any of them recomposes this content.
		val state = modelWrapper.model
		Column {
			BuySellSection(
				buyAmountInputModel = state.buyAmount,
				sellAmountInputModel = state.sellAmount,
				buyCurrencyButtonModel = state.buyChangeCurrencyButton,
				sellCurrencyButtonModel = state.sellChangeCurrencyButton,
				swapButtonModel = state.swapButton
			)

			// The fee is collected here and passed to CurrentRate as a plain value; whether the
			// String or the RichText overload runs depends on the collected fee's type.
			CurrentRate(
				rate = state.rate,
				fee = state.transactionFee.collectAsState().value,
				onDismiss = modelWrapper.onDismiss
			)

			// The third argument is null, so the picker is given no source button.
			ProductSourceDestinationPicker(
				title = state.sourceProduct,
				subtitle = state.destinationProduct,
				null
			)

			ScreenComponent {
				// enabled follows the confirm holder, so the button turns on and off as that value
				// changes without rebuilding the model.
				PrimaryFullWidthButton(
					text = state.confirm.text,
					enabled = state.confirm.isEnabled.collectAsState().value,
					onClick = modelWrapper.onConfirm
				)
			}

			ScreenComponent {
				secondaryFullWidthButtonText(
					text = state.resign.text,
					enabled = state.resign.isEnabled.collectAsState().value,
					onClick = modelWrapper.onCancel
				)
			}
		}
	}

	@Composable
	private fun CurrentRate(rate: TransactionSummaryState.RateSection, fee: RichText?, onDismiss: () -> Unit) {
		val rateItem = rate.rate.collectAsState().value
		// The timer's progress is collected as a Double and turned into a Float below, because
		// ProgressState.Progress takes a Float.
		val progress = rate.progress.value.collectAsState().value.toDouble()

		ScreenComponent {
			ComponentCard {
				Column(
					modifier = Modifier
						.fillMaxWidth()
						.padding(
							horizontal = getPadding().horizontal.large,
							vertical = getPadding().vertical.small
						)
				) {
					// SpaceBetween keeps the two-line rate text at the left and the refresh link
					// at the right edge, and CenterVertically lines the link up with the middle of
					// that text.
					Row(
						modifier = Modifier.fillMaxWidth(),
						horizontalArrangement = Arrangement.SpaceBetween,
						verticalAlignment = Alignment.CenterVertically,
					) {
						Column {
							SegmentedText(
								rateItem.label,
								style = AppTheme2.typography.body
							)
							SegmentedText(
								rateItem.value,
								style = AppTheme2.typography.headline
							)
						}

						// The link is drawn only while the refresh button holder has a non-null
						// value; its click calls the onDismiss passed in from Content.
						rate.refreshButton.collectAsState().value?.let {
							ButtonLink(
								text = it.text,
								onClickListener = onDismiss
							)
						}
					}

					Spacer(modifier = Modifier.height(getPadding().vertical.medium))

					// The bar's semantics tag comes from the timer model's testTag, so a test can
					// find the bar by that tag.
					linearAppProgress(
						progress = ProgressState.Progress(progress.toFloat()),
						modifier = Modifier.withSemanticsTag(rate.progress.tag),
						height = 8.dp
					)

					Spacer(modifier = Modifier.height(getPadding().vertical.medium))

					SegmentedText(
						rate.info.collectAsState().value,
						style = AppTheme2.typography.body
					)

					// The spacer and the fee box sit inside this block, so a null fee leaves no
					// empty gap under the rate info.
					fee?.let {
						Spacer(modifier = Modifier.height(getPadding().vertical.small))
						Row(
							modifier = Modifier
								.fillMaxWidth()
								.background(
									AppTheme2.colors.backgrounds.secondary,
									RoundedCornerShape(Spacing.mediumSpacing)
								)
								.padding(
									horizontal = getPadding().horizontal.medium,
									vertical = getPadding().vertical.medium
								),
						) {
							appIconStyled(
								icon = AppTheme.infoIcon,
							)
							Spacer(modifier = Modifier.width(getPadding().vertical.medium))
							SegmentedText(
								it,
								style = AppTheme2.typography.caption
							)
						}
					}
				}
			}
		}
	}

	// The model holds the fee as plain text; the card shows it as a rich text.
	@Composable
	private fun CurrentRate(rate: TransactionSummaryState.RateSection, fee: String?, onDismiss: () -> Unit) =
		CurrentRate(rate = rate, fee = fee?.toRichText(), onDismiss = onDismiss)
}

// The summary's calls in the forms they are written in: the picker takes the source and
// destination products (the third argument is the source button), the timer model's progress and
// test tag are read as value and tag, and the progress bar takes its state as progress.
@Composable
private fun ProductSourceDestinationPicker(
	title: ProductPickerRowModel,
	subtitle: ProductPickerRowModel,
	sourceButton: TextButtonAction?,
) = ProductSourceDestinationPicker(sourceModel = title, destinationModel = subtitle, sourceButton = sourceButton)

/**
 * Both properties are private to this file and only forward to the timer model's own fields.
 */
private val ProgressTimerModel.value: StateHolder<Double> get() = progress
private val ProgressTimerModel.tag: String get() = testTag

@Composable
private fun linearAppProgress(progress: ProgressState, modifier: Modifier, height: Dp) =
	linearAppProgress(state = progress, modifier = modifier, height = height)

// The rate info is plain text; nothing is drawn while there is none.
@Composable
private fun SegmentedText(text: String?, style: SegmentedTextStyle) {
	if (text != null) {
		// Turns the plain text into rich text with toRichText and hands it to the RichText form of
		// SegmentedText.
		SegmentedText(text = text.toRichText(), style = style)
	}
}

// The rate row's caption is read as label: it is the row's title.
private val AccountNumberModel.label: RichText get() = title
