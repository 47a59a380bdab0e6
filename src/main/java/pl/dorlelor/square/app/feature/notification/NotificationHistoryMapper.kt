/*
 * Turns a notification history response into list entries for the notifications screen.
 * toAccordionItems walks the response's list and hands each Details to mapDetailsToItem, which
 * builds at most one row widget per notification and marks the one entry the screen should scroll
 * to. mapDetailsToItem indexes the attributes by type, turns the SECTION attributes into section
 * rows and detail lines, and gets the title, status, description and date from the helper methods.
 * It then picks the row type from the granted permissions and the meta subtype. The private
 * functions at the end rename widget constructor arguments to the names this mapper uses. The
 * object keeps no state.
 */
package pl.dorlelor.square.app.feature.notification

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.date.DateType
import pl.dorlelor.square.app.common.date.DateTypeParser
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.presentation.uitl.EnumNames
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.createTextOrNull
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.notification.information.InformationAction
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute
import pl.dorlelor.square.app.feature.notifications.domain.NotificationEventType
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryResponse
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.WidgetIcon
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.notifications.NotificationAccordionItem
import pl.dorlelor.square.app.widget.lists.notifications.NotificationDecisionItem
import pl.dorlelor.square.app.widget.lists.notifications.NotificationDetailItem
import pl.dorlelor.square.app.widget.lists.notifications.NotificationImageItem
import pl.dorlelor.square.app.widget.lists.notifications.NotificationImageTitleItem
import pl.dorlelor.square.app.widget.lists.notifications.NotificationListItem
import pl.dorlelor.square.app.widget.lists.notifications.NotificationStatusItem
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.lib.translations.Translations
import unnamed.toDisplayDate

object NotificationHistoryMapper {

    /**
     * The header carries title, status and date, the section rows become the accordion's content,
     * and the accordion is always expandable.
     */
    private fun buildAccordionSection(title: RichText, status: RichText, date: RichText, list: List<ListRowLabelsModel>) = Accordion(
        header = NotificationAccordionItem(title, status, date),
        rows = list,
        isExpandable = true,
    )

    /**
     * Only a NewAuthorizationCurrency event gets an icon. Its name comes from the "icon"
     * translation key through the currencyAuthorization extension at the end of this file. Every
     * other event returns null, so the image row shows no currency icon.
     */
    private fun buildCurrencyButton(notify: NotificationMeta.MobileNotify): IconStyle? {
        return if (notify.eventType == NotificationEventType.NewAuthorizationCurrency) {
            WidgetIcon.Model(Translations.Notifications.texts.currencyAuthorization.icon)
        } else null
    }

    /**
     * An authorization's accept opens the details of the whole Details, while a payment request's
     * accept confirms the notification with its meta. Any other meta throws IllegalStateException
     * through error(). This is why mapDetailsToItem calls it only in the ACCEPT-and-REJECT branch,
     * which requires one of these two metas.
     */
    private fun buildAcceptButton(details: NotificationHistoryResponse.Details): TextAction {
        return when (val meta = details.meta) {
            is NotificationMeta.MobileAuthorization -> TextAction(
                text = Translations.Notifications.texts.authorizationDecision.accept,
                action = pl.dorlelor.square.app.feature.notification.operations.NotificationAction.ShowNotificationDetails(details)
            )

            is NotificationMeta.MobileP2PR -> TextAction(
                text = Translations.Notifications.texts.paymentRequestDecision.accept,
                action = pl.dorlelor.square.app.feature.notification.operations.NotificationAction.ConfirmPushHandlerNotification(meta)
            )

            else -> error("For $meta there should not be an accept button")
        }
    }

