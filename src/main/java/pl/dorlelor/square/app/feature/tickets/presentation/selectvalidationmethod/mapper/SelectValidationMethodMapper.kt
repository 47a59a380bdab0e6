/*
 * Turns a ValidationMode and a collapsed flag into a SelectValidationMethodModel made of two
 * lists: sections (a title header and then an accordion of three text rows) and actions (an
 * optional validity summary and then a primary button). build() is the entry point, and every
 * helper reads the mode from the constructor. PurchaseMode picks the buyAndValidateMethod texts
 * each time. TicketMode and TicketListMode share the selectValidationMethod texts, and
 * TicketListMode takes the Multi variants. The mapper holds no mutable state.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.mapper

import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.mapper.time.DurationMapper
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.SelectValidationMethodModel
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.ValidationMethodAction
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.ValidationMode
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.validity
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTextItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.TitledHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * The mode picks every text and decides whether a validity summary can appear. The collapsed flag
 * is negated once in build() before it reaches the accordion.
 */
internal class SelectValidationMethodMapper(
    private val mode: ValidationMode,
    private val collapsed: Boolean,
) {
    /**
     * The accordion gets !collapsed, so collapsed = true starts the accordion's expanded state at
     * false.
     */
    fun build(): SelectValidationMethodModel =
        SelectValidationMethodModel(
            buildSections(!collapsed),
            buildActions(
                mode,
            ),
        )

    private fun buildSections(
        collapsed: Boolean,
    ) = listOf<StateProvider>(
        buildTitle(),
        buildAccordion(
            collapsed,
        ),
    )

    /**
     * PurchaseMode reads a property while the other two modes call functions. The else branch is
     * reached only by TicketMode, since the exhaustive when in buildValidityItem shows that the
     * three subtypes cover every mode.
     */
    private fun buildTitle(): StateProvider =
        TitledHeader(
            when {
                isPerTicketMode(mode) -> Translations.TicketsTranslations.buyAndValidateMethod.title
                mode is ValidationMode.TicketListMode -> Translations.TicketsTranslations.selectValidationMethod.titleMulti()
                else -> Translations.TicketsTranslations.selectValidationMethod.title()
            },
            ValidationMethodAction.FirstAction,
        )

    /**
     * The parameter here already holds the negated constructor flag and shadows the field. It is
     * wrapped as-is into the expanded state.
     */
    private fun buildAccordion(collapsed: Boolean): Accordion =
        Accordion(
            header = AccordionTextItem(
                title = if (isPerTicketMode(mode)) {
                    Translations.TicketsTranslations.buyAndValidateMethod.accordion.title
                } else {
                    Translations.TicketsTranslations.selectValidationMethod.accordionSection.title
                },
            ),
            items = buildValidationRows(),
            expandedState = FlowFactory.stateOf(collapsed),
        )

    private fun buildValidationRows(): List<SecondaryTextRow> {
        // There are always three texts. Between the ticket modes, only the third row differs:
        // description3MultiRich for TicketListMode and description3Rich for TicketMode.
        val texts = if (isPerTicketMode(mode)) {
            val accordion = Translations.TicketsTranslations.buyAndValidateMethod.accordion
            listOf(
                accordion.description1Rich(),
                accordion.description2Rich(),
                accordion.description3Rich(),
            )
        } else {
            val accordionSection = Translations.TicketsTranslations.selectValidationMethod.accordionSection
            listOf(
                accordionSection.description1Rich(),
                accordionSection.description2Rich(),
                if (mode is ValidationMode.TicketListMode) {
                    accordionSection.description3MultiRich()
                } else {
                    accordionSection.description3Rich()
                },
            )
        }
        // Every row gets a regular top margin, and only the last row gets a small bottom margin.
        // With three texts, lastIndex is 2, so indexes 0 and 1 get MarginNone and index 2 gets
        // MarginSmall.
        return texts.mapIndexed { index, text ->
            SecondaryTextRow(
                text = text,
                spacing = ListItemSpacing(
                    false,
                    false,
                    topMargin = ListItemSpacing.Margin.MarginRegular(),
                    bottomMargin = if (index == texts.lastIndex) ListItemSpacing.Margin.MarginSmall() else ListItemSpacing.Margin.MarginNone(),
                ),
            )
        }
    }

    /**
     * listOfNotNull drops a null validity item, so the list is either [summary, button] or
     * [button]. The button always comes last and always carries SecondAction.
     */
    private fun buildActions(mode: ValidationMode) =
        listOfNotNull<StateProvider>(
            buildValidityItem(mode),
            Button(
                style = Button.ButtonStyle.primary(),
                title = if (isPerTicketMode(mode)) {
                    Translations.TicketsTranslations.buyAndValidateMethod.buttonTitle
                } else {
                    Translations.TicketsTranslations.selectValidationMethod.scanQrButton()
                },
                action = ValidationMethodAction.SecondAction,
                spacing = ListItemSpacing(
                    false,
                    false,
                    topMargin = ListItemSpacing.Margin.MarginSmall(),
                    bottomMargin = if (isPerTicketMode(mode)) {
                        ListItemSpacing.Margin.MarginSmall()
                    } else {
                        ListItemSpacing.Margin.MarginMedium()
                    },
                ),
            ),
        )

    /**
     * Each branch passes its source's validTo and validFrom to formatTimeRange. TicketListMode
     * reads only the first ticket, so no other ticket's validity is shown.
     */
    private fun buildValidityItem(mode: ValidationMode): StateProvider? {
        val rich = when (mode) {
            is ValidationMode.TicketMode -> {
                val validFrom = mode.ticket.validity.validFrom
                formatTimeRange(mode.ticket.validity.validTo, validFrom)
            }
            is ValidationMode.TicketListMode -> {
                val validFrom = mode.tickets.first().validity.validFrom
                formatTimeRange(mode.tickets.first().validity.validTo, validFrom)
            }
            is ValidationMode.PurchaseMode -> {
                val validFrom = mode.offer.validity.validFrom
                formatTimeRange(mode.offer.validity.validTo, validFrom)
            }
        }
        return rich?.let { buildSummaryItem(it) }
    }

    private fun buildSummaryItem(rich: RichText) =
        BorderedTextItem(
            text = IconStyle.BrandIcon(rich),
            spacing = ListItemSpacing(
                false,
                false,
                topMargin = ListItemSpacing.Margin.MarginSmall(),
                bottomMargin = ListItemSpacing.Margin.MarginMedium(),
            ),
        )

    /**
     * validTo is the first parameter but is placed second in the text. validFromText is the start and
     * validToText is the end, and the template receives them in that order. If either bound is null, no
     * summary item is built.
     */
    private fun formatTimeRange(validTo: Duration?, validFrom: Duration?): RichText? {
        if (validTo == null || validFrom == null) return null
        // Each Duration is formatted by DurationMapper.formatDuration and wrapped as a plain-text
        // node for the translation template.
        val validFromText = TextNodeFactory.createPlainText(with(DurationMapper) { validFrom.formatDuration() })
        val validToText = TextNodeFactory.createPlainText(with(DurationMapper) { validTo.formatDuration() })

        // The template choice mirrors buildTitle: getInfotipRich for PurchaseMode,
        // infotipMultiRich for TicketListMode, and infotipRich for TicketMode.
        return when {
            isPerTicketMode(mode) -> Translations.TicketsTranslations.buyAndValidateMethod.getInfotipRich(validFromText, validToText)
            mode is ValidationMode.TicketListMode -> Translations.TicketsTranslations.selectValidationMethod.infotipMultiRich(validFromText, validToText)
            else -> Translations.TicketsTranslations.selectValidationMethod.infotipRich(validFromText, validToText)
        }
    }

    /**
     * This is the single test behind every buy-and-validate text and the button's smaller bottom
     * margin.
     */
    private fun isPerTicketMode(mode: ValidationMode): Boolean =
        mode is ValidationMode.PurchaseMode
}
