/*
 * Builds the mobile authorization screen from a notification details response. Attributes are
 * split by type into titles, dates and the rest, then added to one item list in a fixed order:
 * title headers, other attribute rows, a status row when the meta has a status, and date rows. The
 * back entity depends on showClose, and two buttons carry the accept and reject actions. The local
 * ListItemSpacing, ListRowLabelsModel and TwoFlagTextRow functions only rename arguments onto the
 * widget constructors.
 */
package pl.dorlelor.square.app.feature.mobileAuthorization

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.notification.AttributeFieldFormatter
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute
import pl.dorlelor.square.app.feature.notifications.domain.NotificationDetailsResponse
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet.BulletStatus
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.button.Button.ButtonStyle
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.lib.translations.Translations.MobileAuthorizationTranslations

object MobileAuthorizationMapper {

    fun buildScreen(
        notificationDetails: NotificationDetailsResponse,
        showClose: Boolean,
    ): MobileAuthorizationScreen {
        // The cast fails for any meta other than MobileAuthorization.
        val notification = notificationDetails.meta as NotificationMeta.MobileAuthorization

        val attributesByType: Map<NotificationAttribute.Type, List<NotificationAttribute>> =
            notificationDetails.attributes.groupBy { it.type }
        // groupBy and the copied map keep the order in which types first appear, so after TITLE
        // and DATE are removed the rest is flattened group by group. For attributes [A(P), B(Q),
        // C(P)] the rest is A, C, B. A type that never appears gives null, not an empty list.
        val (titleAttributes, dateAttributes, otherAttributes) = attributesByType.toMutableMap().let {
            Triple(
                it.remove(NotificationAttribute.Type.TITLE),
                it.remove(NotificationAttribute.Type.DATE),
                it.values.flatten()
            )
        }

        val itemList = mutableListOf<Any>()
        // Titles without a caption are dropped; each remaining caption becomes a header.
        titleAttributes?.mapNotNull { it.caption }
            ?.let { itemList += it.map { ButtonHeader(title = TextNodeFactory.createPlainText(it)) } }

        // Used only for the first remaining attribute row, giving it a small top margin and a
        // regular bottom margin.
        val attributesSpacing = ListItemSpacing(
            leftLine = false,
            rightLine = false,
            marginTop = ListItemSpacing.Margin.MarginSmall(),
            marginBottom = ListItemSpacing.Margin.MarginRegular(),
            leftInset = ListItemSpacing.LeadingInsetKind.InsetNone,
            rightInset = ListItemSpacing.LeadingInsetKind.InsetNone,
        )

        otherAttributes
            .map { attribute ->
                val caption = attribute.caption?.let { TextNodeFactory.createPlainText(it) }
                // A missing header field still yields a title, as empty plain text, while a
                // missing caption or body stays null.
                val headerText = attribute.headerField?.let { AttributeFieldFormatter.formatAttributeField(it) }
                    ?: TextNodeFactory.createPlainText("")
                val description = attribute.bodyField?.let { AttributeFieldFormatter.formatAttributeField(it) }
                // The first row is found by equality, so any later attribute equal to the first
                // also gets this spacing; first() cannot fail because the lambda only runs on a
                // non-empty list.
                val spacing =
                    attributesSpacing.takeIf { otherAttributes.first() == attribute }
                        ?: ListItemSpacing.presetNoDividerLarge()
                ListRowLabelsModel(
                    caption = caption,
                    headerText = headerText,
                    description = description,
                    spacing = spacing
                )
            }.also {
                itemList += it
            }

        // The status row sits between the attribute rows and the dates, and is left out when the
        // meta has no status.
        notification.status?.let {
            itemList += statusRow(it)
        }

        // Date captions go last, each as a single-text row with a regular top margin and a small
        // bottom margin, the reverse of the first attribute row's spacing.
        dateAttributes?.mapNotNull { it.caption }
            ?.let {
                val dateSpacing = ListItemSpacing(
                    leftLine = false,
                    rightLine = false,
                    marginTop = ListItemSpacing.Margin.MarginRegular(),
                    marginBottom = ListItemSpacing.Margin.MarginSmall(),
                    leftInset = ListItemSpacing.LeadingInsetKind.InsetNone,
                    rightInset = ListItemSpacing.LeadingInsetKind.InsetNone,
                )
                itemList.addAll(it.map {
                    TwoFlagTextRow(
                        text = TextNodeFactory.createPlainText(it),
                        spacing = dateSpacing
                    )
                })
            }

        val section = ItemList(items = itemList.toList())

        // showClose picks Close; otherwise the screen offers Back.
        val backEntity = if (showClose)
            MobileAuthorizationAction.Close
        else
            MobileAuthorizationAction.Back

        // Accept carries the whole response while reject carries only the cast meta; accept uses
        // the primary inverted style and reject the secondary one.
        val buttons = with(ButtonStyle.Companion) {
            listOf(
                Button(
                    style = primaryInverted(),
                    title = MobileAuthorizationTranslations.mobileAuthorization.acceptText(),
                    action = MobileAuthorizationAction.Accept(notificationDetails)
                ),
                Button(
                    style = secondaryInverted(),
                    title = MobileAuthorizationTranslations.mobileAuthorization.rejectText(),
                    action = MobileAuthorizationAction.Reject(notification)
                )
            )
        }

        return MobileAuthorizationScreen(
            section = section,
            backEntity = backEntity,
            buttons = buttons
        )
    }

