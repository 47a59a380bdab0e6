/*
 * Builds the single-recipient picker screen and the navigation call that opens it.
 * navigateToRecipientPicker renders the presentation with a navigation bar and dismissible
 * behaviour, and hands it to RecipientPickerScreen. That screen sets the title, shows a skeleton
 * until the title task yields the picker model, then shows either a full-screen announcement or a
 * column with optional search, infotip and spacing. Each widget event goes through the
 * presentation, and the returned action dismisses the host, opens app settings or does nothing.
 * Private adapters at the end reshape SkeletonLoading, event handling and the infotip lookup into
 * the forms the screen calls.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.RecipientSinglePickerModel
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SinglePickerAction
import pl.dorlelor.square.app.helpers.openAppSettings
import pl.dorlelor.square.app.nav.create
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.WidgetEvent
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.widget.announcement.Announcement
import pl.dorlelor.square.ui.widget.list.styleguide.infotip
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInputWidgetSearch
import pl.dorlelor.square.ui.widget.loader.SkeletonLoaders
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.view.column.LazyColumnTestable

/**
 * Draws the picker for one presentation, choosing between an announcement and the recipient list
 * once the model has loaded.
 */
@Composable
private fun RecipientPickerScreen(renderContext: RenderContext, presentation: SingleRecipientPickerView) {
    // The title comes from the presentation's items before loading starts, so it shows during the
    // skeleton too.
    setupTitle(renderContext, presentation.items)

    // Shows RecipientsPickerScreenLoading until the title task yields a model, then passes that
    // model to the content lambda.
    SkeletonLoading(
        renderContext,
        presentation.title,
        loading = { RecipientsPickerScreenLoading() }
    ) { model ->

        val onEvent: (WidgetEvent) -> Unit = remember(presentation, renderContext) {
            { event ->
                when (presentation.onEvent(event)) {
                    // Dismiss closes the current host, leaving the picker.
                    SinglePickerAction.Dismiss -> renderContext.host.dismiss()
                    // ShowInfotip opens this app's system settings page instead of showing
                    // anything in the screen.
                    SinglePickerAction.ShowInfotip -> getContext(renderContext).openAppSettings()
                    // Proceed needs no screen-side work here.
                    SinglePickerAction.Proceed -> Unit
                }
            }
        }

        // A non-null fullScreenInfotip replaces the whole list with a single announcement.
        model.fullScreenInfotip.let { infotip ->

            if (infotip != null) {

                Announcement(infotip, onEvent)

            } else {

                Column(
                    Modifier.padding(top = getPadding().spacing.vertical)
                ) {

                    // Collected as state so the list recomposes whenever the recipient list emits.
                    val recipients by model.recipientList.collectAsState()

                    // weight(1f) lets the list take all height left in the column.
                    LazyColumnTestable(
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        contentPadding = PaddingValues(bottom = getPadding().spacing.vertical)
                    ) {

                        // The search field appears only when the model has a search input,
                        // preceded by an item-gap spacer.
                        model.searchInput?.let { searchInput ->
                            item { Spacer(Modifier.height(getPadding().vertical.itemGap)) }
                            item { TextInputWidgetSearch(searchInput, true) }
                        }

                        // Adds the list's infotip rows with the same event handler as the
                        // announcement.
                        infotip(recipients.infotip, onEvent)

                        // Counts as empty only when both lists are empty; with 0 defined and 3
                        // popular recipients, the trailing spacer is still added.
                        val hasEmptyList = recipients.definedRecipients.isEmpty() &&
                                recipients.popularRecipients.isEmpty()

                        if (!hasEmptyList) {
                            item { Spacer(Modifier.height(getPadding().spacing.vertical)) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Placeholder shown while the picker model loads.
 */
@Composable
private fun RecipientsPickerScreenLoading() {
    SkeletonLoaders {
        fullColumnSkeleton()
    }
}

/**
 * Opens the picker as a new rendered screen tied to this render context.
 */
fun RenderContext.navigateToRecipientPicker(presentation: SingleRecipientPickerView) {
    renderWithOptions(
        NavOptions {
            // Installs a navigation bar and makes the screen dismissible in every case.
            install(NavigationBarFeature(), AlwaysDismissible)
            // Drops the always-visible navigation feature for this screen.
            without(AlwaysVisibleNavFeature::class)
        },
        create(presentation, content = { view -> RecipientPickerScreen(this, view) }),
    )
}

/**
 * Same navigation under a second name.
 */
fun RenderContext.navigateToRecipientPick(presentation: SingleRecipientPickerView) = navigateToRecipientPicker(presentation)

/**
 * Held as a value so showRecipientPicker can invoke the screen with an explicit composer and
 * changed flags.
 */
private val recipientPickerContent: @Composable (RenderContext, SingleRecipientPickerView) -> Unit =
    { renderContext, presentation -> RecipientPickerScreen(renderContext, presentation) }

/**
 * Held as a value for showRecipientsPickerLoading in the same way.
 */
private val recipientsPickerLoadingContent: @Composable () -> Unit = { RecipientsPickerScreenLoading() }

/** [RecipientPickerScreen] in the form the lowered singletons call it, with the composer and the changed flags passed on. */
@Suppress("UNCHECKED_CAST")
internal fun showRecipientPicker(render: RenderContext, view: SingleRecipientPickerView, composer: androidx.compose.runtime.Composer, changed: Int) {
    (recipientPickerContent as androidx.compose.runtime.internal.ComposableLambda)(render, view, composer, changed)
}

/** [RecipientsPickerScreenLoading] in the form the lowered singletons call it. */
@Suppress("UNCHECKED_CAST")
internal fun showRecipientsPickerLoading(composer: androidx.compose.runtime.Composer, changed: Int) {
    (recipientsPickerLoadingContent as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed)
}

// The picker's calls under the names and forms this screen uses: the title task yields the picker's model (the state
// builder's RecipientSinglePickerModel), a tap goes to the presentation's create, and the list's infotip is its first
// row when it has one (RecipientList keeps the infotip itself private).

@Composable
private fun SkeletonLoading(
    renderContext: RenderContext,
    single: pl.dorlelor.square.app.common.domain.GuardedTask,
    loading: @Composable () -> Unit,
    content: @Composable (RecipientSinglePickerModel) -> Unit,
) = SkeletonLoading(renderContext, single, skeleton = loading) { content(it as RecipientSinglePickerModel) }

/**
 * Maps an event to a picker action through the presentation's create; the event must be a
 * Placeholder, or the cast throws.
 */
private fun SingleRecipientPickerView.onEvent(event: Any?): SinglePickerAction = create(event as pl.dorlelor.square.app.widget.Placeholder)

/**
 * Null when the list has no items or its first item is not a BorderedTextItem.
 */
private val RecipientSinglePickerModel.RecipientList.infotip: BorderedTextItem?
    get() = items.firstOrNull() as? BorderedTextItem

/** The full-column skeleton of the picker's loading rows ([RecipientPickScreenLambda5]). */
@Composable
private fun fullColumnSkeleton() = SkeletonLoaders.fullColumnSkeleton(content = RecipientPickScreenLambda5)
