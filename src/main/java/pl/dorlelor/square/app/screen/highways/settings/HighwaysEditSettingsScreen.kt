/*
 * Shows the highways edit-settings screen and routes its item clicks. navigateToEditSettings
 * registers a renderer with navigation options, and that renderer draws
 * HighwaysEditSettingsScreen. The screen sets the title, waits on the presentation's task through
 * SkeletonLoading, and lists the form's items in a scrollable body and its buttons in a bottom
 * section. Both lists share one click handler, which asks the presentation for an EditResult and
 * then finishes the host, ignores the click, or opens a confirmation dialog whose result goes to
 * handleAuthorizationResult. The private adapters at the end map the presentation and list calls
 * onto the names used above.
 */
package pl.dorlelor.square.app.screen.highways.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.EditResult
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.HighwaysEditSettingsPresentation
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.currentPaddings
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun RenderContext.HighwaysEditSettingsScreen(
    presentation: HighwaysEditSettingsPresentation,
) {
    // The lambda is keyed on presentation, so the same instance survives recompositions and is
    // rebuilt only when a different presentation arrives; both lists receive this one handler.
    val onItemClick: (Placeholder) -> Unit = remember(presentation) {
        { entity -> handleEntity(presentation, entity) }
    }

    setupTitle(presentation.title())

    // The placeholder is shown while the task is pending; the content lambda then receives the
    // loaded model, which the private overload below casts to EditForm.
    SkeletonLoading(
        state = presentation.state(),
        placeholder = EditAccountComposables.getSettingsLambda()
    ) { model ->
        ScreenWithBottomSectionScrollable(
            content = {
                Column {
                    Spacer(Modifier.height(currentPaddings.vertical.medium))
                    StyleguideList(
                        list = model.title,
                        onItemClick = onItemClick,
                    )
                    Spacer(Modifier.height(currentPaddings.vertical.medium))
                }
            },
            bottomSection = {
                ListItemsColumn(
                    items = model.buttons.title,
                    onItemClick = onItemClick
                )
            }
        )
    }
}

private fun RenderContext.handleEntity(
    presentation: HighwaysEditSettingsPresentation,
    entity: Placeholder
) {
    // The presentation decides each click's outcome: Idle closes the whole host, Unavailable is
    // ignored, and ConfirmEdition opens the dialog carried in its result.
    when(val event = presentation.select(entity)){
        EditResult.Idle -> {
            host.finish()
        }
        EditResult.Unavailable -> {
            // nothing to do for an unavailable option
        }
        is EditResult.ConfirmEdition -> {
            // The dialog's callback result is cast to PresentationResult by the private overload
            // at the bottom before it reaches the shared authorization handler.
            navFeature.showWithDefaults(event.result) { result ->
                handleAuthorizationResult(result)
            }
        }
    }
}

fun RenderContext.navigateToEditSettings(
    presentation: HighwaysEditSettingsPresentation
) {
    // The required features give this route a navigation bar and make it always dismissible, while
    // expelling AlwaysVisibleNavFeature keeps that feature off the route.
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.highways.edit_settings.account") {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )

            addExpelledFeatures(
                AlwaysVisibleNavFeature::class
            )
        },
        RendererFactory.create(presentation) { HighwaysEditSettingsScreen(it) }
    )
}

/**
 * [HighwaysEditSettingsScreen] in the lowered form [EditAccountComposables]' render lambda calls it;
 * only the force bit of the changed flags applies to the wrapped call.
 */
@JvmName("HighwaysEditSettingsScreenLowered")
internal fun HighwaysEditSettingsScreen(
    render: RenderContext,
    presentation: HighwaysEditSettingsPresentation,
    composer: Composer,
    changed: Int,
) {
    // The composable lambda is cast to a two-argument function so it can be invoked with the
    // caller's composer; masking with 1 keeps only the lowest bit of changed, so changed = 6
    // passes 0 and changed = 7 passes 1.
    val content: @Composable () -> Unit = { render.HighwaysEditSettingsScreen(presentation) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed and 1)
}

// The forms the account edit screen uses: the presenter's title and task (it yields the account
// EditForm) under the names read here, createResult as select; the lists of the form and of its
// buttons (the only member an ItemsProvider has) as title; the loading call with the lowered
// skeleton singleton; the list calls with the argument names given here; the dialog's result
// handed on as the authorization result it is.
private fun HighwaysEditSettingsPresentation.title() = getTitle()

/**
 * The task is handed unchanged to SkeletonLoading as its GuardedTask state.
 */
private fun HighwaysEditSettingsPresentation.state() = task

private fun HighwaysEditSettingsPresentation.select(entity: Placeholder) = createResult(entity)

/**
 * Only items that are StateProviders are kept; any other item type is dropped without notice, and
 * an empty items list yields an empty list.
 */
private val pl.dorlelor.square.app.widget.lists.base.ItemsProvider.title: List<pl.dorlelor.square.app.widget.lists.base.StateProvider>
    get() = items.filterIsInstance<pl.dorlelor.square.app.widget.lists.base.StateProvider>()

@Composable
private fun SkeletonLoading(
    state: pl.dorlelor.square.app.common.domain.GuardedTask,
    placeholder: Function2<Composer, Int, Any?>,
    content: @Composable (pl.dorlelor.square.app.feature.highways.presentation.settings.edit.EditForm) -> Unit,
) {
    // The unchecked cast is not checked here, so a placeholder of another function shape fails
    // only when it is invoked during loading.
    @Suppress("UNCHECKED_CAST")
    val skeleton = placeholder as @Composable () -> Unit
    SkeletonLoading(state, loading = skeleton) {
        content(it as pl.dorlelor.square.app.feature.highways.presentation.settings.edit.EditForm)
    }
}

/**
 * This forwards to the styleguide list, passing onItemClick as its onClick parameter.
 */
@Composable
private fun StyleguideList(list: List<pl.dorlelor.square.app.widget.lists.base.StateProvider>, onItemClick: (Placeholder) -> Unit) =
    StyleguideList(items = list, onClick = onItemClick)

@Composable
private fun ListItemsColumn(items: List<pl.dorlelor.square.app.widget.lists.base.StateProvider>, onItemClick: (Placeholder) -> Unit) =
    ListItemsColumn(items = items, onClickListener = onItemClick)

/**
 * The cast fails at runtime if the dialog delivers anything other than a PresentationResult.
 */
private fun RenderContext.handleAuthorizationResult(result: Any?) =
    handleAuthorizationResult(result as pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult)
