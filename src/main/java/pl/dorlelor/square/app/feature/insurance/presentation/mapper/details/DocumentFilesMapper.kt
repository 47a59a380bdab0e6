/*
 * Splits a policy's document files into two groups of link buttons, with the first file alone in
 * the "important" group and the rest in "other". Each button uses a file icon, and its action
 * carries the file in an OpenDocument action. Each row also gets its group's translated label with
 * an index suffix.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.details

import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations.InsuranceTranslations

object DocumentFilesMapper {

    /**
     * Builds one link-style button with an icon: the file name and [title] go to createPlainText,
     * and tapping it opens [it].
     */
    private fun toDocumentRow(
        it: DocumentFileData,
        title: String,
    ) = Button(
        style = Button.ButtonStyle.linkWithIcon(
            icon = ImageSource.FontAwesomeImage.of("f15b")
        ),
        title = TextNodeFactory.createPlainText(it.filename, title),
        action = InsuranceDetailsAction.OpenDocument(it)
    )

    fun mapDocuments(files: List<DocumentFileData>): InsuranceDetailsModel.DocumentsSection? {
        // An empty list gives no section at all rather than two empty groups.
        if (files.isEmpty()) return null
        // Files are compared by equality, so any later file equal to the first one is also left
        // out of the other group.
        val important = files.firstOrNull()
        // The indices for "other" restart after filtering: for files A, B and C, A is important
        // with suffix 0, B gets suffix 0 and C gets suffix 1.
        return InsuranceDetailsModel.DocumentsSection(
            importantDocuments = InsuranceDetailsModel.DocumentsSection.DocumentsGroup(
                title = InsuranceTranslations.details().documents().important(),
                buttons = listOfNotNull(important)
                    .map {
                        // The single important row always gets suffix 0.
                        toDocumentRow(
                            it = it,
                            title = InsuranceTranslations.details().documents().important()
                                .withSuffix(0).tag()
                        )
                    }
            ),
            otherDocuments = InsuranceDetailsModel.DocumentsSection.DocumentsGroup(
                title = InsuranceTranslations.details().documents().other(),
                buttons = files
                    .filterNot { it == important }
                    .mapIndexed { index, data ->
                        toDocumentRow(
                            it = data,
                            title = InsuranceTranslations.details().documents().other()
                                .withSuffix(index).tag()
                        )
                    }
            )
        )
    }
}
