/*
 * Turns a promotion's edition list into a table accordion: one header, a two-column caption row
 * and one nested accordion per edition, all held in a ShowMoreList. Each edition's accordion
 * header shows its number, an active or finished status badge and its code, which is struck
 * through when the edition is not active. Its body lists the start date, an optional end date, the
 * policy with a tooltip, and a terms link. The list index is passed down only to build a per-row
 * test tag.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.mapper

import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.presentation.uitl.ShowMoreList
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsAction
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsSections
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.promotions.PromotionDetails
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionDescriptionRow
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.button.ButtonGroup
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel
import pl.dorlelor.square.lib.translations.Translations

object EditionsMapper {
    fun map(editions: List<PromotionDetails.Promotion>): DetailsSections.TableAccordion? {
        // An empty list yields null rather than an empty table, so no table accordion is built.
        if (editions.isEmpty()) return null
        val header = AccordionIconItem(
            title = Translations.BenefitsProgramTranslations.details.accordion,
            start = ImageSource.IconImage(Icon.ServiceIcon.NEW_OFFERS)
        )
        val tableColumnDescription = TwoColumnRowModel(
            Translations.BenefitsProgramTranslations.details.tableTitle,
            Translations.BenefitsProgramTranslations.details.tableDescription
        )
        // mapIndexed keeps list order, so index i matches the edition's position; for example, the
        // third edition gets index 2 in its test tag.
        val rows = editions.mapIndexed { i, edition -> map(i, edition) }
        // Only the first five editions are shown until the list is expanded
        val table = ShowMoreList.create(null, null, RichText(), rows, 5)
        return DetailsSections.TableAccordion(header, tableColumnDescription, table)
    }

    /**
     * Builds one edition's nested accordion. The index i feeds only the test tag of the header
     * item, not any visible text.
     */
    private fun map(i: Int, edition: PromotionDetails.Promotion): DetailsSections.ItemsAccordion {
        // MultiTextItem is built positionally: the edition number as the title, the status badge,
        // and the indexed accordion tag as the last argument. The second argument of
        // AccordionDescriptionRow is the code text, which is plain when the edition is active and
        // struck through when it is not.
        val header = AccordionDescriptionRow(
            MultiTextItem(
                null,
                Translations.BenefitsProgramTranslations.benefitsProgram.getEditionNumber(edition.editionNumber),
                null,
                null,
                null,
                null,
                statusBadge(edition.isActive),
                null,
                Translations.BenefitsProgramTranslations.details.accordion.indexed(i).toId()
            ),
            if (edition.isActive) {
                edition.code.createPlainText()
            } else {
                edition.code.createPlainText().strikethrough()
            }
        )
        // listOfNotNull drops the end-date row when endDate is null. An open-ended edition
        // therefore has three entries instead of four: start date, policy and the terms button
        // group.
        val rows = listOfNotNull(
            MultiTitleRow(
                Translations.BenefitsProgramTranslations.details.startDate,
                edition.startDate.formatDayMonthYear().createPlainText(),
                null,
                null,
                null,
                null,
                null,
                ListItemSpacing.compact()
            ),
            edition.endDate?.let {
                // The end-date row passes only a title and a value. Unlike the start-date row, it
                // gives no spacing argument.
                MultiTitleRow(
                    Translations.BenefitsProgramTranslations.details.endDate,
                    it.formatDayMonthYear().createPlainText()
                )
            },
            MultiTitleRow(
                Translations.BenefitsProgramTranslations.details.policy.title,
                Translations.BenefitsProgramTranslations.details.policy.getValue(edition.policy),
                null,
                null,
                null,
                ClickableMessageModel(
                    Translations.BenefitsProgramTranslations.details.policy.title,
                    Translations.BenefitsProgramTranslations.details.policy.tooltip
                )
            ),
            ButtonGroup.of(
                Button(
                    Button.Style.textLink(),
                    Translations.BenefitsProgramTranslations.benefitsProgram.termsOfService,
                    null,
                    null,
                    DetailsAction.UriAction(edition.termsOfServicePath)
                )
            )
        )

        return DetailsSections.ItemsAccordion(header, rows)
    }

    /**
     * true gives the active text with SUCCESS, and false gives the finished text with FAILURE. The
     * when covers both Boolean values, so it needs no else branch.
     */
    private fun statusBadge(isActive: Boolean): RichText = when (isActive) {
        true -> RichText.Segment.StatusBullet.create(
            Translations.BenefitsProgramTranslations.benefitsProgram.active,
            RichText.Segment.StatusBullet.BulletStatus.SUCCESS
        )

        false -> RichText.Segment.StatusBullet.create(
            Translations.BenefitsProgramTranslations.benefitsProgram.finished,
            RichText.Segment.StatusBullet.BulletStatus.FAILURE
        )
    }
}

/** The accordion header with its icon under the name the mapper passes it by. */
internal fun AccordionIconItem(title: RichText, start: ImageSource) = AccordionIconItem(title = title, icon = start)

/** The row's test tag: the tag of the indexed accordion title. */
private fun RichText.toId(): String = testTag

/** The terms link in the positional form the mapper writes: a null enabled state is the button's default (enabled). */
private fun Button(
    style: Button.ButtonStyle,
    text: RichText,
    icon: ClickableMessageModel?,
    isEnabled: pl.dorlelor.square.app.common.domain.StateHolder<Boolean>?,
    action: pl.dorlelor.square.app.widget.Placeholder,
) = Button(style, text, icon, isEnabled ?: pl.dorlelor.square.app.common.domain.createReadOnlyValue(true), action)
