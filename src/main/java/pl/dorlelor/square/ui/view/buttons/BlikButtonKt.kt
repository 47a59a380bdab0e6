/*
 * Draws the BLIK icon inside a box that runs the listener on click while enabled, and puts the
 * test tag on the icon.
 */
package pl.dorlelor.square.ui.view.buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.ui.FontAwesomeIcon
import pl.dorlelor.square.ui.view.icon.appIconStyled
import pl.dorlelor.square.ui.view.withSemanticsTag

/**
 * The click modifier comes before the caller's modifier, so any padding or size the caller adds
 * falls inside the clickable area.
 */
@Composable
fun BlikButton(testTag: Tag, modifier: Modifier = Modifier, enabled: Boolean = true, onClickListener: () -> Unit) =
    Box(
        modifier = Modifier.clickable(enabled, onClick = { onClickListener() }).then(modifier)
    ) {
        appIconStyled(Modifier.withSemanticsTag(testTag.name), FontAwesomeIcon.BLIK)
    }
