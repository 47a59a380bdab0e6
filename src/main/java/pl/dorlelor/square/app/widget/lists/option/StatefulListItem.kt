package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Widget to display option for a page
 *
 * @see MultiTextItem
 * */
class StatefulListItem(
    val id: IdentifiablePlaceholder = IdentifiablePlaceholder.default(),
    value: RichText?,
    title: RichText,
    description: RichText? = null,
    title2: RichText? = null,
    description2: RichText? = null,
    footer: RichText? = null,
    val selected: Boolean = true,
    testTag: String = value?.testTag ?: throw IllegalArgumentException("testTag is missing"),
    delegate: ListItemSpacing? = null,
    status: RichText? = null,
    tag: RichText? = null,
) : MultiTextItem(
    caption = value,
    title = title,
    description = description,
    title2 = title2,
    description2 = description2,
    description3 = footer,
    testTag = testTag,
    status = status,
    tag = tag,
), ErrorStateList {
    /**
     * Fixed at construction to the delegate or the ErrorStateList default. Note the testTag
     * default above: it comes from value, so a null value with no explicit testTag throws
     * IllegalArgumentException.
     */
    override val spacing: ListItemSpacing = delegate ?: super<ErrorStateList>.spacing
}

/**
 * The item under the argument names the card blocking info passes: the action as its id, the label
 * as content (the title), and actionState, the label's own text, as the test tag.
 */
fun StatefulListItem(action: IdentifiablePlaceholder, content: RichText, actionState: String) =
    StatefulListItem(id = action, value = null, title = content, testTag = actionState)

/**
 * The item under the argument names the insurance documents pass: the action (primary) as its id,
 * secondary as the value, text as the title and icon, the title's own text, as the test tag.
 */
fun StatefulListItem(primary: IdentifiablePlaceholder, secondary: RichText?, text: RichText, icon: String) =
    StatefulListItem(id = primary, value = secondary, title = text, testTag = icon)

/**
 * The item under the argument names the security status rows pass: the interaction as its id, the
 * channel's name as the title, its status label as the value (the item's state) and message, the
 * title's own text, as the test tag. These rows have no image (null).
 */
fun StatefulListItem(interaction: IdentifiablePlaceholder, image: Nothing?, title: RichText, state: RichText, message: String) =
    StatefulListItem(id = interaction, value = state, title = title, testTag = message)

/**
 * The item under the argument names the document rows pass: the action as its id, no image (null),
 * the subheading and the description as the two lines under the title, in that order; the test tag
 * is the title's, as a MultiTextItem without a caption takes it.
 */
fun StatefulListItem(action: IdentifiablePlaceholder, image: Nothing?, title: RichText, subheading: RichText, description: RichText) =
    StatefulListItem(id = action, value = image, title = title, description = subheading, description2 = description, testTag = title.testTag)

/**
 * The item under the argument names the services mappers pass: the action as its id, no value
 * (null), text as the title and the given test tag.
 */
fun StatefulListItem(action: IdentifiablePlaceholder, value: Nothing?, text: RichText, testTag: String) =
    StatefulListItem(id = action, value = value, title = text, testTag = testTag)