    /**
     * Maps each status to a bullet status, showing REJECTED and ERROR_DURING_CONFIRMATION both as
     * failure, and uses the enum constant's name as the translation key.
     */
    private fun statusRow(it: NotificationMeta.Status): TwoFlagTextRow {
        val status = when (it) {
            NotificationMeta.Status.ACCEPTED -> BulletStatus.SUCCESS
            NotificationMeta.Status.REJECTED -> BulletStatus.FAILURE
            NotificationMeta.Status.EXPIRED -> BulletStatus.HIGHLIGHT
            NotificationMeta.Status.PENDING -> BulletStatus.DEFAULT
            NotificationMeta.Status.ERROR_DURING_CONFIRMATION -> BulletStatus.FAILURE
        }

        return TwoFlagTextRow(
            text = MobileAuthorizationTranslations.mobileAuthorization.translate(it.name).withStatus(status),
            spacing = ListItemSpacing.presetMarginNone()
        )
    }
}

/** Adds the rows to the screen's list (`+=` on a MutableList<Any> would also match adding the list as one item). */
private operator fun MutableList<Any>.plusAssign(items: List<Any>) {
    addAll(items)
}

/** The spacing in this mapper's argument names: the two divider flags, the margins and the insets. */
private fun ListItemSpacing(
    leftLine: Boolean,
    rightLine: Boolean,
    marginTop: ListItemSpacing.Margin,
    marginBottom: ListItemSpacing.Margin,
    leftInset: ListItemSpacing.LeadingInsetKind,
    rightInset: ListItemSpacing.LeadingInsetKind,
) = ListItemSpacing(
    topVisible = leftLine,
    bottomVisible = rightLine,
    topMargin = marginTop,
    bottomMargin = marginBottom,
    leadingInset = leftInset,
    trailingInset = rightInset,
)

/** An attribute row: its caption as the label above, the header field as the title, the body field under it. */
private fun ListRowLabelsModel(
    caption: RichText?,
    headerText: RichText,
    description: RichText?,
    spacing: ListItemSpacing,
) = ListRowLabelsModel(label = caption, title = headerText, value = description, spacing = spacing)

/** A single-text row: the text is the row's description. */
private fun TwoFlagTextRow(text: RichText, spacing: ListItemSpacing) = TwoFlagTextRow(description = text, spacing = spacing)
