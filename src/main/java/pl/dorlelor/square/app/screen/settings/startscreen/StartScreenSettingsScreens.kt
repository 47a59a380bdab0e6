/*
 * Renders the start screen settings screen and routes its clicks. showStartScreenSettings
 * registers the route with its required navigation features and draws StartScreenSettingsScreen
 * through composeRenderer. The screen sets its title, shows a shimmer skeleton while the
 * presentation's settings task loads, and then shows the main and form sections above a bottom row
 * of buttons. Clicks in both areas go through buildEntityClickHandler, which asks the presentation
 * for a StartScreenResult and then opens an external service screen, opens a screen for a result
 * with authorization handling, does nothing, or opens profile settings from the dashboard. The
 * private wrappers at the end only rename parameters or adapt types for the shared UI components.
 */
package pl.dorlelor.square.app.screen.settings.startscreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.settings.startscreen.StartScreenLayout
import pl.dorlelor.square.app.feature.settings.startscreen.StartScreenResult
import pl.dorlelor.square.app.feature.settings.startscreen.StartScreenSettingsPresentation
import pl.dorlelor.square.app.nav.composeRenderer
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.externalservice.showExternalServiceScreen
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.profile.ProfileSection
import pl.dorlelor.square.app.screen.profile.navigateToUserProfile
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.openForResult
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.radioGroupLoading
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTallLoading
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.list.styleguide.dropdown.LabelsLoading
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInputModelLoading
import pl.dorlelor.square.ui.widget.loader.LoadingContent
import pl.dorlelor.square.ui.widget.loader.SkeletonButton
import pl.dorlelor.square.ui.widget.loader.SkeletonListItems
import pl.dorlelor.square.ui.widget.loader.SkeletonScreen

/**
 * Builds a closure rather than deciding up front, so each click calls presentation.createState
 * again and the presentation alone picks the branch for that entity; the four branches of the when
 * cover every outcome this handler reacts to.
 */
private fun buildEntityClickHandler(context: RenderContext, presentation: StartScreenSettingsPresentation): (Placeholder) -> Unit {
    return { rawEntity ->
        val entity: Placeholder = rawEntity
        // The clicked entity is passed unchanged; createState turns it into the outcome that
        // selects one of the branches below.
        val outcome: StartScreenResult = presentation.createState(entity)

        when (outcome) {
            is StartScreenResult.ExternalService -> {
                // Hands the presentation carried by the outcome to the external service screen,
                // using the same render context as this screen.
                showExternalServiceScreen(context, outcome.presentation)
            }

            is StartScreenResult.Proceed -> {
                // The navigation feature is looked up from the context on every click, and
                // whatever the opened screen returns is passed to handleAuthorizationResult with
                // this same context.
                openForResult(
                    getNavFeature(context),
                    outcome.result,
                    onResult = { authResult -> handleAuthorizationResult(context, authResult) }
                )
            }

            // Matched as an object rather than with is, so the outcome's identity decides this
            // branch; nothing is opened and no state changes.
            StartScreenResult.IgnoredResult -> {
                /* ignore the result */
            }

            StartScreenResult.SkippedResult -> {
                // Opens the profile settings from the dashboard only when no user settings screen is present
                val userSettingsController = context.navigator.getControllerOrNull("pl.dorlelor.user.home.tab_user.user.settings")
                // When a user settings controller is already registered, this branch does nothing
                // at all, so the dashboard is never asked to navigate.
                if (userSettingsController == null) {
                    // The dashboard controller may also be missing; the ?. call then turns the
                    // whole click into a no-op instead of throwing.
                    val deskController = context.navigator.getControllerOrNull("pl.dorlelor.user.home.tab_desktop.dashboard")
                    deskController?.navigateToUserProfile(ProfileSection.Settings)
                }
            }
        }
    }
}

/**
 * The route id given to NavOptions names this screen; navigateToStartScreen below is only an alias
 * for this function.
 */
fun RenderContext.showStartScreenSettings(presentation: StartScreenSettingsPresentation) {
    navWithOptions(
        NavOptions("pl.dorlelor.user.home.tab_user.user.start_screen") {
            // Every screen shown through this route requires the global notification and
            // navigation bar features and is always dismissible.
            addRequiredFeatures(GlobalNotificationFeature, NavigationBarFeature(), AlwaysDismissible)
        },
        composeRenderer(presentation) { screenPresentation ->
            val context = this
            // The receiver of the renderer lambda is passed on as the RenderContext that both the
            // screen and its click handlers use.
            StartScreenSettingsScreen(context, screenPresentation)
        }
    )
}

/**
 * Mirrors the loaded layout, with placeholder cards in the content area and placeholder buttons in
 * the bottom area, so the page keeps its shape while the data loads.
 */
@Composable
private fun SkeletonLoading() {
    SkeletonScreen(
        content = { SkeletonCards() },
        bottomContent = { SkeletonButtons() },
    )
}

