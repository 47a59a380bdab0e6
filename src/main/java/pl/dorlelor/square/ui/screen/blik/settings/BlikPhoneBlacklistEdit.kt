/*
 * Renders the BLIK phone blacklist screen in Compose, with a scrollable content area above a
 * bottom button section, plus a skeleton version for loading. Content reads the model's info items
 * and phone list through collectAsState, so changes to them recompose the screen. The list items
 * and bottom buttons all report clicks through the single Placeholder callback the caller passes
 * in.
 */
package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.blik.settings.phoneblacklist.PhoneBlacklistScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.loader.screenWithBottomSectionSkeleton

@Composable
fun BlikPhoneBlacklist(
    model: PhoneBlacklistScreen,
    onClick: (Placeholder) -> Unit,
) {
    // Content and bottom bar share one onClick, so every item reports its clicks through the same
    // Placeholder callback.
    ScreenWithBottomSectionScrollable(
        content = { Content(model, onClick) },
        bottomSection = { BottomButtons(model, onClick) }
    )
}

@Composable
fun BlikPhoneBlacklistLoading() {
    // The skeleton takes no model and builds its layout from the BlikPhoneBlacklistEditSingletons
    // values, so it can be shown before a PhoneBlacklistScreen is available.
    screenWithBottomSectionSkeleton(
        content = BlikPhoneBlacklistEditSingletons.content,
        bottomContent = BlikPhoneBlacklistEditSingletons.bottomContent,
    )
}

@Composable
private fun Content(model: PhoneBlacklistScreen, onClick: (Placeholder) -> Unit) {
    Column(verticalArrangement = Arrangement.Top) {
        // Uses the theme's section top padding so the first list starts at the standard section
        // offset.
        Spacer(modifier = Modifier.height(getPadding().section.top))

        StyleguideList(model.infoSection.items.collectAsState().value, onClick)

        SectionCard {
            val numbersSection = model.numbersSection
            // Reading this state inside SectionCard means a change to the phone list recomposes
            // the card's content.
            val editPhoneList = numbersSection.phoneList.collectAsState()
            // Header and search field come before the phone entries
            val listItems = buildList {
                add(numbersSection.header)
                add(numbersSection.search)
                // The phone entries are treated as StateProvider items so they can share one list
                // with the header and search field.
                addAll(editPhoneList.value as List<StateProvider>)
            }
            ListItems(
                items = listItems,
                onClickListener = onClick
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BottomButtons(model: PhoneBlacklistScreen, onClick: (Placeholder) -> Unit) {
    // Zero padding here leaves the spacing of the bottom section to the buttons item.
    ScreenComponent(
        horizontalPadding = 0.dp, verticalPadding = 0.dp,
        content = { model.buttons.SectionItem(onClickListener = onClick) }
    )
}
