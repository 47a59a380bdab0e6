/*
 * Builds the loading skeleton of the parking details screen from nested composable lambdas.
 * skeletonLambda wraps columnLambda in ScreenComponent. columnLambda stacks two payment method
 * picker placeholders around a card that holds optionsLambda, separated by the padding spacing.
 * contentLambda delegates to DetailsParkingScreenLoading.
 */
package pl.dorlelor.square.app.screen.parking.ongoing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.picker.PaymentMethodPickerWithDescriptionLoading

// Loading placeholders shown while the parking details are not yet available.
internal object DetailsParkingSingletons {
	val contentLambda: @Composable () -> Unit = {
		DetailsParkingScreenLoading()
	}
	val optionsLambda: @Composable () -> Unit = {
		ListOptionDescriptionLoading()
	}
	/**
	 * The BoxScope receiver lets ScreenComponent take this lambda as its content. spacing.top
	 * comes first, and spacing.between goes between each pair of the three placeholders.
	 */
	val columnLambda: @Composable BoxScope.() -> Unit = {
		Column {
			Spacer(Modifier.height(getPadding().spacing.top))
			PaymentMethodPickerWithDescriptionLoading()
			Spacer(Modifier.height(getPadding().spacing.between))
			ComponentCard(content = optionsLambda)
			Spacer(Modifier.height(getPadding().spacing.between))
			PaymentMethodPickerWithDescriptionLoading()
		}
	}
	val skeletonLambda: @Composable ColumnScope.() -> Unit = {
		ScreenComponent(content = columnLambda)
	}
}
