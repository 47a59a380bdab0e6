/*
 * Turns mobile payment records into list rows for the card screen. mapTitle and mapIcon give each
 * payment type a translated title and an icon, and the row builders pick the row kind from the
 * payment status. buildCard lists Swatch Pay and Garmin Pay payments in an accordion.
 * mapFirstPaymentRow picks the single payment matching the device platform through toPaymentType.
 * A payment whose status is UNKNOWN is logged and yields null, so it never becomes a row.
 */
package pl.dorlelor.square.app.common.mapper

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.MobilePayment
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.card.presentation.CardNavigation
import pl.dorlelor.square.app.feature.card.presentation.PlatformPaymentsAccordion
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.option.ButtonImageListItem
import pl.dorlelor.square.app.widget.lists.option.ImageTitleOption
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem
import pl.dorlelor.square.app.widget.lists.option.StatusTooltipListItem
import pl.dorlelor.square.app.widget.lists.option.TooltipImageListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.SquareLogger

object MobilePaymentRowMapper {
    /**
     * The when covers every Type, so adding a Type stops compilation until it gets a title.
     * UNKNOWN logs and returns empty text, so callers still get a title object.
     */
    private fun mapTitle(type: MobilePayment.Type): RichText = when (type) {
        MobilePayment.Type.APPLE_PAY -> Translations.paymentTitles().applePayTitle()
        MobilePayment.Type.GOOGLE_PAY -> Translations.paymentTitles().googlePayTitle()
        MobilePayment.Type.GARMIN_PAY -> Translations.paymentTitles().garminPayTitle()
        MobilePayment.Type.SWATCH_PAY -> Translations.paymentTitles().swatchPayTitle()
        MobilePayment.Type.UNKNOWN -> {
            SquareLogger.info("Title for type: '$type' is not supported!")
            TextNodeFactory.createText("")
        }
    }

    /**
     * UNKNOWN falls back to the generic ICONCARD icon instead of failing. Each call builds a new
     * IconImage.
     */
    private fun mapIcon(type: MobilePayment.Type): ImageSource = ImageSource.IconImage(
        when (type) {
            MobilePayment.Type.APPLE_PAY -> Icon.FeatureIcon.APPLE_PAY
            MobilePayment.Type.GOOGLE_PAY -> Icon.FeatureIcon.GOOGLE_PAY
            MobilePayment.Type.GARMIN_PAY -> Icon.FeatureIcon.GARMIN_PAY
            MobilePayment.Type.SWATCH_PAY -> Icon.FeatureIcon.SWATCH_PAY
            MobilePayment.Type.UNKNOWN -> {
                SquareLogger.info("Image for type: '$type' is not supported!")
                Icon.FeatureIcon.ICONCARD
            }
        },
    )

    /**
     * ACTIVE gives a row with a success status bullet, and INACTIVE gives a row whose button
     * navigates to CardNavigation.Decline. UNKNOWN gives null, which buildCard drops through
     * mapNotNull. The title text doubles as the row's test tag.
     */
    private fun mapPaymentRow(payment: MobilePayment): ErrorStateList? {
        val title = mapTitle(payment.type)
        val icon = mapIcon(payment.type)
        return when (payment.status) {
            MobilePayment.Status.ACTIVE -> ImageTitleOption(
                image = icon,
                mainTitle = title,
                trailingBullet = RichText.Segment.StatusBullet.create(
                    text = Translations.CardTranslations.card().mobilePayments().activeLabel(),
                    status = RichText.Segment.StatusBullet.BulletStatus.SUCCESS,
                ),
                testTag = title.text,
            )

            MobilePayment.Status.INACTIVE -> ButtonImageListItem(
                mainTitle = title,
                trailingButton = TextAction(
                    text = Translations.CardTranslations.card().mobilePayments().inactiveLabel(),
                    navigation = CardNavigation.Decline,
                ),
                image = icon,
                testTag = title.text,
            )

            MobilePayment.Status.UNKNOWN -> {
                SquareLogger.debug("status: ${payment.status} not supported")
                null
            }
        }
    }

    /**
     * A null list is treated as empty, so the accordion still shows its header and the secondary
     * text row. For example, [GOOGLE_PAY active, GARMIN_PAY inactive, SWATCH_PAY with UNKNOWN
     * status] gives the text row plus one Garmin button row.
     */
    fun buildCard(accountScopedPayments: List<MobilePayment>?): PlatformPaymentsAccordion {
        // Only Swatch Pay and Garmin Pay are listed in this accordion.
        val filtered = accountScopedPayments?.filter {
            it.type == MobilePayment.Type.SWATCH_PAY || it.type == MobilePayment.Type.GARMIN_PAY
        } ?: emptyList()
        val header = AccordionIconItem(
            title = Translations.CardTranslations.card().mobilePayments().accordionTitle(),
            icon = ImageSource.IconImage(Icon.BasicIcon.PHONE),
        )
        return PlatformPaymentsAccordion(
            header = header,
            items = buildList {
                // The text row is always added first, so a list with no matching payments still
                // has one item.
                add(
                    SecondaryTextRow(
                        text = Translations.CardTranslations.card().mobilePayments().secondaryTitle(),
                        spacing = ListItemSpacing(
                            false,
                            false,
                            ListItemSpacing.Edge.Start(),
                            ListItemSpacing.Edge.End(),
                            ListItemSpacing.Gap.Default,
                            ListItemSpacing.Gap.Default,
                        ),
                    )
                )
                // mapNotNull keeps input order and skips payments with UNKNOWN status.
                addAll(filtered.mapNotNull { payment ->
                    mapPaymentRow(payment)
                })
            },
        )
    }

