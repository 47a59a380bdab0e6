package pl.dorlelor.square.app.feature.veloKomfort.active

import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.DetailedMoneyMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.feature.settings.domain.AlertItemResponse
import pl.dorlelor.square.app.feature.veloKomfort.VeloKomfortStatus
import pl.dorlelor.square.app.feature.veloKomfort.details.VeloKomfortChartUrlResponse
import pl.dorlelor.square.app.feature.veloKomfort.details.VeloKomfortDetailsResponse
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SpacedImageModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.app.widget.lists.row.ListRowCopyableModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.translateByKeyWithDefaults

/**
 * Maps one details response into header, details and chart sections. Every optional row is omitted
 * when its source field is null, so a sparse response gives a shorter screen, not an error.
 */
internal class ActiveContentMapper(
    private val response: VeloKomfortDetailsResponse
) {
    /**
     * A getter, so the translations are looked up on every access instead of being captured once
     * at construction.
     */
    private val translations
        get() = Translations.VeloKomfortTranslations.activeScreen()

    /**
     * Only a translate-type message parameter produces text. A missing alert, a missing parameter
     * or any other parameter type gives null, and each caller then drops its banner.
     */
    private fun buildMessage(
        response: AlertItemResponse?
    ) = when (val message = response?.messageParameter) {
        is AlertItemResponse.MessageParameter.MessageParameterTranslate -> {
            translateByKeyWithDefaults(
                translations.summary().alertMessages(),
                message.key
            )
        }

        else -> null
    }

    private fun buildDetailsSection(
        response: VeloKomfortDetailsResponse
    ) = VeloKomfortActiveSection.ProductInfoSection(
        options = ButtonHeader(
            leftTitle = translations.details().header()
        ),
        product = MultiTitleRow(
            title = translations.details().productTitle(),
            description = translations.details().productName()
        ),
        startDate = response.duration?.from?.let {
            MultiTitleRow(
                title = translations.details().startDateTitle(),
                description = it.formatDayMonthYear()
            )
        },
        endDate = response.installmentDetails?.registerTerminationDate?.let {
            MultiTitleRow(
                title = translations.details().terminationDateTitle(),
                description = it.formatDayMonthYear()
            )
        },
        status = MultiTitleRow(
            title = translations.details().statusTitle(),
            description = response.status.getStatusTitle()
        ),
        terminationReason = response.installmentDetails?.idReason?.let {
            // The reason id is used as a key into the termination-reason translations. The row is
            // built only when this chain gives a non-null reason.
            translateByKeyWithDefaults(
                translations.details().terminationReasons(),
                it
            )
        }?.let { reason ->
            MultiTitleRow(
                title = translations.details().terminationReasonTitle(),
                description = reason
            )
        },
        accountNumber = response.installmentDetails?.accountNumber?.let { number ->
            ListRowCopyableModel(
                copiedId = ActiveEntity.AccountEntity(number),
                listRowModel = MultiTitleRow(
                    title = translations.details().accountNumberTitle(),
                    description = AccountNumberFormatter.format(number)
                )
            )
        },
        availableFunds = response.installmentDetails?.availableFunds?.let {
            MultiTitleRow(
                title = translations.details().availableFundsTitle(),
                description = MoneyOptionsMapper.format(it)
            )
        },
        usedLimit = response.installmentDetails?.usedLimit?.let {
            MultiTitleRow(
                title = translations.details().usedLimitTitle(),
                description = MoneyOptionsMapper.format(it)
            )
        },
        maxLimit = response.installmentDetails?.availableLimit?.let {
            MultiTitleRow(
                title = translations.details().maxLimitTitle(),
                description = MoneyOptionsMapper.format(it)
            )
        }
    )

    /**
     * Alert box rules, looking only at the first alert. Any status other than TERMINATION always
     * gets the brand info box. TERMINATION gets an orange box only when that alert is
     * WARNING-level and its message translates, and no box otherwise.
     */
    private fun buildAlertSection(
        response: VeloKomfortDetailsResponse
    ): BorderedTextItem? = if (response.status != VeloKomfortStatus.TERMINATION) {
        BorderedTextItem(
            iconModel = IconStyle.BrandIcon(
                tint = translations.summary().activeInfo()
            )
        )
    } else if (response.alerts?.firstOrNull()?.level != AlertItemResponse.Level.WARNING) {
        null
    } else {
        // Returns null from the whole function, so a warning whose message doesn't translate shows
        // nothing.
        val message = buildMessage(response.alerts?.firstOrNull()) ?: return null

        BorderedTextItem(
            iconModel = IconStyle.OrangeIcon(
                tint = message
            )
        )
    }

    /**
     * The whole chart section, header included, is absent when the response has no chart URL.
     */
    private fun buildChartSection(
        response: VeloKomfortChartUrlResponse?
    ) = response?.let {
        VeloKomfortActiveSection.ChartSection(
            options = ButtonHeader(
                leftTitle = translations.chart().header()
            ),
            chartView = SpacedImageModel(
                url = it.url,
                isLocal = true,
                spacing = ListItemSpacing(
                    leftPadding = false,
                    rightPadding = false,
                    topMargin = ListItemSpacing.Margin.MarginSmall(),
                    bottomMargin = ListItemSpacing.Margin.MarginSmall()
                )
            )
        )
    }

    private fun buildHeaderSection(response: VeloKomfortDetailsResponse) =
        VeloKomfortActiveSection.HeaderSection(
            options = ButtonHeader(
                leftTitle = translations.summary().header(),
                rightTitle = if (response.status == VeloKomfortStatus.TERMINATION) {
                    // The highlighted termination badge is shown only for TERMINATION status.
                    translations.summary().terminationBadge()
                        .withStatus(RichText.Segment.StatusBullet.BulletStatus.HIGHLIGHT)
                } else {
                    null
                }
            ),
            error = buildAlertBanner(response),
            title = FlaggedDescriptionRow(
                title = translations.summary().sectionTitle(),
                spacing = ListItemSpacing.presetNoSpacing()
            ),
            description = SecondaryTextRow(
                text = translations.summary().sectionBody()
            ),
            paymentAmount = response.installmentDetails?.amount?.let {
                ListRowCaptionModel(
                    caption = translations.summary().paymentAmountTitle(),
                    value = DetailedMoneyMapper.map(it)
                )
            },
            paymentDate = response.installmentDetails?.nextPayment?.let {
                MultiTitleRow(
                    title = translations.summary().paymentDateTitle(),
                    description = it.formatDayMonthYear()
                )
            },
            paymentAlert = buildAlertSection(response),
            // The button needs both the next payment date and the amount
            button = if (response.installmentDetails?.nextPayment != null && response.installmentDetails?.amount != null) {
                StatefulListItem(
                    action = ActiveEntity.EmptyEntity,
                    disabledAction = null,
                    descriptionState = translations.summary().paymentButton(),
                    onDisabledState = translations.summary().paymentButton().toPlainText()
                )
            } else {
                null
            }
        )

    /**
     * The red banner uses only the first alert, and only when it is DANGER-level with a message
     * parameter. The orange box requires WARNING, so one alert never fills both. If the message
     * doesn't translate, no banner is shown.
     */
    private fun buildAlertBanner(
        response: VeloKomfortDetailsResponse
    ): BorderedTextItem? = response.alerts
        ?.firstOrNull()
        ?.takeIf {
            it.messageParameter != null
                    && it.level == AlertItemResponse.Level.DANGER
        }?.let { response ->
            buildMessage(response)?.let { mapped ->
                BorderedTextItem(
                    iconModel = IconStyle.RedIcon(
                        tint = mapped
                    ),
                    spacing = ListItemSpacing(
                        leftPadding = false,
                        rightPadding = false,
                        topMargin = ListItemSpacing.Margin.MarginNone(),
                        bottomMargin = ListItemSpacing.Margin.MarginSmall(true)
                    )
                )
            }
        }

    /**
     * The when is exhaustive over the enum, so adding a status fails compilation until a title is
     * mapped here.
     */
    private fun VeloKomfortStatus.getStatusTitle() = when (this) {
        VeloKomfortStatus.ACTIVE -> translations.details().statuses().active()
        VeloKomfortStatus.INACTIVE -> translations.details().statuses().inactive()
        VeloKomfortStatus.PENDING -> translations.details().statuses().pending()
        VeloKomfortStatus.TERMINATION -> translations.details().statuses().termination()
    }

    fun build() = VeloKomfortActiveSection(
        header = buildHeaderSection(response),
        details = buildDetailsSection(response),
        chart = buildChartSection(response.chartUrl)
    )
}

