package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class ButtonDescriptionOption(
    private val id: IdentifiablePlaceholder = IdentifiablePlaceholder.newId(),
    description: RichText,
    val button: TextAction,
    testTag: String = description.testTag,
) : ErrorStateList {
    /**
     * The tag defaults from the description itself; with tag "x" the description is tagged
     * "x.description".
     */
    val description = description.withTestTag("$testTag.description")

    /** The option under the argument names the services loyalty section passes: the text as buttonText, the link as checkRegulations. */
    constructor(buttonText: RichText, checkRegulations: TextAction) : this(description = buttonText, button = checkRegulations)
}