    /**
     * mapFirstPaymentRow uses this to decide which payment belongs to the current device.
     */
    fun toPaymentType(platform: Platform): MobilePayment.Type = when (platform) {
        Platform.IOS -> MobilePayment.Type.APPLE_PAY
        Platform.ANDROID -> MobilePayment.Type.GOOGLE_PAY
        // No payment type serves this platform, so no payment row matches a real type.
        Platform.HUAWEI -> MobilePayment.Type.UNKNOWN
    }

    /**
     * Builds the row for the first payment whose type matches [platform].
     * Returns null when there is no such payment or its status is UNKNOWN.
     */
    fun mapFirstPaymentRow(
        payments: List<MobilePayment>,
        platform: Platform,
        setupAccepted: Boolean,
        canAccept: Boolean,
    ): ErrorStateList? {
        val type = toPaymentType(platform)
        // find returns the first payment of the type, so later payments of the same type are
        // ignored. For HUAWEI the search looks for Type.UNKNOWN, so only a payment with an
        // unrecognised type can match there.
        val payment = payments.find { it.type == type } ?: return null
        return when (payment.status) {
            // An active payment is clickable towards CardNavigation.Accept only when setupAccepted
            // is true. Otherwise it shows a platform tooltip instead.
            MobilePayment.Status.ACTIVE -> if (setupAccepted) {
                // mapTitle and mapIcon run again for each field, so an UNKNOWN type logs once per
                // call.
                StatusImageListItem(
                    onClick = CardNavigation.Accept,
                    image = mapIcon(payment.type),
                    title = mapTitle(payment.type),
                    trailingLabel = RichText.Segment.StatusBullet.create(
                        text = Translations.CardTranslations.card().mobilePayments().activeLabel(),
                        status = RichText.Segment.StatusBullet.BulletStatus.SUCCESS,
                    ),
                    trailingStatus = StatusImageListItem.ListItemStatus.ACTIVE,
                    testTag = mapTitle(payment.type).text,
                )
            } else {
                StatusTooltipListItem(
                    image = mapIcon(payment.type),
                    mainTitle = mapTitle(payment.type),
                    trailingBullet = RichText.Segment.StatusBullet.create(
                        text = Translations.CardTranslations.card().mobilePayments().activeLabel(),
                        status = RichText.Segment.StatusBullet.BulletStatus.SUCCESS,
                    ),
                    status = StatusImageListItem.ListItemStatus.ACTIVE,
                    tooltip = ClickableMessageModel(message = when (platform) {
                        Platform.IOS -> Translations.CardTranslations.card().mobilePayments().iosMessage()
                        // HUAWEI shares the Android message.
                        Platform.ANDROID, Platform.HUAWEI -> Translations.CardTranslations.card().mobilePayments().androidMessage()
                    }),
                    testTag = mapTitle(payment.type).text,
                )
            }

            // For example, ANDROID with [APPLE_PAY active, GOOGLE_PAY inactive] and canAccept
            // false picks GOOGLE_PAY. That gives a button row whose loading value holds
            // setupAccepted, and whose button navigates to Accept. With canAccept true the row
            // shows only a tooltip, with no button.
            MobilePayment.Status.INACTIVE -> if (canAccept) {
                TooltipImageListItem(
                    mainTitle = mapTitle(payment.type),
                    tooltip = ClickableMessageModel(message = when (platform) {
                        Platform.IOS -> Translations.CardTranslations.card().mobilePayments().iosMessage()
                        Platform.ANDROID, Platform.HUAWEI -> Translations.CardTranslations.card().mobilePayments().androidMessage()
                    }),
                    image = mapIcon(payment.type),
                    testTag = mapTitle(payment.type).text,
                )
            } else {
                ButtonImageListItem(
                    mainTitle = mapTitle(payment.type),
                    trailingButton = TextAction(
                        text = Translations.CardTranslations.card().mobilePayments().inactiveTitle(),
                        loading = FlowFactory.createReadOnlyValue(setupAccepted),
                        navigation = CardNavigation.Accept,
                    ),
                    image = mapIcon(payment.type),
                    testTag = mapTitle(payment.type).text,
                )
            }

            // This null looks the same to callers as finding no payment of the platform's type.
            MobilePayment.Status.UNKNOWN -> {
                SquareLogger.debug("status: ${payment.status} not supported")
                null
            }
        }
    }
}