/**
 * The text under [node] for a key the response gives (an alert's message key, a termination reason id), or null when no
 * translation holds it: the caller then drops its row or banner.
 */
private fun translateByKeyWithDefaults(node: pl.dorlelor.square.lib.translations.TranslationNode, key: String): RichText? =
    pl.dorlelor.square.lib.translations.parser.TranslationResolver.parse(
        pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(node, key)
    )

/** The alert's message parameter (its value), under the name this mapper reads it by. */
private val AlertItemResponse.messageParameter get() = value

/** A titled row whose value is plain text (a formatted date, amount or account number). */
private fun MultiTitleRow(title: RichText, description: String) =
    MultiTitleRow(title = title, description = pl.dorlelor.square.app.common.util.TextNodeFactory.createPlainText(description))

/** The copyable row under the names this mapper passes: the entity the copy action carries and the row it copies. */
private fun ListRowCopyableModel(copiedId: pl.dorlelor.square.app.widget.Placeholder, listRowModel: MultiTitleRow) =
    ListRowCopyableModel(accessoryId = copiedId, description = listRowModel)

/** The header under the names this mapper passes: its title on the left and the status badge on the right. */
private fun ButtonHeader(leftTitle: RichText, rightTitle: RichText? = null) = ButtonHeader(title = leftTitle, trailingText = rightTitle)

