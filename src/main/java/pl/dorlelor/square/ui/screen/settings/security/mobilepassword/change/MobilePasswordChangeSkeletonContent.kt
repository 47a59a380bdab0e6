/*
 * Lays out the mobile password change loading column: one section card with screen-height padding
 * above and below it. The card's body comes from MobilePasswordChangeSingletons.sectionCard, and
 * that object's content lambda draws this column.
 */
package pl.dorlelor.square.ui.screen.settings.security.mobilepassword.change

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard

@Composable
internal fun ColumnScope.MobilePasswordChangeSkeletonContent() {
    Spacer(
        modifier = Modifier.height(
            getPadding().vertical.screen
        )
    )
    // Because the var is read at composition, assigning a new sectionCard lambda changes what this
    // card draws.
    SectionCard(
        content = MobilePasswordChangeSingletons.sectionCard
    )
    Spacer(
        modifier = Modifier.height(
            getPadding().vertical.screen
        )
    )
}
