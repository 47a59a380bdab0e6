package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionLimitsLoading

/** Composable lambdas of the loading skeleton of the BLIK limits screen. */
internal object BlikLimitsSingletons {
	/**
	 * Card content: a header placeholder, then five option placeholders, each preceded by a
	 * separator.
	 */
	val sectionComposable: @Composable ColumnScope.() -> Unit = {
		Spacer(modifier = Modifier.height(getPadding().spacing.small))
		ListHeaderLoading()
		Spacer(modifier = Modifier.height(getPadding().spacing.small))
		repeat(5) {
			Separators.StartingLeft()
			ListOptionLimitsLoading()
		}
	}

	/**
	 * Skeleton of the whole screen: the section card framed by medium gaps.
	 */
	val skeletonComposable: @Composable ColumnScope.() -> Unit = {
		Spacer(modifier = Modifier.height(getPadding().spacing.medium))
		SectionCard(content = sectionComposable)
		Spacer(modifier = Modifier.height(getPadding().spacing.medium))
	}
}
