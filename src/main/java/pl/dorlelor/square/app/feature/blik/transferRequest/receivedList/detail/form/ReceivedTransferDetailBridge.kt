/*
 * Builds the one editable field of the received-transfer detail screen. A default text input
 * prefilled with the request's title is placed in a FormBridge with a length formatter, then in a
 * FormFieldValidator that checks for forbidden characters and is tied to the lifecycle's onStack.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.ForbiddenCharsValidator
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferDetailsResponse
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class ReceivedTransferDetailBridge(lifecycle: Lifecycle, val input: BlikReceivedTransferDetailsResponse) {

    /**
     * The mapper shows this uiModel as the bottom bar and the presenter validates this same form,
     * so the screen and the form share one field instance per bridge; 105 is the limit given to
     * the length formatter.
     */
    val form: FormFieldValidator = TextInputFactory.createDefaulted(

        title = TextNodeFactory.createPlainText(input.title),
        hint = Translations.BlikTranslations.receivedTransferDetail().details().titleHint(),
        testTag = "title",
        listItemConfig = ListItemSpacing.presetDividedSmall(),
        fieldStyle = Choice.Fourth

    ).let { uiModel ->

        FormFieldValidator(
            formBridge = FormBridge(
                uiModel = uiModel,
                formatter = TextLengthFormatter(105)

            ),
            onStack = lifecycle.onStack,
            validator = ForbiddenCharsValidator
        )
    }
}
