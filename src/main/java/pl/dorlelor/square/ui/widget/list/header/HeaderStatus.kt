/*
 * Renders list header widgets: a shimmer skeleton shown while the header loads, and the loaded
 * header with its title, an optional default-product toggle and an optional subtitle. The loaded
 * form reads the model through private extension properties, observes the toggle's state when the
 * model has one, and hands toggle clicks back as the model's id. The public Widget function is the
 * entry point and only forwards to the private extension.
 */
package pl.dorlelor.square.ui.widget.list.header

import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.Label
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.HeaderWidgetModel
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.AppStyles
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.ShimmerDefaults
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.util.observeAsState
import pl.dorlelor.square.ui.view.buttons.CheckableButton
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
fun ListHeaderStatusLoading() {
	// Mirrors the loaded header's layout: a title-height bar beside a small square where the
	// toggle sits, then a shorter subtitle-height bar.
	Column(
		modifier = Modifier
			.padding(
				vertical = dimens.spacing.medium,
				horizontal = dimens.screenPadding.horizontal,
			)
			.fillMaxWidth(),
	) {
		Row {
			Shimmer(
				modifier = Modifier
					.width(168.dp)
					.height(ShimmerDefaults.titleHeight),
			)
			Spacer(Modifier.width(dimens.spacing.small))
			Shimmer(
				modifier = Modifier
					.width(dimens.spacing.medium)
					.height(dimens.spacing.medium),
			)
		}

		Spacer(Modifier.height(dimens.spacing.small))

		Shimmer(
			modifier = Modifier
				.width(80.dp)
				.height(ShimmerDefaults.subtitleHeight),
		)
	}
}

@Composable
private fun HeaderWidgetModel.Widget(
	onClickListener: (Placeholder) -> Unit,
) {

	// Null when the model has no favourite state, which hides the toggle; otherwise the current
	// value of the observed state, so the header recomposes when that state changes.
	val checked = this
		.favouriteState
		?.let { observeAsState(it) }
		?.value

	headerBox {
		Column {
			// Keeps the header height when there is no toggle button in the row
			if (checked == null) Spacer(Modifier.height(dimens.spacing.small))

			Row {

				SegmentedText(
					modifier = Modifier.align(Alignment.CenterVertically),
					text = title,
					style = AppTheme.typography.listHeader,
				)

				if (checked != null) {

					// The checked state picks both the branding and its read-out label in each
					// branch, so the icon's look and its spoken text agree.
					val icon = when (checked) {
						true -> AppStyles.enabledBranding()
							.apply { text = Label.of(Translations.strings.checkedLabel) }
						else -> AppStyles.primaryColor()
							.apply { text = Label.of(Translations.strings.uncheckedLabel) }
					}

					// The toggle is tagged with the title's raw value, so two headers with the
					// same title get the same tag.
					val tag = title
						.value
						.let { Tag.of(it) }

					CheckableButton(
						icon = icon,
						checked = checked,
						enabled = true,
						tag = tag,
					) {

						// Passes only the model's id, not the new checked state, to the listener.
						onClickListener(id)
					}
				}
			}

			// No subtitle row is drawn when secondaryText is null.
			subtitle?.let {
				SegmentedText(
					text = it,
					style = AppTheme.typography.labelSpan,
				)
			}
		}
	}
}

// The model's rows under the names the widget reads: the title, the status line under it and the
// default-product flag the toggle shows.
private val HeaderWidgetModel.title: RichText get() = text
private val HeaderWidgetModel.subtitle: RichText? get() = secondaryText
private val HeaderWidgetModel.favouriteState get() = isDefault

/** The read-out label of the toggle's icon. */
private var BrandedResources.text: Label?
	get() = branding
	set(value) { branding = value }

/** The selectable header's widget in the form the deposit details card calls it: [header] with its clicks to [onClickListener]. */
@JvmName("headerWidget")
@Composable
fun Widget(header: HeaderWidgetModel, onClickListener: (Placeholder) -> Unit) = header.Widget(onClickListener)
