package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.getKeyboardController
import pl.dorlelor.square.ui.util.collectAsMutableState
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.echo.login.buttonsContent
import pl.dorlelor.square.ui.view.input.AuthorizationInput
import pl.dorlelor.square.ui.view.input.PasswordVisibility
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenterText
import pl.dorlelor.square.ui.widget.popup.dialogEffect

@Composable
internal fun RenderContext.ActivationConfirmationSmsForm(stepModel: ActivationStep.TableStep.RepeatTableStep, onClickListener: (Any?) -> Unit) {
    // The step's action dialog reports through the same listener as the input below, so one
    // callback handles both.
    dialogEffect(this, stepModel.action, onClickListener)

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(appDimensions().spacing.medium))
        ScreenComponent(
            content = { buttonsContent(textTitle = stepModel.stepTitle, colors = AppTheme.colors.encouragementColors) }
        )

        //descriptions
        stepModel.description.collectAsMutableState().value?.let {
            // This spacer is inside the let, so a null description draws neither the gap nor the
            // text.
            Spacer(Modifier.height(appDimensions().spacing.medium))
            ListRowCenterText(it)
        }
        Spacer(Modifier.height(ActivationDimens.sectionSpacing))

        //authorization
        getKeyboardController().advanceContent(stepModel.table.id) {
            val table = stepModel.table
            val tableState = stepModel.table.id.tokenLength.collectAsMutableState()
            // Remembered so the value survives recomposition instead of resetting; it starts as
            // true.
            val visible = remember { mutableStateOf(true) }
            val button = stepModel.repeatButton

            // Save and click events from the input both go to the same onClickListener.
            AuthorizationInput(
                authTable = table,
                inputState = tableState,
                showPassword = visible,
                resendButtonState = button,
                onSaveListener = onClickListener,
                passwordVisibility = PasswordVisibility.VISIBLE,
                onClickListener = onClickListener,
                enabled = true
            )
        }
    }
}
