/*
 * Shows a modal popup, driven by a PopupController, whenever the controller's visible state is
 * true. Popup draws a full-width backdrop whose colour depends on the theme, measures the height
 * available to it and opens an undimmed dialog whose content is capped at 80% of that height.
 * PopupResolver picks the content composable from the runtime type of the controller's model and
 * wires each button to invoke a controller action and then hide. Outside taps and dialog dismiss
 * requests close the popup only when the model allows auto-dismiss, and they run the tertiary
 * action before hiding.
 */
package pl.dorlelor.square.ui.widget.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.StatementPeriodsScreen
import pl.dorlelor.square.app.feature.parking.presentation.zone.details.ZoneDetailsView
import pl.dorlelor.square.app.widget.TicketDetailsSheet
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.localDarkTheme
import pl.dorlelor.square.ui.getPadding

@Composable
fun Popup(handler: PopupController) {
    if (handler.visibleState.value){
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor.copy(alpha = alpha))
        ) {
            // The limit is taken from the backdrop's constraints so the dialog can cap its
            // content; for example, 800dp available caps the content at 640dp.
            val height = this.maxHeight

            @Composable
            fun fullscreenDialog()  {
                Dialog(
                    onDismissRequest = { handler.model?.let {
                        if (it.autoDismiss){
                            handler.tertiaryAction.invoke()
                            handler.hide()
                        }
                    } }
                ) {
                    // The backdrop is drawn by the surrounding box, so the window itself is not dimmed
                    (LocalView.current.parent as DialogWindowProvider).window.setDimAmount(0f)
                    Box(
                        modifier = Modifier
                            .heightIn(max = height * 0.8f)
                            .fillMaxWidth()
                            .clickable { handler.model?.let { it ->
                                if (it.autoDismiss){
                                    handler.tertiaryAction.invoke()
                                    handler.hide()
                                }
                            }  }
                                        ,
                        contentAlignment = Alignment.TopStart
                    ){
                        // The empty clickable consumes taps on the content itself, so they never
                        // reach the outer box, which would otherwise dismiss the popup.
                        Box(
                            modifier = Modifier
                                .clickable { }
                                .align(Alignment.Center)
                                .padding(horizontal = getPadding().content.horizontal)

                        ) {
                            PopupResolver(handler = handler, modifier = Modifier)
                        }

                    }

                }
            }

            fullscreenDialog()

        }
    }
}


@Composable
private fun PopupResolver( handler: PopupController, modifier: Modifier ) {
    // StatementPeriodsScreen models also forward their events to the payload before hiding.
    // ZoneDetailsView gets a close callback that hides without any action. Any other model gets
    // the generic content with primary and secondary actions.
    handler.model?.let { model ->
        when(model)  {
            is StatementPeriodsScreen  -> DailyBillingsPopup( model, { handler.primaryAction.invoke(); handler.hide()} ) { handler.payload?.onEvent(it); handler.hide() }
            is ZoneDetailsView  -> ParkingZoneDetailsPopup( model, { handler.hide() },  { handler.primaryAction.invoke(); handler.hide()} )
            is TicketDetailsSheet    -> QRCodePopup(model) { handler.primaryAction.invoke(); handler.hide() }
            else                      -> PopupContent(modifier,model, {handler.primaryAction.invoke(); handler.hide()},{ handler.secondaryAction.invoke(); handler.hide()})
        }
    } ?: run {
        SquareLogger.debug("We were supposed to display dialog but there is no model")
    }
}

/**
 * This replaces the overlay colour's own alpha: 0.8 in the dark theme and 0.4 otherwise.
 */
private val alpha: Float
    @Composable get() =  if (localDarkTheme.current) 0.8f else 0.4f

private val backgroundColor: Color
    @Composable get() = if (localDarkTheme.current) AppTheme2.colors.overlay.dark else  AppTheme2.colors.overlay.light
