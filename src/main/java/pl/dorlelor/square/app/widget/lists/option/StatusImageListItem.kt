package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.common.presentation.ScreenState
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * Widget [ListEntry.ValueEntry] to display option for a page with state as image
 *
 * @see ListEntry.ValueEntry
 * */
class StatusImageListItem(
    val id: IdentifiablePlaceholder = IdentifiablePlaceholder.default(),
    image: ImageSource,
    title: RichText,
    description: RichText? = null,
    description2: RichText? = null,
    description3: RichText? = null,
    description4: RichText? = null,
    val imageCornerRadius: ScreenState = ScreenState.Loading,
    val status: ListItemStatus?,
    testTag: String,
) : ListEntry.ValueEntry(
    image,
    MultiTextItem(
        caption = null,
        title = title,
        description = description,
        title2 = description2,
        description2 = description3,
        description3 = description4,
        testTag = testTag,
    ),
), ErrorStateList {

    /**
     * Also imported by StatusTooltipListItem; both take a nullable status, so null is allowed. In
     * the constructor above the text slots shift: description2 becomes title2, description3
     * description2, description4 footer.
     */
    enum class ListItemStatus {
        ACTIVE,
        AWAITING,
        BLOCKED,
        PREPARATION,
        DELETED
    }

    /**
     * The mobile payment row's names: the id as onClick (the row's navigation), the trailing
     * status label (title2's slot) as trailingLabel and the status as trailingStatus.
     */
    constructor(
        onClick: IdentifiablePlaceholder,
        image: ImageSource,
        title: RichText,
        trailingLabel: RichText?,
        trailingStatus: ListItemStatus?,
        testTag: String,
    ) : this(onClick, image, title, description2 = trailingLabel, status = trailingStatus, testTag = testTag)

    /**
     * The finance card row's names (ProductCardMapper): the action as the id, text as the title, secondaryText (the card
     * number) as the description, label (the status label) in the trailing slot as the mobile payment row has it, funds
     * (available funds or validity) as the next line.
     */
    constructor(
        action: IdentifiablePlaceholder,
        image: ImageSource,
        text: RichText,
        secondaryText: RichText?,
        funds: RichText?,
        label: RichText?,
        status: ListItemStatus?,
        testTag: String,
    ) : this(
        action, image, text, description = secondaryText, description2 = label, description3 = funds, status = status,
        testTag = testTag,
    )
}
