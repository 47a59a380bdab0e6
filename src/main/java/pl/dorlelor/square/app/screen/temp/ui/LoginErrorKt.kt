/*
 * Renders one centred error text in the theme's error colour, falling back to a fixed message when
 * the message is null.
 */
package pl.dorlelor.square.app.screen.temp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.AppTheme
import androidx.compose.ui.platform.testTag

@Composable
internal fun LoginError(message: String?) {
    // The Column provides the ColumnScope that the align modifier below needs.
    Column {

        // Tagged "login_error" so UI tests can find this text.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .testTag("login_error"),
            text = message ?: "Błędny login lub hasło!",
            style = AppTheme.typography.body5.normal,
            color = AppTheme.colors.error.uiPrimary
        )
    }
}
