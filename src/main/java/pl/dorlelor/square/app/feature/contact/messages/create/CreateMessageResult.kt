package pl.dorlelor.square.app.feature.contact.messages.create

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/** A sent message's result screen: the [title], the one [info] text and the [buttons], each a text and the action it leads to. */
internal fun createMessageResult(
    type: ProcessResultModel.ProcessResultType,
    title: RichText,
    info: RichText,
    vararg buttons: Pair<RichText, Placeholder>,
) = ProcessResultModel.create(
    type,
    title = title,
    content = listOf(ProcessResultModel.ProcessResultItem.ProcessResultTextItem(info)),
    navigation = buttons.map { (text, action) ->
        ProcessResultModel.ProcessResultNavigationMessage(
            title = text,
            destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(action)
        )
    },
)
