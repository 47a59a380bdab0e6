/*
 * Builds the logged-in create-message screen in Compose from a CreateMessageScreen presentation: a
 * scrollable column holding a message form card and an attachments card, and a bottom section
 * holding the proceed buttons. The same onResult listener is passed to the headers, the attachment
 * rows and the buttons, so their clicks all reach one callback. The optional reply-channel and
 * e-mail fields and the attachment list are read through collectAsState, so those parts recompose
 * when their values change. showLoading is a separate skeleton state that takes no presentation.
 */
package pl.dorlelor.square.ui.screen.contact.message.create.loggedin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageScreen
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.DeletableOptionItem
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInputWidget
import pl.dorlelor.square.ui.widget.list.styleguide.row.StyledRow
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

/**
 * Keeps no state of its own; everything shown comes from the presentation, and every user action
 * goes out through onResult.
 */
@Composable
fun ContactMessagesCreateLoggedInScreen(
    presentation: CreateMessageScreen,
    onResult: CallbackListener,
) {
    // The form goes in the scrollable slot and the proceed buttons in the bottom slot, each slot
    // with its own padding.
    ScreenWithBottomSection(
        scrollableContent = {
            Column(
                modifier = Modifier.padding(vertical = getPadding().spacing.large),
            ) {
                // The message form is drawn before the attachments because the Column stacks its
                // children in call order.
                CreateMessagesSection(
                    messageSection = presentation.createMessageAction,
                    callback = onResult,
                )

                AttachmentsSection(
                    attachments = presentation.attachmentsSection,
                    callback = onResult,
                )
            }
        },
        bottomSection = {
            Column(
                modifier = Modifier.padding(
                    top = getPadding().spacing.large,
                    bottom = getPadding().spacing.medium,
                ),
            ) {
                // The fully qualified name resolves to the same ListTextButtons that is imported
                // above.
                pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons(
                    buttons = presentation.proceedButton,
                    callback = onResult,
                )
            }
        }
    )
}

/**
 * Separators sit between rows, never after the last one: the message field closes the card without
 * a separator.
 */
@Composable
private fun CreateMessagesSection(
    messageSection: CreateMessageScreen.MessageSection,
    callback: CallbackListener,
) {
    SectionCard {
        messageSection.header.Widget(
            callback = callback,
        )

        Separators.StartingLeft()

        // The topic picker gets no callback, unlike the header.
        pl.dorlelor.square.ui.widget.picker.Widget(
            data = messageSection.topic,
        )

        Separators.StartingLeft()

        // Reply channel and e-mail fields are shown only while they are present
        messageSection.replyChannel.collectAsState().value?.let { replyChannelItem ->
            pl.dorlelor.square.ui.widget.picker.Widget(
                data = replyChannelItem,
            )

            Separators.StartingLeft()
        }

        // Like the reply channel, this optional row brings its own trailing separator, so a
        // missing field leaves no doubled separator.
        messageSection.email.collectAsState().value?.let { emailField ->
            pl.dorlelor.square.ui.widget.list.styleguide.input.TextInputWidget(
                data = emailField,
            )

            Separators.StartingLeft()
        }

        // The title and message fields are always shown, whatever the optional fields hold.
        TextInputWidget(
            data = messageSection.title,
        )

        Separators.StartingLeft()

        TextInputWidget(
            data = messageSection.message,
        )
    }
}

@Composable
private fun AttachmentsSection(
    attachments: CreateMessageScreen.AttachmentsSection,
    callback: CallbackListener,
) {
    SectionCard {
        attachments.header.Widget(
            callback = callback,
        )

        Separators.StartingLeft()

        // Small spacers above and below give the description row space between the header
        // separator and the file rows.
        Spacer(modifier = Modifier.height(getPadding().spacing.small))

        attachments.description.StyledRow()

        Spacer(modifier = Modifier.height(getPadding().spacing.small))

        // Each file row is preceded by its own separator, so an empty list leaves the description
        // as the card's last row.
        attachments.files.collectAsState().value.forEach {
            Separators.StartingLeft()

            pl.dorlelor.square.ui.widget.list.styleguide.option.Widget(
                data = it,
                callback = callback,
            )
        }
    }
}

/**
 * The empty lambda passed to fullColumnSkeleton gives the skeleton no extra content of its own.
 */
@Composable
fun showLoading() {
    // An empty skeleton column: no placeholder content of its own.
    fullColumnSkeleton {}
}

/** A section header under the screen's argument name: its button hands its id to the screen's listener. */
@Composable
private fun ButtonHeader.Widget(callback: CallbackListener) = Widget(onButtonClicked = callback)

/**
 * The attachment rows: [CreateMessageScreen.AttachmentsSection.files] is untyped and holds the
 * attachments store's rows, a List of [DeletableOptionItem].
 */
private inline fun Any?.forEach(action: (DeletableOptionItem) -> Unit) =
    (this as List<*>).forEach { action(it as DeletableOptionItem) }
