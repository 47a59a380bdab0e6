/*
 * Shows a recipient picker whose title, loading state, dialogs and rows all come from a
 * MultiRecipientPickerView. The entry composable collects the title and loading state, and the
 * private content function lays out the loaded rows around a pinned bottom section. Taps from
 * rows, infotips, the announcement, popups and the confirm button all go through one remembered
 * onEvent callback into presentation.create. The PickerResult that call returns decides whether
 * the host closes. MultiPickScreenLoading supplies the skeleton shown until the loading state
 * yields a PickerContent.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.MultiRecipientPickerView
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PickerContent
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PickerResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.PopupFeature
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.column.LazyColumnTestable
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.input.SearchInput
import pl.dorlelor.square.ui.widget.announcement.Announcement
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.ListInfotipWidget
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * The recipient multi-pick screen (BLIK phone blacklist, transfer request, receipt share): the title the picker keeps
 * in step with the picked recipients, then the loaded [PickerContent] laid out as the other multi-pick screen is
 * (header items, the recent and all recipients lists with separators, the confirm button in the bottom section).
 * Every click goes to the picker; Proceed and Dismiss close the screen, Skip keeps it.
 */
@Composable
internal fun RecipientMultiPickScreen(renderContext: RenderContext, presentation: MultiRecipientPickerView) {
    // The title is read from the items flow, and only a RichText value is pushed to the navigation
    // bar. Any other value leaves the bar's previous title in place.
    val title = presentation.items.collectAsState().value
    // Keyed on the title value, so the bar is set once per distinct title rather than on every
    // recomposition.
    LaunchedEffect(title) {
        if (title is RichText) {
            with(renderContext.feature(NavigationBarFeature::class)) { renderContext.setTitle(title) }
        }
    }
    // Remembered per presentation and render context, so the popup, the announcement and every row
    // receive the same lambda across recompositions.
    val onEvent: (Placeholder) -> Unit = remember(presentation, renderContext) {
        { entity ->
            when (presentation.create(entity)) {
                // Closing goes through renderContext.host.dismiss(), so the whole picker host
                // closes, not only a popup the tap came from.
                PickerResult.Proceed, PickerResult.Dismiss -> renderContext.host.dismiss()
                PickerResult.Skip -> Unit
            }
        }
    }

    // The loading state is read from presentation.title, and the skeleton is drawn until it holds
    // a loaded value. That value must be a PickerContent, or the cast throws.
    renderContext.SkeletonLoading(presentation.title, skeleton = { MultiPickScreenLoading() }) { loaded ->
        val model = loaded as PickerContent
        // Each dialog published on model.dialog is shown as a popup whose choices return through
        // the same onEvent.
        PublishObservableEffect(model.dialog) { dialog ->
            renderContext.feature(PopupFeature::class).popupWidget.show(dialog as DialogPresentation, onEvent)
        }
        val announcement = model.announcement
        // A present announcement replaces the whole list layout rather than sitting above it.
        if (announcement != null) {
            Announcement(announcement, onEvent)
        } else {
            RecipientMultiPickContent(model.content, onEvent)
        }
    }
}

@Composable
private fun RecipientMultiPickContent(content: PickerContent.Layout, onEvent: (Placeholder) -> Unit) {
    // The three recipient groups are collected separately; a null myself or a null list drops its
    // rows from the layout below.
    val myself = content.recipients.myself.collectAsState().value
    val recentRecipients = content.recipients.recentRecipients.collectAsState().value
    val allRecipients = content.recipients.allRecipients.collectAsState().value

    // The LazyColumn takes weight(1f), so the list fills the height the bottom section leaves and
    // the confirm button stays pinned below it.
    ScreenWithBottomSection(
        content = {
            LazyColumnTestable(modifier = Modifier.weight(1f).fillMaxWidth()) {
                item(content = RecipientMultiPickSingletons.itemSpacerMedium)
                content.header.input?.let { input ->
                    item {
                        ScreenComponent {
                            SearchInput(model = input.inputModel)
                        }
                    }
                }
                // listOfNotNull skips a missing infotip, so zero, one or two infotips appear, each
                // followed by a small spacer.
                listOfNotNull(content.header.recipientsList, content.header.selectedList).forEach { infotip ->
                    item { ListInfotipWidget(infotip, { onEvent(it as Placeholder) }) }
                    item(content = RecipientMultiPickSingletons.itemSpacerSmall)
                }
                // The own entry, when present, sits above the recent and all lists with its own
                // gap.
                myself?.let { own ->
                    item { ListItem(own, onClick = onEvent) }
                    item(content = RecipientMultiPickSingletons.itemGapA)
                }
                // Recent recipients come before all recipients; a null group adds neither its rows
                // nor its large spacer.
                listOfNotNull(recentRecipients, allRecipients).forEach { list ->
                    item(content = RecipientMultiPickSingletons.itemSpacerLarge)
                    items(list.items.size) { index ->
                        ListItem(list.items[index], onClick = onEvent)
                        // Every row, the header and the last one included, is followed by a separator.
                        RecipientMultiPickSingletons.itemGapB(this)
                    }
                }
                // An extra-large spacer closes the list after the last group.
                item(content = RecipientMultiPickSingletons.itemSpacerXLarge)
            }
        },
        bottomSection = {
            // The button pads itself at the sides.
            ScreenComponent(horizontalPadding = 0.dp) {
                // The confirm button reports through onEvent, so its PickerResult can close the
                // screen just as a row's can.
                ListTextButtons(content.buttons.confirm, onEvent)
            }
        },
    )
}

/**
 * The screen's skeleton while the picker content loads.
 */
@Composable
internal fun MultiPickScreenLoading() {
    // The skeleton is a fixed column content shared from RecipientMultiPickSingletons.
    Column(content = RecipientMultiPickSingletons.fullColumnSkeleton)
}
