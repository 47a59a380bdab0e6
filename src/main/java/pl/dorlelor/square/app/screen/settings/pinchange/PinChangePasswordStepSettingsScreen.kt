package pl.dorlelor.square.app.screen.settings.pinchange

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import pl.dorlelor.square.app.feature.settings.security.pinchange.password.PasswordChangeAction
import pl.dorlelor.square.app.feature.settings.security.pinchange.password.PasswordChangeScreen
import pl.dorlelor.square.app.helpers.startCommunication
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.measurements
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.KeyboardFeature
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.screenWithBottomSectionSkeleton

fun RenderContext.pushPinChangePasswordStepSettingsScreen(presentation: PasswordChangeScreen) {
    rendererFactory(
        NavOptions {
            // Keyboard feature is required because this step takes typed password input.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible, KeyboardFeature())
        },
        render(presentation) {
            setupTitle(presentation.header)
            PinChangePasswordStepSettingsScreen(this, it)
        }
    )
}

@Composable
private fun PinChangePasswordStepSettingsScreen(
    navigation: RenderContext,
    presentation: PasswordChangeScreen
) {
    val context = LocalContext.current
    // Keyed on presentation so the click handler, and the context it captures, is rebuilt only
    // when the presentation changes, not on every recomposition.
    val onEntityClick = remember(presentation) {
        { entity: Placeholder ->
            onEntitySelected(navigation, presentation, context, entity)
        }
    }
    // The skeleton is shown until settings yields a model.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        presentation.settings,
        loading = { ScreenSkeletonLoading() },
        content = { model ->
            ScreenWithBottomSectionScrollable(
                bottomSection = {
                    Column {
                        Spacer(modifier = Modifier.height(measurements.spacing.top))
                        SectionItem(section = model.mainSection, onClickEntity = onEntityClick)
                        Spacer(modifier = Modifier.height(measurements.spacing.bottom))
                    }
                },
                bottomButtons = {
                    val buttons by model.buttons.entities.collectAsState()
                    ListItems(
                        entities = buttons,
                        onClickEntity = onEntityClick
                    )
                }
            )
        }
    )
}

@Composable
private fun ScreenSkeletonLoading() {
    renderSkeletonLoading()
}

private fun onEntitySelected(
    navigation: RenderContext,
    presentation: PasswordChangeScreen,
    context: Context,
    entity: Placeholder
) {
    // Every click, from the section or the bottom buttons, is routed through createState, and the
    // returned action decides the effect.
    when (val effect = presentation.createState(entity)) {
        is PasswordChangeAction.Error -> startCommunication(effect, context)
        is PasswordChangeAction.NavigateTo -> navigation.getNavFeature().showWithDefaults(effect.destinationScreen) {
            pushNewPinStepSettingsScreen(navigation, it)
        }

        // Cancelling leaves the flow by going back one screen.
        PasswordChangeAction.CancelChange -> navigation.host.back()
        // Nothing to do for this action
        PasswordChangeAction.PasswordSend -> Unit

        // Retry does not reload in place; it navigates to the user settings route by its key.
        PasswordChangeAction.RetryLoadSettings -> navigation.host.navigateTo("pl.dorlelor.user.home.tab_user.user.settings")
    }
}
