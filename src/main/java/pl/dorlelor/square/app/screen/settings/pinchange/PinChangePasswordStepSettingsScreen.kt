/*
 * Shows the password step of the PIN change flow in settings and routes what the user taps. The
 * push function registers a renderer with its navigation features. That renderer sets the title
 * and composes the screen, which shows a skeleton until the presentation's settings task yields a
 * layout. Taps on the section or on the bottom buttons go through one remembered callback to
 * onEntitySelected. It asks the presentation for an action, then reports an error, pushes the
 * new-PIN step, goes back or jumps to a fixed route. The private helpers at the end adapt the
 * presentation and shared widgets to the forms used here.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package pl.dorlelor.square.app.screen.settings.pinchange

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import pl.dorlelor.square.app.feature.settings.security.pinchange.password.PasswordAction
import pl.dorlelor.square.app.feature.settings.security.pinchange.password.PasswordChangeLayout
import pl.dorlelor.square.app.feature.settings.security.pinchange.password.PasswordChangeScreen
import pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.NewPinScreen
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.helpers.startCommunication
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.measurements
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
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

/**
 * Pushes this step through the receiver's navigation; the same presentation instance feeds both
 * the title setup and the composable.
 */
fun RenderContext.pushPinChangePasswordStepSettingsScreen(presentation: PasswordChangeScreen) {
    rendererFactory(
        NavOptions {
            // All three features are required, so the step is shown with the navigation bar and
            // keyboard support and stays dismissible.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible, KeyboardFeature())
        },
        render(presentation) {
            // The title is set from the presentation's header() before the content is composed.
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
    // Keyed on presentation, so one callback object survives recompositions and is rebuilt only
    // when a new presentation arrives; navigation and context are captured when it is built.
    val onEntityClick = remember(presentation) {
        { entity: Placeholder ->
            onEntitySelected(navigation, presentation, context, entity)
        }
    }
    // The loading slot is shown until the settings task yields a model; the cast in the content
    // throws if that model is not a PasswordChangeLayout.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        presentation.settings,
        loading = { ScreenSkeletonLoading() },
        content = { model ->
            // The loaded model is the step's layout.
            model as PasswordChangeLayout
            ScreenWithBottomSectionScrollable(
                bottomSection = {
                    Column {
                        // Although passed as bottomSection, the wrapper below forwards this column
                        // as the scrollable content, while the buttons become the fixed bottom
                        // section.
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
    // Delegates to the shared skeleton renderer so the placeholder matches the loaded screen's
    // layout.
    renderSkeletonLoading()
}

private fun onEntitySelected(
    navigation: RenderContext,
    presentation: PasswordChangeScreen,
    context: Context,
    entity: Placeholder
) {
    // Each tap asks the presentation for a new action, and that action alone decides the effect;
    // PasswordDoneAction leaves the screen unchanged.
    when (val effect = presentation.createState(entity)) {
        is PasswordAction.PasswordErrorAction -> startCommunication(effect, context)
        is PasswordAction.PasswordNavigateAction -> navigation.getNavFeature().showWithDefaults(effect.destinationScreen) {
            // The destination's result reaches the helper below, which casts it to NewPinScreen,
            // so a result of any other type throws here.
            pushNewPinStepSettingsScreen(navigation, it)
        }

        // Cancel pops only this step from the host's back stack.
        PasswordAction.PasswordCancelAction -> navigation.host.back()
        // Nothing to do for this action
        PasswordAction.PasswordDoneAction -> Unit

        // Retry does not go back one step; it leaves the flow for a fixed route.
        PasswordAction.PasswordRetryAction -> navigation.host.navigateTo("pl.dorlelor.user.home.tab_user.user.settings")
    }
}

// The step's parts and the shared widgets under the names and forms this screen uses: the title
// and loading task (the contract's header() / settings()), the navigate action's task, the button
// list's items, the next step's push, and the render, layout, section and list calls.
private val PasswordChangeScreen.header get() = header()
private val PasswordChangeScreen.settings get() = settings()
private val PasswordAction.PasswordNavigateAction.destinationScreen get() = destinationScreenSingle
/**
 * The items holder is cast without a check, so a holder with another element type fails only when
 * its list is read.
 */
@Suppress("UNCHECKED_CAST")
private val PasswordChangeLayout.PasswordChangeButtons.entities get() = items as StateHolder<List<StateProvider>>

/** The next step's presentation, the result of the navigate action's task. */
private fun pushNewPinStepSettingsScreen(navigation: RenderContext, screen: Any?) =
    navigation.pushPinChangeNewPinStepSettingsScreen(screen as NewPinScreen)

/**
 * Forwards to renderWithOptions, so the push above registers options and content in one call.
 */
private fun RenderContext.rendererFactory(options: NavOptions, content: Renderer) = renderWithOptions(options, content)

/** The step's section scrolls; its buttons stay in the bottom section. */
@Composable
private fun ScreenWithBottomSectionScrollable(
    bottomSection: @Composable ColumnScope.() -> Unit,
    bottomButtons: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSectionScrollable(content = bottomSection, bottomSection = bottomButtons)

@Composable
private fun SectionItem(section: ItemList, onClickEntity: (Placeholder) -> Unit) =
    section.SectionItem(onClickListener = onClickEntity)

@Composable
private fun ColumnScope.ListItems(entities: List<StateProvider>, onClickEntity: (Placeholder) -> Unit) =
    ListItems(entities, onClickListener = onClickEntity)
