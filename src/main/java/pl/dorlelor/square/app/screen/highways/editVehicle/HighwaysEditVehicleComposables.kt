/*
 * Holds Compose lambdas for the highway vehicle-editing screen: one renders content from a
 * HighwayEditVehicleScreen, and the others compose placeholder widgets or call
 * EditVehicleLoadingScreen. The placeholder layout nests outward: optionsColumnLambda goes inside
 * a ComponentCard in screenComponentLambda, which fullColumnSkeletonLambda hands to
 * ScreenComponent. Every gap and inset reads getPadding() during composition.
 */
package pl.dorlelor.square.app.screen.highways.editVehicle

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.highways.presentation.editVehicle.HighwayEditVehicleScreen
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.list.styleguide.button.listRowDocumentLoading
import pl.dorlelor.square.ui.widget.list.styleguide.input.labelInputLoading

internal object HighwaysEditVehicleComposables {

    /**
     * The RenderContext receiver is passed on explicitly as this, so EditVehicleScreen takes it as
     * an ordinary first argument.
     */
    val renderContentLambda: @Composable RenderContext.(HighwayEditVehicleScreen) -> Unit = { screen ->
        EditVehicleScreen(this, screen)
    }

    /**
     * This and previewLambda6 have the same body, both calling EditVehicleLoadingScreen.
     */
    val previewLambda2: @Composable () -> Unit = {
        EditVehicleLoadingScreen()
    }

    // Skeleton card: a label input followed by four option rows
    val optionsColumnLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .padding(start = getPadding().padding.horizontal),
            horizontalAlignment = Alignment.Start
        ) {
            labelInputLoading()
            Spacer(Modifier.height(getPadding().spacing.medium))
            // Each of the four passes adds a row and then a spacer, so the column ends with a
            // medium gap after the last row.
            repeat(4) {
                ListOptionDescriptionLoading()
                Spacer(Modifier.height(getPadding().spacing.medium))
            }
        }
    }

    val screenComponentLambda: @Composable BoxScope.() -> Unit = {
        Column {
            // The card gets vertical padding only; the horizontal inset comes from the start
            // padding inside optionsColumnLambda.
            ComponentCard(
                modifier = Modifier
                    .padding(vertical = getPadding().padding.vertical),
                content = optionsColumnLambda
            )
            Spacer(modifier = Modifier.height(getPadding().spacing.medium))
            // Each document row is followed by its own spacer, so a gap trails the second row too.
            listRowDocumentLoading()
            Spacer(modifier = Modifier.height(getPadding().spacing.medium))
            listRowDocumentLoading()
            Spacer(modifier = Modifier.height(getPadding().spacing.medium))
        }
    }

    val fullColumnSkeletonLambda: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(content = screenComponentLambda)
    }

    val previewLambda6: @Composable () -> Unit = {
        EditVehicleLoadingScreen()
    }
}