    /**
     * Builds the payment request's status line in two steps. The status picks a translated label,
     * then the status picks the bullet colour.
     */
    private fun buildP2PStatusText(
        map: Map<NotificationAttribute.Type, NotificationAttribute>,
        status: NotificationMeta.MobileP2PR.P2PRStatus?,
    ): RichText? {
        // Each of the eight listed statuses has its own translation. A null status, or any status
        // not listed, falls back to the caption of the STATUS attribute. The result is null if
        // that attribute or its caption is missing.
        val label: RichText? = when (status) {
            NotificationMeta.MobileP2PR.P2PRStatus.NEW -> Translations.Notifications.texts.paymentRequestStatus.created
            NotificationMeta.MobileP2PR.P2PRStatus.ACCEPTED -> Translations.Notifications.texts.paymentRequestStatus.accepted
            NotificationMeta.MobileP2PR.P2PRStatus.COMPLETED -> Translations.Notifications.texts.paymentRequestStatus.completed
            NotificationMeta.MobileP2PR.P2PRStatus.DECLINED -> Translations.Notifications.texts.paymentRequestStatus.declined
            NotificationMeta.MobileP2PR.P2PRStatus.DECLINED_AUTOMATIC -> Translations.Notifications.texts.paymentRequestStatus.declinedAutomatically
            NotificationMeta.MobileP2PR.P2PRStatus.ERROR -> Translations.Notifications.texts.paymentRequestStatus.error
            NotificationMeta.MobileP2PR.P2PRStatus.REVERSED -> Translations.Notifications.texts.paymentRequestStatus.reversed
            NotificationMeta.MobileP2PR.P2PRStatus.TIMEOUT -> Translations.Notifications.texts.paymentRequestStatus.timeout
            else -> map[NotificationAttribute.Type.STATUS]?.caption?.createPlainText()
        }

        // Returns null when no label was found. A null status keeps the fallback caption without a
        // bullet. For example, a null status with a STATUS caption gives that plain caption with
        // no bullet, while DECLINED gives the declined text with a FAILURE bullet.
        return label?.let {
            when (status) {
                NotificationMeta.MobileP2PR.P2PRStatus.NEW,
                NotificationMeta.MobileP2PR.P2PRStatus.REVERSED,
                -> label.withStatus(RichText.Segment.StatusBullet.BulletStatus.DEFAULT)
                NotificationMeta.MobileP2PR.P2PRStatus.ACCEPTED,
                NotificationMeta.MobileP2PR.P2PRStatus.COMPLETED,
                -> label.withStatus(RichText.Segment.StatusBullet.BulletStatus.SUCCESS)
                null -> label
                else -> label.withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)
            }
        }
    }

    /**
     * Picks the date source by meta type. MobileInfo and MobileVasTransport always use meta.date
     * and ignore the DATE attribute. MobileNotify uses meta.date only when there is no DATE
     * attribute. Every other case parses the attribute's caption, and passes an empty string when
     * the attribute or its caption is missing.
     */
    private fun formatNotificationDate(
        attribute: NotificationAttribute?,
        meta: NotificationMeta,
    ): String {
        return when {
            meta is NotificationMeta.MobileNotify && attribute == null -> meta.date.toDateTimeText()
            meta is NotificationMeta.MobileInfo -> meta.date.toDateTimeText()
            meta is NotificationMeta.MobileVasTransport -> meta.date.toDateTimeText()
            else -> DateDisplayMapper.toDisplayDate(
                DateTypeParser.parse(attribute?.caption ?: "")
            )
        }
    }

    /**
     * Maps five authorization statuses to translated text with a bullet: PENDING gets DEFAULT,
     * ACCEPTED gets SUCCESS, and the other three get FAILURE. A null status or any unlisted status
     * returns null, which mapDetailsToItem replaces with empty text.
     */
    private fun buildAuthorizationStatusText(status: NotificationMeta.Status?): RichText? {
        return when (status) {
            NotificationMeta.Status.PENDING -> Translations.Notifications.texts.authorizationStatus.pending.withStatus(RichText.Segment.StatusBullet.BulletStatus.DEFAULT)
            NotificationMeta.Status.ACCEPTED -> Translations.Notifications.texts.authorizationStatus.accepted.withStatus(RichText.Segment.StatusBullet.BulletStatus.SUCCESS)
            NotificationMeta.Status.REJECTED -> Translations.Notifications.texts.authorizationStatus.rejected.withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)
            NotificationMeta.Status.EXPIRED -> Translations.Notifications.texts.authorizationStatus.expired.withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)
            NotificationMeta.Status.ERROR_DURING_CONFIRMATION -> Translations.Notifications.texts.authorizationStatus.confirmationError.withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)
            else -> null
        }
    }

    /**
     * Throws IllegalArgumentException when the notification has no meta. It returns null only for
     * a meta that matches no branch below, and the caller's listOfNotNull then leaves that entry
     * without items.
     */
    private fun mapDetailsToItem(details: NotificationHistoryResponse.Details): StateProvider? {
        val meta = requireNotNull(details.meta) { "Meta cannot be null" }

        // associateBy keeps the last attribute of each type, so a later TITLE replaces an earlier
        // one. Sections are read from the full list below, so every SECTION attribute is kept.
        val map = details.attributes.associateBy { it.type }

        val title = map[NotificationAttribute.Type.TITLE]
        val subtitle = map[NotificationAttribute.Type.SUBTITLE]
        val date = map[NotificationAttribute.Type.DATE]

        val sectionRows = details.attributes
            .filter { it.type == NotificationAttribute.Type.SECTION }
            .mapIndexed { index, attribute ->
                val titleKey = EnumNames.enumToKey(attribute.type)

                ListRowLabelsModel(
                    title = attribute.caption?.createPlainText(),
                    subtitle = attribute.headerField?.let(AttributeFieldFormatter::formatAttributeField)
                        ?: "".createPlainText(),
                    value = attribute.bodyField?.let(AttributeFieldFormatter::formatAttributeField),
                    key = "${titleKey}_$index",
                )
            }

        // Each section row becomes one detail line in the same order, all with large spacing and
        // no divider. An empty section list therefore gives no detail lines.
        val valueItems = sectionRows.map {
            MultiTextItem(
                title = it.caption,
                subtitle = it.subtitle,
                label = it.value,
                spacing = ListItemSpacing.presetNoDividerLarge(),
            )
        }

        // Used by the branch for non-authorization, non-payment-request metas further down.
        val isAuthorization = meta is NotificationMeta.MobileAuthorization

        // Only authorization and payment request metas get a status. Every other case, including a
        // null result from the helpers, becomes empty plain text, so statusText is never null.
        val statusText = when {
            meta is NotificationMeta.MobileAuthorization -> buildAuthorizationStatusText(meta.status)
            meta is NotificationMeta.MobileP2PR -> buildP2PStatusText(map, meta.status)
            else -> null
        } ?: "".createPlainText()

        // Title rules per meta type are in resolveTitleText. The result may be null, which most
        // branches replace with empty text.
        val itemTitle = resolveTitleText(title, subtitle, meta)

        // The meta's description is shown only for MobileNotify and MobileVasTransport
        // notifications without sections. Once any section exists, the detail lines take its place
        // and the description is null.
        val description = when {
            meta is NotificationMeta.MobileNotify && valueItems.isEmpty() -> {
                meta.description
            }
            meta is NotificationMeta.MobileVasTransport && valueItems.isEmpty() -> {
                meta.description
            }
            else -> null
        }

        // Computed once and used as the footer or date of whichever row is built.
        val dateText = formatNotificationDate(date, meta)

        // The first matching branch wins, so the order matters. Redirecting notify and transport
        // rows come first, then decisions, then information rows, then plain notify rows, and
        // authorizations and payment requests last. For example, a MobileNotify that allows
        // REDIRECT, ACCEPT and REJECT becomes an image row, never a decision row.
        return when {
            details.hasPermission(ActionType.REDIRECT) && meta is NotificationMeta.MobileNotify -> {
                NotificationImageItem(
                    action = pl.dorlelor.square.app.feature.notification.operations.NotificationAction.MobileNotifyActionClick(
                        meta
                    ),
                    title = itemTitle
                        ?: "".createPlainText(),
                    subtitle = description?.createPlainText(),
                    items = valueItems,
                    currencyIcon = buildCurrencyButton(meta),
                    footer = dateText.createPlainText()
                )
            }

            // Same shape as the notify branch, but the action opens the transport details and
            // there is never a currency icon.
            details.hasPermission(ActionType.REDIRECT) && meta is NotificationMeta.MobileVasTransport -> {
                NotificationImageItem(
                    action = pl.dorlelor.square.app.feature.notification.operations.NotificationAction.OpenVasTransportDetails(
                        meta
                    ),
                    title = itemTitle
                        ?: "".createPlainText(),
                    subtitle = description?.createPlainText(),
                    items = valueItems,
                    currencyIcon = null,
                    footer = dateText.createPlainText()
                )
            }

            // Reached by any meta that allows both ACCEPT and REJECT and was not caught by the
            // redirect branches. The button builders throw unless the meta is MobileAuthorization
            // or MobileP2PR.
            details.hasPermission(ActionType.ACCEPT) && details.hasPermission(ActionType.REJECT) -> {
                // An empty status is only logged at debug level, and the decision row is still
                // built with the empty text.
                if (statusText.text.isEmpty()) {
                    SquareLogger.debug("Status should not be empty")
                }

                NotificationDecisionItem(
                    title = itemTitle
                        ?: "".createPlainText(),
                    values = valueItems,
                    status = statusText,
                    footer = dateText.createPlainText(),
                    acceptButton = buildAcceptButton(details),
                    rejectButton = buildRejectButton(meta),
                )
            }

            // Information rows: the redirect URL is opened only when it is set and REDIRECT is
            // granted, otherwise the action opens the information itself.
            meta is NotificationMeta.MobileInfo -> {
                val action = if (meta.urlRedirect != null && details.hasPermission(ActionType.REDIRECT)) {
                    InformationAction.OpenUrlRedirect(meta.urlRedirect)
                } else {
                    InformationAction.OpenMobileInfo(meta)
                }

                // A null or empty description gives the image-title row. Any other description
                // gives the detail row, which shows the description text.
                if (meta.description.isNullOrEmpty()) {
                    NotificationImageTitleItem(
                        action = action,
                        image = meta.imageUrl?.let { ImageSource.DocumentImage(StaticDocumentPath(it)) },
                        title = itemTitle
                            ?: "".createPlainText(),
                        footer = dateText.createPlainText()
                    )
                } else {
                    NotificationDetailItem(
                        action = action,
                        image = meta.imageUrl?.let { ImageSource.DocumentImage(StaticDocumentPath(it)) },
                        title = itemTitle
                            ?: "".createPlainText(),
                        footer = dateText.createPlainText(),
                        description = (meta.description ?: "").createPlainText(),
                    )
                }
            }

            // Only MobileNotify reaches a row here, as a plain list row. Any other meta in this
            // branch, such as a transport notification without REDIRECT, yields null and so an
            // empty item list.
            !isAuthorization && meta !is NotificationMeta.MobileP2PR -> {
                when (meta) {
                    is NotificationMeta.MobileNotify ->
                        NotificationListItem(
                            title = itemTitle,
                            description = description?.createPlainText(),
                            items = valueItems,
                            footer = dateText.createPlainText()
                        )
                    else -> null
                }
            }

            else -> {
                requireNotNull(statusText) { "Meta type should be MobileAuthorization or MobileP2PR" }

                when {
                    // Authorization and payment request rows without sections show a flat status
                    // row. With sections, they show an accordion whose content is the section rows
                    // rather than the detail lines.
                    sectionRows.isEmpty() -> NotificationStatusItem(
                        title = itemTitle
                            ?: "".createPlainText(),
                        status = statusText,
                        footer = dateText.createPlainText(),
                    )

                    else -> buildAccordionSection(
                        title = itemTitle
                            ?: "".createPlainText(),
                        status = statusText,
                        date = dateText.createPlainText(),
                        list = sectionRows,
                    )
                }
            }
        }
    }

    /**
     * An authorization's reject runs the authorization operation, while a payment request's reject
     * confirms the payment request with its meta. Any other meta throws IllegalStateException, so
     * the same precondition as the accept button applies.
     */
    private fun buildRejectButton(meta: NotificationMeta): TextAction {
        return when (meta) {
            is NotificationMeta.MobileAuthorization -> TextAction(
                text = Translations.Notifications.texts.authorizationDecision.reject,
                action = pl.dorlelor.square.app.feature.notification.operations.NotificationAction.AuthorizationOperation(
                    meta
                )
            )

            is NotificationMeta.MobileP2PR -> TextAction(
                text = Translations.Notifications.texts.paymentRequestDecision.reject,
                action = pl.dorlelor.square.app.feature.notification.operations.NotificationAction.ConfirmP2PNotification(
                    meta
                )
            )

            else -> error("For $meta there should not be an accept button")
        }
    }

    /**
     * Picks the title by meta type, and may return null when no source has a caption.
     */
    private fun resolveTitleText(
        title: NotificationAttribute?,
        subtitle: NotificationAttribute?,
        meta: NotificationMeta,
    ): RichText? {
        // Notify and transport notifications use the meta title only when there is no TITLE
        // attribute. Information notifications always use the meta title: read ones as plain text,
        // unread ones through createTextOrNull.
        return when {
            meta is NotificationMeta.MobileNotify && title == null -> meta.title.createPlainText()
            meta is NotificationMeta.MobileVasTransport && title == null -> meta.title.createPlainText()
            meta is NotificationMeta.MobileInfo -> if (meta.isRead) {
                meta.title.createPlainText()
            } else {
                meta.title.createTextOrNull()
            }
            // The subtitle is used only when there is no title attribute at all
            meta is NotificationMeta.MobileP2PR -> (title ?: subtitle)?.caption?.createPlainText()

            // Any other meta prefers the SUBTITLE caption over the TITLE caption. For example, an
            // authorization with TITLE "A" and SUBTITLE "B" is titled "B". It falls back to "A"
            // only when the subtitle has no caption.
            subtitle != null -> {
                subtitle.caption?.createPlainText() ?: title?.caption?.createPlainText()
            }
            else -> title?.caption?.createPlainText()
        }
    }

    /**
     * A null pushId means no entry scrolls. Otherwise the first MobileNotify whose pushId matches
     * is the scroll target, and metas of any other type or null metas are never matched.
     */
    fun toAccordionItems(response: NotificationHistoryResponse, pushId: String?): List<ItemList> {
        val scrollTo = pushId?.let { notificationPushId ->
            response.list.map { it.meta }.filterIsInstance<NotificationMeta.MobileNotify>()
                .firstOrNull { notificationPushId == it.pushId }
        }

        // Each notification gives one ItemList holding zero or one row, in response order. A
        // notification without meta makes mapDetailsToItem throw.
        return response.list.map {
            ItemList(
                items = listOfNotNull(mapDetailsToItem(it)),
                onItemScroll = if (it.meta === scrollTo) {
                    // scrollTo is non-null only when pushId is non-null, so this is the requested
                    // push id itself.
                    pushId.toString()
                } else {
                    "no_scroll_id"
                }
            )
        }
    }
}

