/*
 * Draws a masked password field as an Input over the model's password, with a clickable trailing
 * icon. The icon follows the password's secured flag, and a click invokes the mask's
 * onTrailingClick.
 */
package pl.dorlelor.square.ui.view.input

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.icon.AppIcons

@Composable
fun MaskedPassword.Widget() {
   // Delegates with no keyboard options, so Input derives them from the password model.
   PasswordInput(this)
}

@Composable
fun PasswordInput(
   passwordInputModel: MaskedPassword,
   keyboardOptions: KeyboardOptions? = null,
) {
   // Reading secured here makes the icon switch whenever the flag changes.
   val mutedVal = passwordInputModel.password.secured.collectAsState().value
   Input(
      passwordInputModel.password,
      Modifier.padding(end = getPadding().input.end),
      keyboardOptions = keyboardOptions,
      trailingIcon = {
         AppIcons.appIconStyled(
            Modifier.clickable { passwordInputModel.mask.onTrailingClick.invoke() },
            icon = if(mutedVal) {
               // This sets branding on the theme's icon object before passing it, so the last
               // chosen branding stays on that object.
               AppTheme.passwordShownIcon.apply {
                  this.branding = passwordInputModel.mask.shownIcon
               }
            } else {
               AppTheme.passwordHiddenIcon.apply {
                  this.branding = passwordInputModel.mask.hiddenIcon
               }
            },
         )
      },
   )
}

/**
 * [PasswordInput] in the call form the change-PIN screen uses: the masked field passed as view.
 */
@Composable
@JvmName("PasswordInputOfView")
fun PasswordInput(view: MaskedPassword, keyboardOptions: KeyboardOptions) =
   PasswordInput(passwordInputModel = view, keyboardOptions = keyboardOptions)
