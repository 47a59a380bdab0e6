package pl.dorlelor.square.app.screen.notifications.information

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.notifications.information.NotificationInformation
import pl.dorlelor.square.app.feature.notifications.information.NotificationInformationScreen
import pl.dorlelor.square.app.feature.notifications.information.NotificationListState
import pl.dorlelor.square.app.helpers.openNotificationSettings
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.screen.banner.details.navigateToBannerDetails
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.scroll.ScrollToTopColumn
import pl.dorlelor.square.ui.widget.card.account.CardRowLoading
import pl.dorlelor.square.ui.widget.list.styleguide.PagingList
import pl.dorlelor.square.ui.widget.list.styleguide.PagingListContent
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.ListInfotipWidget
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
fun RenderContext.NotificationsInformationScreen(presentation: NotificationInformationScreen) {
    ScrollToTopColumn(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.padding(getPadding().spacing.medium))

        // The skeleton stays on screen until presentation.data provides a model.
        SkeletonLoading(
            props = presentation.data,
            skeleton = { Skeleton() }
        ) { model ->

            Column {

                DisabledNotificationsInfotip(model, presentation)

                PagingList(this@NotificationsInformationScreen, model.list) { index, item ->
                    val isLoading = model.list.isLoading.collectAsState()
                    val pages = model.list.items.collectAsState()

                    PagingListContent(
                        index = index,
                        item = item,
                        isLoading = isLoading.value,
                        pages = pages.value,
                        onRetryListener = null
                    ) {
                        // The presentation maps each clicked item to an action, and handleAction
                        // picks the destination.
                        handleAction(presentation.actionFor(it))
                    }
                }
            }
        }
    }
}

@Composable
private fun RenderContext.DisabledNotificationsInfotip(
    model: NotificationListState,
    presentation: NotificationInformationScreen,
) {
    val infotip = model.section
    // The infotip and its trailing spacer appear only when the model has a section, so a null
    // section leaves no gap above the list.
    if (infotip != null) {
        Column {
            // Infotip clicks resolve through the same presentation.actionFor path as list items.
            pl.dorlelor.square.ui.widget.list.styleguide.widgets.ListInfotipWidget(model = infotip, onClick = {
                handleAction(presentation.actionFor(it))
            })

            Spacer(modifier = Modifier.height(getPadding().spacing.small))
        }
    }
}

@Composable
private fun Skeleton() {
    Column {
        Spacer(modifier = Modifier.padding(getPadding().spacing.medium))
        // The inclusive range 0..3 draws four placeholder rows.
        for (i in 0..3) {
            CardRowLoading()
            Spacer(modifier = Modifier.padding(getPadding().spacing.medium))
        }
    }
}

// Routes a clicked item's action to its destination.
private fun RenderContext.handleAction(action: NotificationInformation) {

    when (action) {
        is NotificationInformation.WithBanner -> {
            navigateToBannerDetails(action.banner)
        }

        is NotificationInformation.WithPresentation -> {
            navigateToExternalService(action.presentation)
        }

        // The Empty action needs a context, so it goes through getContext() instead of the
        // navigation helpers.
        NotificationInformation.Empty -> {
            getContext().openNotificationSettings()
        }

        // A dismissed action leads nowhere and leaves the screen as it is.
        NotificationInformation.Dismissed -> {
        }
    }
}

// The contract's members under the names this screen reads: the action for a clicked item, and
// the banner a banner action opens.
private fun NotificationInformationScreen.actionFor(item: pl.dorlelor.square.app.widget.Placeholder) = createScreen(item)

private val NotificationInformation.WithBanner.banner get() = presentation

/** The render context's SkeletonLoading over the screen's data task, the loaded list state typed. */
@Composable
private fun RenderContext.SkeletonLoading(
    props: pl.dorlelor.square.app.common.domain.GuardedTask,
    skeleton: @Composable () -> Unit,
    content: @Composable (NotificationListState) -> Unit,
) = SkeletonLoading(single = props, skeleton = skeleton) { content(it as NotificationListState) }

/** An infotip click hands back its action as Any; it is the placeholder the contract maps. */
private fun NotificationInformationScreen.actionFor(item: Any) = createScreen(item as pl.dorlelor.square.app.widget.Placeholder)

/**
 * Whether the pagination row follows the list's rows (ListRowPagination draws it while formSettings holds true): the
 * flag the row hands on as hiding the last row's trailing separator.
 */
private val pl.dorlelor.square.app.widget.EmptyStateSection.isLoading get() = formSettings

/** One row of the paged list in the form this screen passes it: the list's rows as [pages]; no retry is offered. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@Composable
private fun PagingListContent(
    index: Int,
    item: Any?,
    isLoading: Boolean,
    pages: List<*>,
    onRetryListener: (() -> Unit)?,
    onItemClick: (pl.dorlelor.square.app.widget.Placeholder) -> Unit,
) = PagingListContent(
    index,
    item as pl.dorlelor.square.app.widget.lists.base.StateHolder,
    allItems = pages as List<pl.dorlelor.square.app.widget.lists.base.StateHolder>,
    hideTrailingSeparator = isLoading,
    onItemClick = onItemClick,
)
