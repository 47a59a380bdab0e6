package pl.dorlelor.square.ui.screen.contact.message.create.notloggedin

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.CreateMessageSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn

/**
 * The message form and the consent box scroll as two cards; the send button stays in the bottom
 * section. Every widget reports its id through widgetCallback.
 */
@Composable
fun ContactMessagesCreateNotLoggedIn(
    model: CreateMessageSection,
    widgetCallback: (Placeholder) -> Unit,
) {
    ScreenWithBottomSection(
        content = {
            ListSectionsColumn(
                sections = listOf(model.createMessageSection, model.infoBoxSection),
                modifier = Modifier.padding(vertical = getPadding().spacing.outer),
                onClickListener = widgetCallback,
            )
        },
        bottomSection = {
            ListSectionsColumn(
                sections = listOf(model.actionsSection),
                onClickListener = widgetCallback,
            )
        },
    )
}

/**
 * Skeleton of the same layout: the two form cards and the button.
 */
@Composable
fun ContactMessagesCreateNotLoggedInLoading() {
    ScreenWithBottomSection(
        content = NotLoggedInComposables.layoutContent,
        bottomSection = NotLoggedInComposables.containerContent,
    )
}