/** The section title row under the names this mapper passes. */
private fun FlaggedDescriptionRow(title: RichText, spacing: ListItemSpacing) = FlaggedDescriptionRow(description = title, spacing = spacing)

/** No dividers and no margins (the image rows' default spacing). */
private fun ListItemSpacing.Companion.presetNoSpacing() = presetMarginNone()

/** The spacing under the names this mapper passes: no dividers, the paddings as the row's insets, and the two margins. */
private fun ListItemSpacing(
    leftPadding: Boolean,
    rightPadding: Boolean,
    topMargin: ListItemSpacing.Margin,
    bottomMargin: ListItemSpacing.Margin,
) = ListItemSpacing(
    false,
    topMargin,
    bottomMargin,
    if (leftPadding) ListItemSpacing.LeadingInsetKind.InsetStart else ListItemSpacing.LeadingInsetKind.InsetNone,
    if (rightPadding) ListItemSpacing.LeadingInsetKind.InsetEnd else ListItemSpacing.LeadingInsetKind.InsetNone,
)

/** The chart image under the names this mapper passes; the chart is shown (the image's visible flag). */
private fun SpacedImageModel(url: String, isLocal: Boolean, spacing: ListItemSpacing) =
    SpacedImageModel(url = url, visible = isLocal, spacing = spacing)

/** The caption row under the names this mapper passes: the caption and its value. */
private fun ListRowCaptionModel(caption: RichText, value: RichText) = ListRowCaptionModel(caption = caption, title = value)

/** The money as its detailed label, under the name this mapper calls. */
private fun DetailedMoneyMapper.map(money: pl.dorlelor.square.app.common.domain.Money) = toDetailedLabel(money)

/**
 * The payment button's row in the form the other pickers' rows are built (the row's id, no caption value, its title and
 * its test tag): the action is the row's id, the text its title and the text's plain form its test tag.
 */
private fun StatefulListItem(
    action: pl.dorlelor.square.app.widget.IdentifiablePlaceholder,
    disabledAction: pl.dorlelor.square.app.widget.RichText?,
    descriptionState: pl.dorlelor.square.app.widget.RichText,
    onDisabledState: String,
) = pl.dorlelor.square.app.widget.lists.option.StatefulListItem(
    id = action, value = disabledAction, title = descriptionState, testTag = onDisabledState,
)
