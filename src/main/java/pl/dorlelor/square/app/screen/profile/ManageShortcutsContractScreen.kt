package pl.dorlelor.square.app.screen.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsEffect
import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsScreen
import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsScreenContract
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.picker.navigateToRecipientPicker
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.load
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.container.SectionCard

/**
 * The user's shortcuts as the presenter hands them: the descriptions, the active shortcuts (or the
 * empty text) and the available ones. A shortcut's click or trailing action goes through the
 * presenter's createState; the effects it publishes (groups) are carried out the same way.
 */
@Composable
private fun ManageShortcutsContractScreen(renderContext: RenderContext, presentation: ShortcutsScreenContract) {
    val screen = presentation.title()
    renderContext.setupTitle(screen.title)
    val onAction: (Placeholder) -> Unit = remember(renderContext, presentation) {
        { renderContext.handleShortcutsEffect(presentation.createState(it)) }
    }
    PublishObservableEffect(presentation.groups()) { renderContext.handleShortcutsEffect(it as ShortcutsEffect) }
    Column(Modifier.verticalScroll(rememberScrollState()).padding(vertical = getPadding().spacing.sectionSpacing)) {
        screen.descriptionList.forEach { SegmentedText(it, Modifier.padding(horizontal = getPadding().spacing.itemSpacing)) }
        ShortcutsSection(screen.activeSectionTitle, screen.activeShortcuts, screen.emptyActiveSectionText, onAction)
        ShortcutsSection(screen.inactiveSectionTitle, screen.availableShortcuts, null, onAction)
    }
}

@Composable
private fun ShortcutsSection(
    title: pl.dorlelor.square.app.widget.RichText,
    shortcuts: StateHolder<*>,
    emptyText: pl.dorlelor.square.app.widget.RichText?,
    onAction: (Placeholder) -> Unit,
) {
    val items = (shortcuts.collectAsState().value as? List<*>).orEmpty().filterIsInstance<ShortcutsScreen.ShortcutItemState>()
    Spacer(Modifier.height(getPadding().spacing.sectionSpacing))
    SectionCard {
        SegmentedText(title)
        if (items.isEmpty() && emptyText != null) SegmentedText(emptyText)
        items.forEach { item ->
            Row(
                modifier = Modifier.clickable { onAction(item.id) }.padding(vertical = getPadding().spacing.itemGap),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(item.image, Modifier.size(40.dp))
                Column(Modifier.weight(1f).padding(horizontal = getPadding().spacing.itemGap)) {
                    SegmentedText(item.title)
                    item.subtitle?.let { SegmentedText(it) }
                }
                item.trailing?.let { ButtonLink(model = it, onClickListener = onAction) }
            }
        }
    }
}

private fun RenderContext.handleShortcutsEffect(effect: ShortcutsEffect) {
    when (effect) {
        is ShortcutsEffect.OpenRecipientPicker -> navigateToRecipientPicker(effect.presentation)
        is ShortcutsEffect.ExecuteTask -> getNavFeature().load(effect.single) {}
        ShortcutsEffect.NoOp -> Unit
    }
}

fun RenderContext.navigateToManageShortcuts(presentation: ShortcutsScreenContract) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.manage_shortcuts") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        createRenderer(presentation) { ManageShortcutsContractScreen(this, it) }
    )
}
