package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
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
	 * Card content: small top gap, header, description, two placeholder rows, then a separator and
	 * an input placeholder.
	 */
	val sectionCardComposable: @Composable ColumnScope.() -> Unit = {
		Spacer(modifier = Modifier.height(getPadding().spacing.small))
		ListHeaderLoading()
		Spacer(modifier = Modifier.height(getPadding().spacing.medium))
		ListRowDescriptionMediumLoading()
		Spacer(modifier = Modifier.height(getPadding().spacing.medium))
		showLoadingRow()
		showLoadingRow()
		Spacer(modifier = Modifier.height(getPadding().spacing.medium))
		Separators.StartingLeft()
		labelInputLoading()
	}

	/**
	 * Loading skeleton body: a column with a medium gap above and below the section card.
	 */
	val columnComposable: @Composable () -> Unit = {
		Column {
			Spacer(modifier = Modifier.height(getPadding().spacing.medium))
			SectionCard(content = sectionCardComposable)
			Spacer(modifier = Modifier.height(getPadding().spacing.medium))
		}
	}

	/**
	 * Bottom area: two loading buttons with a small gap between them and a medium gap below.
	 */
	val screenComponentComposable: @Composable BoxScope.() -> Unit = {
		Column {
			FullWidthButtonLoading()
			Spacer(modifier = Modifier.height(getPadding().spacing.small))
			FullWidthButtonLoading()
			Spacer(modifier = Modifier.height(getPadding().spacing.medium))
		}
	}

	/**
	 * Wraps the button area in ScreenComponent.
	 */
	val cardComposable: @Composable () -> Unit = {
		ScreenComponent(content = screenComponentComposable)
	}
}
