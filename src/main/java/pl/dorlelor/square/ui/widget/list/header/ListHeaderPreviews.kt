package pl.dorlelor.square.ui.widget.list.header

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.util.toText
import pl.dorlelor.square.app.feature.common.presentation.IconSet
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppStyles
import pl.dorlelor.square.ui.ShimmerDefaults
import pl.dorlelor.square.ui.nav.PreviewBoxScope
import pl.dorlelor.square.ui.view.selectable.FavouriteCheckboxModel
import pl.dorlelor.square.ui.view.shimmer.Shimmer

// Shared composable lambdas for the header previews and the loading placeholders.
object ListHeaderPreviews {
	/**
	 * Preview with a one-line title and every optional slot filled: icon, checkbox and tag.
	 */
	val previewLorem = composableLambdaInstance(
		key = -1959955002,
		tracked = false,
		block = @Composable { _: PreviewBoxScope ->
			ListHeader(
				title = "Lorem ipsum".toText(),
				icon = ImageSource.IconImage(IconSet.ServiceIcon.PLUS),
				checked = FavouriteCheckboxModel(enabled = true),
				tag = TextAction(name = "Action".toText()),
				backgroundColor = AppStyles.headerColor(),
			)
		},
	)

	/**
	 * Same content as previewLorem, but the title is long enough to wrap, which shows how the
	 * header handles a multi-line title.
	 */
	val previewLongText = composableLambdaInstance(
		key = 355429730,
		tracked = false,
		block = @Composable { _: PreviewBoxScope ->
			ListHeader(
				title = "Lorem ipsum tylko dłuższe żeby sie zawinęło".toText(),
				icon = ImageSource.IconImage(IconSet.ServiceIcon.PLUS),
				checked = FavouriteCheckboxModel(enabled = true),
				tag = TextAction(name = "Action".toText()),
				backgroundColor = AppStyles.headerColor(),
			)
		},
	)

	/**
	 * The caller's modifier is chained after the fixed sizing with then, so it adds to the 160.dp
	 * and 18.dp sizing instead of replacing it.
	 */
	val previewShimmerBar = composableLambdaInstance(
		key = -1822431864,
		tracked = false,
		block = @Composable { modifier: Modifier ->
			Shimmer(
				modifier = f1.l(
					f1.q(Modifier, 160.dp),
					18.dp,
				).then(modifier)
			)
		},
	)

	/**
	 * The caller's modifier reaches only the first shimmer. The second shimmer always keeps its
	 * own fixed sizing.
	 */
	val previewShimmerSkeleton = composableLambdaInstance(
		key = 16204923,
		tracked = false,
		block = @Composable { modifier: Modifier ->
			Row {
				Shimmer(
					modifier = f1.l(
						f1.q(Modifier, 160.dp),
						ShimmerDefaults.titleHeight,
					).then(modifier)
				)
				// This fixed 130.dp gap does not depend on the width of the first shimmer.
				Spacer(Modifier.width(130.dp))
				Shimmer(
					modifier = f1.q(
						f1.l(Modifier, ShimmerDefaults.titleHeight),
						40.dp,
					)
				)
			}
		},
	)
}
