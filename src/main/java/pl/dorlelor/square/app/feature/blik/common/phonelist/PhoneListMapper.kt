/*
 * Turns transfer-request sources into rows for a phone list. Each row is a backgrounded item whose
 * foreground shows an initials badge, a title and an optional subtitle, with a trailing delete
 * action, and whose background is a swipe item. mapPhones puts a header before the rows, or
 * returns the empty state when there are no sources; mapPhoneWithContacts maps a single source.
 * The title is the recipient's bank name, else its contact name, else only the formatted number.
 * The private helpers at the end map positional or renamed arguments onto the widget constructors.
 */
package pl.dorlelor.square.app.feature.blik.common.phonelist

import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.mapper.InitialsMapper
import pl.dorlelor.square.app.common.mapper.PhoneMapper
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.createTextNode
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.BackgroundedItem
import pl.dorlelor.square.app.widget.lists.option.InitialsOptionItem
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.lib.ValueSupplier

/**
 * Both factories are called once for each built row, with that row's source.
 */
open class PhoneListMapper(
    private val deleteButtonFactory: (TransferRequestSource) -> TextAction,
    private val onRightSwipeGestureFactory: (TransferRequestSource) -> BackgroundedItem.BadgeContent
) {
    /**
     * Initials come from InitialsMapper, and isAllowed picks the primary or the secondary badge
     * style.
     */
    private fun toLabel(name: String, isAllowed: Boolean): InitialsBadgeModel {
        val initials = InitialsMapper.initials(name)
        return if (isAllowed) {
            InitialsBadgeModel.primary(createTextNode(initials))
        } else {
            InitialsBadgeModel.secondary(createTextNode(initials))
        }
    }

    fun mapPhoneWithContacts(
        item: TransferRequestSource,
        testTag: String = "",
        label: String? = null
    ): BackgroundedItem {
        // Passes the mapper itself so the companion functions can reach its private badge builder
        // and its factories.
        return mapContact(testTag, this, label, item, item.phone)
    }

    fun mapPhones(
        input: List<TransferRequestSource>,
        headerFactory: (size: Int) -> Any,
        emptyState: ValueSupplier<List<Any>>,
        itemTestTagFactory: (Int) -> String = { "" }
    ): List<Any> {
        // An empty input yields only the empty state, with no header.
        if (input.isEmpty()) {
            return emptyState.get()
        }
        return buildList {
            // The header receives the source count, so three sources give a header built for 3
            // followed by three rows, with item test tags requested for indexes 0, 1 and 2.
            add(headerFactory(input.size))
            input.forEachIndexed { index, item ->
                val contact = mapPhoneWithContacts(item, testTag = itemTestTagFactory(index))
                add(contact)
            }
        }
    }

    companion object {

        private fun mapByNumber(
            testTag: String,
            mapper: PhoneListMapper,
            label: String?,
            source: TransferRequestSource,
            number: String
        ): BackgroundedItem {
            // The raw number argument feeds the badge initials, while the title uses its
            // PhoneMapper formatting; there is no subtitle.
            val mapPhoneNumber = PhoneMapper.formatPhoneNumber(number)
            return buildRow(testTag, mapper, label, source, number, mapPhoneNumber, null)
        }

        private fun mapContact(
            testTag: String,
            mapper: PhoneListMapper,
            label: String?,
            source: TransferRequestSource,
            recipient: PhoneRecipient
        ): BackgroundedItem {
            // Bank name wins over contact name. If both are null, the row shows only the number.
            val title = recipient.bank?.name ?: recipient.name ?: return mapByNumber(
                testTag,
                mapper,
                label,
                source,
                recipient.formattedNumber
            )
            val subtitle = recipient.formattedNumber
            // The title doubles as the name for the initials, unless an explicit label overrides
            // it.
            return buildRow(testTag, mapper, label, source, title, title, subtitle)
        }

        private fun buildRow(
            testTag: String,
            mapper: PhoneListMapper,
            label: String?,
            source: TransferRequestSource,
            name: String,
            title: String,
            description: String?
        ): BackgroundedItem {
            // A non-null label replaces the name for the badge initials only, never the title.
            val contentItem = InitialsOptionItem(
                labels = ListRowLabelsModel(
                    null,
                    titlePrefix = createTextNode(title),
                    description = description?.let(TextNodeFactory::createTextNode),
                    testTag = testTag
                ),
                badge = mapper.toLabel(
                    name = label ?: name,
                    isAllowed = source.isAllowed
                ),
                trailingIconAction = mapper.deleteButtonFactory(source)
            )
            // No drag overlay is set, and the swipe item becomes the background.
            return BackgroundedItem(
                contentItem = contentItem,
                dragItem = null,
                startItem = mapper.onRightSwipeGestureFactory(source)
            )
        }
    }
}

// The texts, badge, row and swipe item in the form this mapper builds them.

private fun createTextNode(text: String) = text.createTextNode()

/**
 * Gives TextNodeFactory a member-style function so it can be used as a reference for the optional
 * description.
 */
private fun TextNodeFactory.createTextNode(text: String) = text.createTextNode()

/** An allowed source's badge is highlighted, any other one normal. */
private fun InitialsBadgeModel.Companion.primary(initials: RichText) = createHighlighted(initials)

private fun InitialsBadgeModel.Companion.secondary(initials: RichText) = createNormal(initials)

/** The title, and the description (the formatted number) as the row's value line. */
private fun ListRowLabelsModel(label: RichText?, titlePrefix: RichText, description: RichText?, testTag: String) =
    ListRowLabelsModel(label = label, title = titlePrefix, value = description, testTag = testTag)

private fun InitialsOptionItem(labels: MultiTextItem, badge: InitialsBadgeModel, trailingIconAction: TextAction?) =
    InitialsOptionItem(labels = labels, initials = badge, textAction = trailingIconAction)

/** The start item is revealed by a swipe towards the end (the item's background), the drag item at the end. */
private fun BackgroundedItem(
    contentItem: StateProvider,
    dragItem: BackgroundedItem.BadgeContent?,
    startItem: BackgroundedItem.BadgeContent?,
) = BackgroundedItem(foregroundItem = contentItem, background = startItem, backgroundOverlay = dragItem)