/** The date text of unnamed/DateDisplayMapper.kt, called here by its file's name. */
private object DateDisplayMapper {
    fun toDisplayDate(date: DateType): String = date.toDisplayDate()
}

// The notification rows in this mapper's argument names: the footer is the row's date, the action its id.
private fun NotificationStatusItem(title: RichText, status: RichText, footer: RichText) =
    NotificationStatusItem(title = title, status = status, date = footer)

private fun NotificationImageTitleItem(
    action: IdentifiablePlaceholder,
    image: ImageSource?,
    title: RichText,
    footer: RichText,
) = NotificationImageTitleItem(id = action, image = image, title = title, date = footer)

private fun NotificationDetailItem(
    action: IdentifiablePlaceholder,
    image: ImageSource?,
    title: RichText,
    footer: RichText,
    description: RichText,
) = NotificationDetailItem(id = action, image = image, title = title, date = footer, description = description)

/** An entry's list: onItemScroll is its scroll id (the push id the operations list scrolls to, else the default). */
private fun ItemList(items: List<Any?>, onItemScroll: String) = ItemList(items = items, scrollId = onItemScroll)

// The rows under the argument names this mapper builds them by.

/** A section row: its caption (title) above the header field (subtitle) and the body field (value); key is its test tag. */
private fun ListRowLabelsModel(title: RichText?, subtitle: RichText, value: RichText?, key: String) =
    ListRowLabelsModel(label = title, title = subtitle, value = value, testTag = key)

