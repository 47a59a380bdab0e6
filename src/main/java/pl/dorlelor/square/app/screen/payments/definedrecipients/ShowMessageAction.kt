/*
 * Shows a RichText result as an echo notification; the details screen passes it as the success
 * callback of the add-to-shortcuts task.
 */
package pl.dorlelor.square.app.screen.payments.definedrecipients

import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.view.echo.EchoModel

internal object ShowMessageAction : (RichText) -> Unit {

    override fun invoke(message: RichText) {
        EchoFeature.show(
            EchoModel.create(
                message = message,
            )
        )
    }
}
