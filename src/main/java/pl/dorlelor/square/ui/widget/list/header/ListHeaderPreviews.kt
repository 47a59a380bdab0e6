/*
 * Holds preview content for the list header: two full headers on the header background, one with a
 * short title and one with a long title, and two shimmer placeholders that take a caller's
 * modifier. Private helpers at the end let the previews build the background, an unchecked
 * checkbox and an action with shorter arguments.
 */
package pl.dorlelor.square.ui.widget.list.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.util.toText
import pl.dorlelor.square.app.feature.common.presentation.Icon as IconSet
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppStyles
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.ShimmerDefaults
import pl.dorlelor.square.ui.nav.PreviewBoxScope
import pl.dorlelor.square.ui.view.selectable.FavouriteCheckboxModel
import pl.dorlelor.square.ui.view.shimmer.Shimmer

// Shared composable lambdas for the header previews and the loading placeholders.
object ListHeaderPreviews {
	/**
	 * Shows every optional part at once: an icon, an enabled but unchecked favourite checkbox and
	 * a text action.
	 */
	val previewLorem: @Composable PreviewBoxScope.() -> Unit = {
		Box(Modifier.background(AppStyles.headerColor())) {
			ListHeader(
				text = "Lorem ipsum".toText(),
				imageSource = ImageSource.IconImage(IconSet.ServiceIcon.PLUS),
				favourite = FavouriteCheckboxModel(enabled = true),
				action = TextAction(name = "Action".toText()),
			)
		}
	}

	val previewLongText: @Composable PreviewBoxScope.() -> Unit = {
		Box(Modifier.background(AppStyles.headerColor())) {
			// The title is longer than the first preview's, so the header's wrapping can be
			// checked.
			ListHeader(
				text = "Lorem ipsum tylko dłuższe żeby sie zawinęło".toText(),
				imageSource = ImageSource.IconImage(IconSet.ServiceIcon.PLUS),
				favourite = FavouriteCheckboxModel(enabled = true),
				action = TextAction(name = "Action".toText()),
			)
		}
	}

	/**
	 * The caller's modifier is chained after the fixed 160 by 18 dp size, so it applies inside
	 * that box rather than replacing it.
	 */
	val previewShimmerBar: @Composable (Modifier) -> Unit = { modifier: Modifier ->
			Shimmer(
				modifier = Modifier.width(160.dp).height(18.dp).then(modifier)
			)
	}

	/**
	 * The row spans 160 + 130 + 40 = 330 dp, and only the first bar takes the caller's modifier.
	 */
	val previewShimmerSkeleton: @Composable (Modifier) -> Unit = { modifier: Modifier ->
			Row {
				Shimmer(
					modifier = Modifier.width(160.dp).height(ShimmerDefaults.titleHeight).then(modifier)
				)
				Spacer(Modifier.width(130.dp))
				Shimmer(
					modifier = Modifier.height(ShimmerDefaults.titleHeight).width(40.dp)
				)
			}
	}
}

// The previews' header background, checkbox and action in the form they build them; each hands on to the declaration
// under its own names.

/** The list header's background (the theme's header background, ui100). */
@Composable
private fun AppStyles.headerColor() = AppTheme.colors.ui.ui100

/** The favourite checkbox, unchecked. */
private fun FavouriteCheckboxModel(enabled: Boolean) = FavouriteCheckboxModel(enabled = enabled, checked = false)

private fun TextAction(name: RichText) = TextAction(text = name)