/** The two settings cards' placeholders: the start screen switch card, then the form card. */
@Composable
private fun SkeletonCards() {
    ScreenComponentLoading {
        Column {
            ComponentCard {
                Column {
                    Spacer(Modifier.height(getPadding().vertical.medium))
                    // The tall block is three times paddingLarge high and fills the card's width
                    // inside the medium horizontal padding.
                    Shimmer(Modifier.padding(horizontal = getPadding().horizontal.medium).requiredHeight(PaddingTokens.paddingLarge * 3).fillMaxWidth())
                    ListSelectionSwitchTallLoading()
                }
            }
            Spacer(Modifier.height(getPadding().vertical.medium))
            ComponentCard {
                Column {
                    Spacer(Modifier.height(getPadding().vertical.medium))
                    ListHeaderLoading()
                    Spacer(Modifier.height(getPadding().vertical.medium))
                    Column {
                        Separators.StartingLeft()
                        LabelsLoading()
                        Separators.StartingLeft()
                    }
                    Spacer(Modifier.height(getPadding().vertical.medium))
                    ListHeaderLoading()
                    Spacer(Modifier.height(getPadding().vertical.medium))
                    // Draws placeholders for a two-option radio group.
                    radioGroupLoading(2, false)
                    Spacer(Modifier.height(getPadding().vertical.medium))
                    Shimmer(Modifier.padding(horizontal = getPadding().horizontal.medium).requiredHeight(PaddingTokens.paddingLarge).fillMaxWidth())
                    Spacer(Modifier.height(getPadding().vertical.medium))
                    TextInputModelLoading()
                    ListSelectionSwitchTallLoading()
                }
            }
        }
    }
}

/**
 * Two full-width button placeholders separated by medium vertical padding stand in for the buttons
 * of the bottom area.
 */
@Composable
private fun SkeletonButtons() {
    ScreenComponentLoading {
        Column {
            FullWidthButtonLoading()
            Spacer(Modifier.height(getPadding().vertical.medium))
            FullWidthButtonLoading()
        }
    }
}

@Composable
private fun StartScreenSettingsScreen(context: RenderContext, presentation: StartScreenSettingsPresentation) {
    // The title is set before LoadingContent, so it is already visible while the skeleton is
    // shown.
    setupTitle(context, presentation.headerRich)

    // The skeleton shows until the settings task yields a StartScreenLayout. The form section is
    // collected as state, so the list recomposes when that section changes, and listOfNotNull
    // drops it while it is null, leaving only the main section.
    context.LoadingContent(presentation.settings, loadingContent = { SkeletonLoading() }) { model: StartScreenLayout ->
        ScreenWithBottomSection(
            listContent = {
                ListSectionsColumn(
                    sections = listOfNotNull(
                        model.mainSection,
                        model.formSection.collectAsState().value
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensions.spacing.regular),
                    onClick = buildEntityClickHandler(context, presentation)
                )
            },
            bottomActionsContent = {
                Column {
                    // The bottom buttons get their own handler from the same builder, so a button
                    // click resolves exactly as a list item click does.
                    SectionItem(
                        items = model.buttons,
                        onClick = buildEntityClickHandler(context, presentation)
                    )
                    // Adds regular spacing below the buttons at the bottom of the screen.
                    Spacer(Modifier.height(dimensions.spacing.regular))
                }
            }
        )
    }
}

/**
 * Kept as a second entry point and simply delegates to showStartScreenSettings.
 */
fun RenderContext.navigateToStartScreen(presentation: StartScreenSettingsPresentation) = showStartScreenSettings(presentation)

/**
 * Delegates to renderWithOptions with the same options and renderer.
 */
private fun RenderContext.navWithOptions(options: NavOptions, content: pl.dorlelor.square.ui.nav.Renderer) =
    renderWithOptions(options, content)

/** The screen title, as the presentation's header() gives it. */
private val StartScreenSettingsPresentation.headerRich: pl.dorlelor.square.app.widget.RichText
    get() = header()

/** The task that loads the screen's layout. */
private val StartScreenSettingsPresentation.settings: pl.dorlelor.square.app.common.domain.GuardedTask
    get() = settings()

/**
 * Only renames the two slot parameters to the content and bottomContent names of the shared
 * component.
 */
@Composable
private fun ScreenWithBottomSection(
    listContent: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
    bottomActionsContent: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
) = ScreenWithBottomSection(content = listContent, bottomContent = bottomActionsContent)

/** The sections column over the layout's sections: the switch section and, once set, the settings form (both item lists). */
@Composable
private fun ListSectionsColumn(sections: List<Any>, modifier: Modifier, onClick: (Placeholder) -> Unit) = ListSectionsColumn(
    sections = sections.map { it as pl.dorlelor.square.app.widget.lists.base.StateHolder },
    modifier = modifier,
    onClickListener = onClick,
)

/**
 * Calls the SectionItem extension on the buttons model with the click listener, and the opt-in
 * admits the experimental foundation API.
 */
@Composable
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
private fun SectionItem(items: pl.dorlelor.square.app.widget.lists.base.ItemListModel, onClick: (Placeholder) -> Unit) =
    items.SectionItem(onClickListener = onClick)

/** The navigator this screen's host renders on (the skipped result looks up the user settings and dashboard screens on it). */
private val RenderContext.navigator: pl.dorlelor.square.ui.nav.Navigator
    get() = host.navigator
