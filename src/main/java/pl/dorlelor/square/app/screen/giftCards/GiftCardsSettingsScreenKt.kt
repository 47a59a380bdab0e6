/*
 * Renders the gift card settings screen as a vertically scrolling column of quick shortcut rows
 * followed by list sections, and turns a tap on either one into a contact action. Both widgets
 * report a Placeholder, which the screen maps to a ContactOption. That option then starts a phone
 * or email communication through the Android Context read from composition, or does nothing.
 */
package pl.dorlelor.square.app.screen.giftCards

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import pl.dorlelor.square.app.feature.giftCards.settings.ContactOption
import pl.dorlelor.square.app.feature.giftCards.settings.GiftCardSettingsScreen
import pl.dorlelor.square.app.feature.giftCards.settings.GiftCardsSettingsModel
import pl.dorlelor.square.app.helpers.startCommunication
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.ui.widget.shourtcut.QuickShortcutRows

@Composable
private fun RenderContext.CardsSettingsScreen(screen: GiftCardSettingsScreen, context: Context) {

    // Keyed on screen, so the click lambda is rebuilt only when a different screen object arrives;
    // context is captured when the lambda is created but is not a key, so a new Context alone
    // keeps the old lambda.
    val onEntitySelected = remember(screen) {
        { entity: Placeholder ->
            handleEntityAction(screen, context, entity)
        }
    }

    setupTitle(title = screen.title)
    Content(
        model = screen.model,
        onClick = onEntitySelected,
    )
}

@Composable
private fun Content(
    model: GiftCardsSettingsModel,
    onClick: (Placeholder) -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
    ) {
        Spacer(modifier = Modifier.height(getPadding().spacing.itemGap))

        // A shortcut tap forwards the shortcut's id, so shortcuts and list rows both reach the
        // same handler with a Placeholder.
        QuickShortcutRows(
            shortcuts = model.quickActions,
            onClickListener = { onClick(it.id) },
        )

        // The item gap frames the top and bottom of the column, while the larger section gap
        // separates the shortcuts from the list sections.
        Spacer(modifier = Modifier.height(getPadding().spacing.sectionGap))

        ListSectionsColumn(
            sections = model.sections,
            onClickListener = onClick
        )

        Spacer(modifier = Modifier.height(getPadding().spacing.itemGap))
    }
}

private fun handleEntityAction(screen: GiftCardSettingsScreen, context: Context, entity: Placeholder) {
    val model = screen.createOption(entity)
    // Only phone and email options start a communication; a NoContact option leaves the tap with
    // no effect.
    when (model) {
        is ContactOption.PhoneContact -> model.startCommunication(context)
        is ContactOption.EmailContact -> model.startCommunication(context)
        is ContactOption.NoContact -> Unit
    }
}

@Composable
fun RenderContext.pushGiftCardsSettingsScreen(presentation: GiftCardSettingsScreen) {
    // The Context is read here, inside composition, so the non-composable tap handler can later
    // start communications with it.
    CardsSettingsScreen(presentation, LocalContext.current)
}
