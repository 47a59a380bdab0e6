/*
 * Builds the list widgets that the agreement screens assemble: an icon header with a description,
 * a plain body row, a bordered info tip, the consent checkbox row and one button per attached
 * document. Each builder makes a new widget from its arguments and fixes its margins, so the
 * pieces stack as header, body, checkbox, then documents. The checkbox row and the document rows
 * work together through their margins: the checkbox drops its bottom margin when files follow, and
 * the first document row has no top margin.
 */
package pl.dorlelor.square.app.feature.agreement.presentation.form.mapper

import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TaggedTextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem

/**
 * Współdzielony mapper do tworzenia komponentów UI dla ekranów zgód.
 */
object AgreementComponentMapper {

    /**
     * Wraps the consent toggle with its description. When hasFiles is true the bottom margin is
     * none, so the first document row, which also has no top margin, sits flush under the
     * checkbox. With no files the row keeps a small bottom margin that closes the section. The top
     * margin is always none.
     */
    fun createCheckboxRow(
        description: RichText,
        checkbox: ToggleSwitchItem,
        hasFiles: Boolean
    ): DescribedSelectionItem = DescribedSelectionItem(
        checkbox = checkbox,
        description = description,
        spacing = ListItemSpacing(
            bottom = if (hasFiles) ListItemSpacing.Margin.MarginNone() else ListItemSpacing.Margin.MarginSmall(),
            top = ListItemSpacing.Margin.MarginNone()
        )
    )

    /** The same row under the names the benefits programme's form gives its parts. */
    fun createCheckboxRow(
        checkboxTitle: RichText? = null,
        item: ToggleSwitchItem? = null,
        showComponent: Boolean? = null,
    ): DescribedSelectionItem = createCheckboxRow(
        description = requireNotNull(checkboxTitle),
        checkbox = requireNotNull(item),
        hasFiles = requireNotNull(showComponent),
    )

    /**
     * A secondary text row with a regular top margin, which the screens place as the body text
     * under a section title.
     */
    fun createSimpleRow(
        description: RichText,
    ): SecondaryTextRow = SecondaryTextRow(
        text = description,
        spacing = ListItemSpacing(top = ListItemSpacing.Margin.MarginRegular()),
    )

    /**
     * Pairs an icon header with a tagged description row. The header's title is a button header
     * with no margins, and the description has no top margin and a small bottom margin, so the
     * text sits directly under the title.
     */
    fun createHeaderSection(
        icon: ImageSource,
        title: RichText,
        text: RichText,
    ): AgreementContent.HeaderDescription = AgreementContent.HeaderDescription(
        header = IconContentHeader(
            icon = icon,
            content = ButtonHeader(title, spacing = ListItemSpacing.presetMarginNone()),
        ),
        description = TaggedTextRow(
            description = text,
            spacing = ListItemSpacing(
                top = ListItemSpacing.Margin.MarginNone(),
                bottom = ListItemSpacing.Margin.MarginSmall(),
            ),
        ),
    )

    /**
     * Renders the text as a bordered item with a brand icon and no inner margins, and takes its
     * outer spacing from presetInfoTip. The screens use it in place of the documents section when
     * no agreement is loaded.
     */
    fun createTextSection(
        text: RichText,
    ) : AgreementContent.InfoTipRow = AgreementContent.InfoTipRow(
        infoTip = BorderedTextItem(
            IconStyle.BrandIcon(text),
            spacing = ListItemSpacing.presetMarginNone(),
        ),
        spacing = ListItemSpacing.presetInfoTip(),
    )

    /**
     * Maps each file to a button labelled with its file name. Clicking it sends ShowDocument for
     * that file, and its test tag is testTag suffixed with the row index. Margins depend on
     * position: with three files, row 0 gets top none and bottom regular, row 1 regular and
     * regular, and row 2 top regular and bottom small. A single file is both first and last, so it
     * gets top none and bottom small. An empty list yields no rows.
     */
    fun createDocumentRows(files: List<DocumentFileData>, testTag: RichText): List<Button> =
        files.mapIndexed { index, document ->
            val isFirst = index == 0
            val isLast = index == files.lastIndex
            Button(
                label = TextNodeFactory.createPlainText(document.filename, testTag = testTag.withSuffix(index).name),
                onClick = AgreementAction.ShowDocument(document),
                spacing = ListItemSpacing(
                    top = if (isFirst) {
                        ListItemSpacing.Margin.MarginNone()
                    } else {
                        ListItemSpacing.Margin.MarginRegular()
                    },
                    bottom = if (isLast) {
                        ListItemSpacing.Margin.MarginSmall()
                    } else {
                        ListItemSpacing.Margin.MarginRegular()
                    },
                    leadingInsetKind = ListItemSpacing.LeadingInsetKind.InsetEnd,
                ),
                style = Button.ButtonStyle.withIcon(icon = ImageSource.FontAwesomeImage.fromCode("f15b"))
            )
        }
}

/** The spacing under the names the agreement rows give it: the margins set, no dividers, the rest none. */
private fun ListItemSpacing(
    top: ListItemSpacing.Margin = ListItemSpacing.Margin.MarginNone(),
    bottom: ListItemSpacing.Margin = ListItemSpacing.Margin.MarginNone(),
    leadingInsetKind: ListItemSpacing.LeadingInsetKind = ListItemSpacing.LeadingInsetKind.InsetNone,
) = ListItemSpacing(false, top, bottom, leadingInsetKind)

/** The info tip's outer spacing: regular margins above and below, no dividers. */
private fun ListItemSpacing.Companion.presetInfoTip() = ListItemSpacing(false, ListItemSpacing.Margin.MarginRegular(true))
