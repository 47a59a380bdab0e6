/*
 * Renders the logged-in BLIK dashboard as a vertical stack: an account number card, the BLIK
 * circle, an infotip, a hint and an operations list, then a closing section gap. Each private
 * helper returns early when its optional piece is null, so a missing piece adds no spacing either.
 * The click callback goes to the circle, the infotip and the operations list.
 */
package pl.dorlelor.square.ui.screen.blik.dashboard.loggedin

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardContent
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.blik.dashboard.BlikCircle
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenterUnlimitedText
import pl.dorlelor.square.ui.widget.list.styleguide.row.tooltipWidget
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.Widget

@Composable
private fun BlikAccountNumber(
    accountNumber: MultiTitleRow?,
) {
    // With no account number nothing is drawn, including the gap after the card.
    if (accountNumber == null) return
    SectionCard {
        Spacer(modifier = Modifier.height(getPadding().spacing.itemGap()))
        accountNumber.tooltipWidget()
        Spacer(modifier = Modifier.height(getPadding().spacing.itemGap()))
    }
    // The gap below the card is outside the SectionCard, so it separates the card from the circle.
    Spacer(modifier = Modifier.height(getPadding().spacing.itemGap()))
}

@Composable
fun RenderContext.blikDashboard(
    model: DashboardContent,
    onClick: (Any) -> Unit,
) {
    // The order of these calls sets the order of the parts on screen.
    BlikAccountNumber(model.summary)

    BlikCircle(
        blikModel = model.blik,
        onClick = onClick,
    )

    BlikInfotip(model.blik.footer, onClick = onClick)

    BlikHint(model.blik.row)

    BlikOperations(model.sections, onClick = onClick)

    Spacer(modifier = Modifier.height(getPadding().spacing.sectionGap()))
}

@Composable
private fun BlikHint(
    hint: SpacedDescriptionRow?,
) {
    hint ?: return
    // The leading gap comes after the null check, so an absent hint leaves no empty space.
    Spacer(modifier = Modifier.height(getPadding().spacing.itemGap()))

    ScreenComponent {
        ListRowCenterUnlimitedText(hint.description)
    }
}

@Composable
private fun BlikInfotip(
    infotip: BorderedTextItem?,
    onClick: (Any) -> Unit,
) {
    infotip ?: return
    Spacer(modifier = Modifier.height(getPadding().spacing.itemGap()))

    infotip.Widget(onClick)
}

@Composable
private fun BlikOperations(
    section: DashboardContent.DashboardSection?,
    onClick: (Any) -> Unit,
) {
    section ?: return
    // A null section and an empty item list both skip the section gap.
    if (section.items.isEmpty()) return

    Spacer(modifier = Modifier.height(getPadding().spacing.sectionGap()))

    // Items that are not StateProvider are dropped. If none qualify, the list gets an empty list
    // but the gap above is still drawn.
    pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList(section.items.filterIsInstance<StateProvider>(), onClick)
}
