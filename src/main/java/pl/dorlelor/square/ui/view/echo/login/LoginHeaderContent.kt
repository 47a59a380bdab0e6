package pl.dorlelor.square.ui.view.echo.login

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.RichText

/** The login echo's header under the name the BLIK login encouragement screen draws its title by. */
@Composable
fun headerContent(header: RichText) = LoginEchoHeader(header)
