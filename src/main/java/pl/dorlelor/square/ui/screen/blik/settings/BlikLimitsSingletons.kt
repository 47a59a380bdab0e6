package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
	 * separator. The skip mask covers the ColumnScope argument as well.
	 */
	var sectionComposable: (ColumnScope, Composer, Int) -> Any? = composableLambdaInstance(
		166817011,
		false
	) { sectionCard: ColumnScope, composer: Composer, changed: Int ->
		if ((changed and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(
					166817011,
					changed,
					-1,
					"pl.dorlelor.square.ui.screen.blik.settings.ComposableSingletons\$BlikLimitsKt.lambda-1.<anonymous> (BlikLimits.kt:37)"
				)
			}
			Spacer(
				modifier = Modifier.height(getPadding(composer, 0).spacing().small()),
				composer = composer,
				changed = 0,
			)

			ListHeaderLoading(composer = composer, changed = 0)

			Spacer(
				modifier = Modifier.height(getPadding(composer, 0).spacing().small()),
				composer = composer,
				changed = 0,
			)

			// The row count is fixed and does not depend on how many limits are later loaded.
			repeat(5) {
				Separators.StartingLeft(composer = composer, changed = 48)

				ListOptionLimitsLoading(composer = composer, changed = 0)
			}
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}

	/**
	 * Skeleton of the whole screen: the section card framed by medium gaps. sectionComposable is
	 * read only when this runs.
	 */
	var skeletonComposable: (ColumnScope, Composer, Int) -> Any? = composableLambdaInstance(
		-1708460531,
		false
	) { fullColumnSkeleton: ColumnScope, composer: Composer, changed: Int ->
		if ((changed and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(
					-1708460531,
					changed,
					-1,
					"pl.dorlelor.square.ui.screen.blik.settings.ComposableSingletons\$BlikLimitsKt.lambda-2.<anonymous> (BlikLimits.kt:35)"
				)
			}
			Spacer(
				modifier = Modifier.height(getPadding(composer, 0).spacing().medium()),
				composer = composer,
				changed = 0,
			)

			SectionCard(content = sectionComposable, composer = composer, changed = 6)

			Spacer(
				modifier = Modifier.height(getPadding(composer, 0).spacing().medium()),
				composer = composer,
				changed = 0,
			)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}
