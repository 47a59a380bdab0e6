package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.widget.blik.activation.BlikActivationButtonsSectionLoading
import pl.dorlelor.square.ui.widget.blik.activation.phoneregulations.sectionLoading

/** Composable lambdas of the loading state of the BLIK phone assignment screen. */
internal object BlikPhoneAssignmentSingletons {
	/**
	 * Loading placeholder for the regulations section.
	 */
	val regulationsComposable: @Composable () -> Unit = {
		sectionLoading()
	}

	/**
	 * Loading placeholder for the activation buttons.
	 */
	val activationComposable: @Composable () -> Unit = {
		BlikActivationButtonsSectionLoading()
	}
}
