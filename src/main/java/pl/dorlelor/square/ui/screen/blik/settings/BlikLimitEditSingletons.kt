package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.foundation.layout.Column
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
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import pl.dorlelor.square.ui.widget.list.styleguide.input.labelInputLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow

/** Composable lambdas of the loading skeleton of the BLIK limit edit screen. */
internal object BlikLimitEditSingletons {
	/**
	 * Loading skeleton body: a column with a medium gap above and below the section card. The
	 * integer key is also the trace key below, so change both together.
	 */
	var columnComposable: (Composer, Int) -> Any? = composableLambdaInstance(
		1219561263,
		false
	) { composer: Composer, changed: Int ->
		if ((changed and 0xb) == 2 && composer.skipping) {
			// Reached only when the change flags report nothing changed and the composer allows
			// skipping; the earlier output is kept.
			composer.skipToGroupEnd()
		} else {
			// Start and end are both guarded by isTraceInProgress, so every recorded start gets
			// its matching end in the same pass.
			if (isTraceInProgress()) {
				traceEventStart(
					1219561263,
					changed,
					-1,
					"pl.dorlelor.square.ui.screen.blik.settings.ComposableSingletons\$BlikLimitEditKt.lambda-2.<anonymous> (BlikLimitEdit.kt:73)"
				)
			}
			Column {
				Spacer(
					modifier = Modifier.height(getPadding(composer, 0).spacing().medium()),
					composer = composer,
					changed = 0,
				)

				// sectionCardComposable is declared further down. It is read only when this lambda
				// runs, after the object is initialised, so the declaration order does no harm.
				SectionCard(content = sectionCardComposable, composer = composer, changed = 6)

				Spacer(
					modifier = Modifier.height(getPadding(composer, 0).spacing().medium()),
					composer = composer,
					changed = 0,
				)
			}
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}

	/**
	 * Card content: small top gap, header, description, two placeholder rows, then a separator and
	 * an input placeholder. The skip mask differs from the scope-less lambdas because these flags
	 * also cover the ColumnScope argument.
	 */
	var sectionCardComposable: (ColumnScope, Composer, Int) -> Any? = composableLambdaInstance(
		744131583,
		false
	) { sectionCard: ColumnScope, composer: Composer, changed: Int ->
		if ((changed and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(
					744131583,
					changed,
					-1,
					"pl.dorlelor.square.ui.screen.blik.settings.ComposableSingletons\$BlikLimitEditKt.lambda-1.<anonymous> (BlikLimitEdit.kt:76)"
				)
			}
			Spacer(
				modifier = Modifier.height(getPadding(composer, 0).spacing().small()),
				composer = composer,
				changed = 0,
			)

			ListHeaderLoading(composer = composer, changed = 0)

			Spacer(
				modifier = Modifier.height(getPadding(composer, 0).spacing().medium()),
				composer = composer,
				changed = 0,
			)

			ListRowDescriptionMediumLoading(composer = composer, changed = 0)

			Spacer(
				modifier = Modifier.height(getPadding(composer, 0).spacing().medium()),
				composer = composer,
				changed = 0,
			)

			showLoadingRow(composer = composer, changed = 0)

			showLoadingRow(composer = composer, changed = 0)

			Spacer(
				modifier = Modifier.height(getPadding(composer, 0).spacing().medium()),
				composer = composer,
				changed = 0,
			)

			Separators.StartingLeft(composer = composer, changed = 48)

			labelInputLoading(composer = composer, changed = 0)

			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}

	/**
	 * Bottom area: two loading buttons with a small gap between them and a medium gap below.
	 */
	var screenComponentComposable: (androidx.compose.foundation.layout.j, Composer, Int) -> Any? = composableLambdaInstance(
		-1061697252,
		false
	) { screenComponent: androidx.compose.foundation.layout.j, composer: Composer, changed: Int ->
		if ((changed and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(
					-1061697252,
					changed,
					-1,
					"pl.dorlelor.square.ui.screen.blik.settings.ComposableSingletons\$BlikLimitEditKt.lambda-3.<anonymous> (BlikLimitEdit.kt:92)"
				)
			}
			Column {
				FullWidthButtonLoading(composer = composer, changed = 0)

				Spacer(
					modifier = Modifier.height(getPadding(composer, 0).spacing().small()),
					composer = composer,
					changed = 0,
				)

				FullWidthButtonLoading(composer = composer, changed = 0)

				Spacer(
					modifier = Modifier.height(getPadding(composer, 0).spacing().medium()),
					composer = composer,
					changed = 0,
				)
			}
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}

	/**
	 * Wraps the button area in ScreenComponent. screenComponentComposable is read when this lambda
	 * runs, not when the object is built.
	 */
	var cardComposable: (Composer, Int) -> Any? = composableLambdaInstance(
		-228445584,
		false
	) { composer: Composer, changed: Int ->
		if ((changed and 0xb) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(
					-228445584,
					changed,
					-1,
					"pl.dorlelor.square.ui.screen.blik.settings.ComposableSingletons\$BlikLimitEditKt.lambda-4.<anonymous> (BlikLimitEdit.kt:91)"
				)
			}
			ScreenComponent(
				screenComponentComposable = screenComponentComposable,
				composer = composer,
				changed = 3072
			)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}
