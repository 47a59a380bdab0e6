/*
 * Renders a parking model as a timer circle with a centred column of texts inside it, ending in an
 * optional button. ParkingCircle hands model.progress to TimerCircle and passes the column in as
 * its content lambda. The column reads the header, amount and parking-time texts from the model,
 * and the timer text through collectAsState. onClick is passed down unchanged and only reaches the
 * button composable.
 */
package pl.dorlelor.square.ui.view.parking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.parking.ParkingModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.ButtonLinkModel
import pl.dorlelor.square.ui.view.circle.TimerCircle

@Composable
fun ParkingCircle(
    model: ParkingModel,
    onClick: (Placeholder) -> Unit,
) {
    // The progress value and the content lambda are the only inputs TimerCircle gets here, so all
    // text layout happens inside ParkingCircleContent.
    TimerCircle(model.progress, content = {
        ParkingCircleContent(model, onClick)
    })
}

@Composable
private fun ParkingCircleContent(
    model: ParkingModel,
    onClick: (Placeholder) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SegmentedText(
            model.header,
            style = AppTheme.typography.h1Blue200,
        )

        // Timer is the only text in this column read through collectAsState rather than taken
        // directly from a model field.
        Timer(model)

        Spacer(
            modifier = Modifier
                .height(padding.vertical.afterTimer),
        )


        SegmentedText(
            model.amountHeader,
            style = AppTheme.typography.h1Blue200
        )

        SegmentedText(
            model.amountDescription,
            style = AppTheme.typography.labelBlue200
        )

        Spacer(
            modifier = Modifier
                .height(padding.vertical.betweenSections),
        )

        SegmentedText(
            model.parkingTimeHeader,
            style = AppTheme.typography.h1Blue200
        )

        SegmentedText(
            model.parkingTimeDescription,
            style = AppTheme.typography.labelBlue200)

        // This spacer is emitted even when model.button is null, so the bottom gap stays in place
        // with or without the button.
        Spacer(
            modifier = Modifier
                .height(padding.vertical.beforeButton),
        )

        ExtendTimeButton(model, onClick)
    }
}
@Composable
private fun Timer(model: ParkingModel) {
    val timer = model.timer.collectAsState()
    // The full-width Box with centre alignment and TextAlign.Center keep the timer text centred
    // even when its width changes between values.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        SegmentedText(
            text = timer.value,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.h1White200Bold,
        )
    }
}

@Composable
private fun ExtendTimeButton(
    model: ParkingModel,
    onClick: (Placeholder) -> Unit,
) {
    // A null button emits nothing.
    model.button?.let {
        ButtonLinkModel(model = it, onClick = onClick)
    }
}