/** A section row's header field, the row's title line. */
private val ListRowLabelsModel.subtitle: RichText? get() = title

/** A section row's body field, the row's description line. */
private val ListRowLabelsModel.value: RichText? get() = description

/** A detail line of a notification: the section's caption, header field and body field. */
private fun MultiTextItem(title: RichText?, subtitle: RichText?, label: RichText?, spacing: ListItemSpacing) =
    MultiTextItem(caption = title, title = subtitle, description = label, spacing = spacing)

/** The detail lines as the notification rows take them: each line wrapped as an entry keyed by its test tag. */
private fun List<MultiTextItem>.asDetails(): List<ListEntry> = map { line ->
    object : ListEntry.KeyedEntry(line.testTag, line) {
        // Each keyed entry reports its line's spacing, so the detail lines keep the large
        // no-divider spacing set in mapDetailsToItem.
        override val spacing: ListItemSpacing get() = line.spacing
    }
}

/** A notification's accordion: the header over its section rows, expandable when isExpandable is set. */
private fun Accordion(header: NotificationAccordionItem, rows: List<ListRowLabelsModel>, isExpandable: Boolean) =
    Accordion(header = header, content = rows, enabled = isExpandable)

/** A redirecting notification's row: the action is its id, the description its status line, the currency icon its image. */
private fun NotificationImageItem(
    action: IdentifiablePlaceholder,
    title: RichText,
    subtitle: RichText?,
    items: List<MultiTextItem>,
    currencyIcon: IconStyle?,
    footer: RichText,
) = NotificationImageItem(id = action, title = title, status = subtitle, details = items.asDetails(), image = currencyIcon, date = footer)

