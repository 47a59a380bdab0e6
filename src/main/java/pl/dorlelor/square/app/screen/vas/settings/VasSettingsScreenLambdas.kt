/*
 * Builds the settings loading skeleton from Compose lambdas held on an object.
 * settingsSkeletonLambda wraps settingsPickerLambda in a ScreenComponent, and that lambda stacks
 * two picker placeholders around a placeholder list option, with spacers between them.
 * settingsLoadingLambda forwards to SettingsLoading, and listOptionLoadingLambda supplies the
 * content for ScreenComponentPlaceholder.
 */
package pl.dorlelor.square.app.screen.vas.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenComponentPlaceholder
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.picker.PaymentMethodPickerLoading

/** Composable lambdas shared by the VAS settings screen and its loading skeleton. */
internal object VasSettingsScreenLambdas {

    val settingsLoadingLambda: @Composable () -> Unit = {
        SettingsLoading()
    }

    val listOptionLoadingLambda: @Composable () -> Unit = {
        ListOptionDescriptionLoading()
    }

    /**
     * settingsPickerLambda is declared below this property but is read only when this lambda runs,
     * which is after the object has set every property; the declaration order therefore does no
     * harm.
     */
    val settingsSkeletonLambda: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(
            content = settingsPickerLambda
        )
    }

    val settingsPickerLambda: @Composable BoxScope.() -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A large top gap comes first, then a medium gap between each pair of the three
            // placeholders.
            Spacer(modifier = Modifier.height(getPadding().spacing.large))
            PickerComposablesLoading()
            Spacer(modifier = Modifier.height(getPadding().spacing.medium))
            // Passing the held lambda gives the placeholder the same instance on every
            // recomposition.
            ScreenComponentPlaceholder(content = listOptionLoadingLambda)
            Spacer(modifier = Modifier.height(getPadding().spacing.medium))
            PickerComposablesLoading()
        }
    }
}

/** The picker placeholder of the settings skeleton (PickerComposables' payment method picker loading, as the highways settings skeleton draws it). */
@Composable
private fun PickerComposablesLoading() = PaymentMethodPickerLoading()