/**
 * The decision row in this mapper's argument names: the detail lines become keyed entries through
 * asDetails and the footer becomes the date.
 */
private fun NotificationDecisionItem(
    title: RichText,
    values: List<MultiTextItem>,
    status: RichText,
    footer: RichText,
    acceptButton: TextAction,
    rejectButton: TextAction,
) = NotificationDecisionItem(
    title = title,
    details = values.asDetails(),
    status = status,
    date = footer,
    acceptButton = acceptButton,
    rejectButton = rejectButton,
)

/** A plain notification's row: the description is its status line. */
private fun NotificationListItem(title: RichText?, description: RichText?, items: List<MultiTextItem>, footer: RichText) =
    NotificationListItem(title = title, status = description, details = items.asDetails(), date = footer)

/**
 * The currency authorization's texts: its icon is looked up under its own key ("icon"), as the enable-notifications
 * prompt's icon is, so the server's texts fill it.
 */
private val pl.dorlelor.square.lib.translations.notifications.NotificationsTranslations.currencyAuthorization
    get() = newAuthCurrency

/**
 * Resolves the "icon" key on the currency authorization texts through parseOrFallback and returns
 * the text of the result. buildCurrencyButton passes that text as the icon name.
 */
private val pl.dorlelor.square.lib.translations.notifications.NotificationsTranslations.NewAuthCurrency.icon: String
    get() = pl.dorlelor.square.lib.translations.parser.parseOrFallback(
        pl.dorlelor.square.lib.translations.parser.TranslationResolver,
        pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(this, "icon"),
    ).text
