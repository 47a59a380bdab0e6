package pl.dorlelor.square.app.feature.benefitsProgram.collect.presentation.form

import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.util.createPlainText as plain
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.AgreementComponentMapper
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.promotions.PromotionDetails.VoucherEditionRewards.Reward
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowImageModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the collect screen from a reward. All visible text comes from translations.
 */
class CollectFormMapper(
    private val bridge: CollectFormBridge
) {

    /**
     * Null agreements produce no section at all. An empty list still yields a header, info row and
     * checkbox, but no document rows.
     */
    fun buildAgreementList(agreements: List<Agreement>?): StateHolder? =
        if (agreements == null) {
            null
        } else {
            // Files from all agreements are flattened into one list. Two agreements with 2 and 1
            // files give 3 document rows.
            val documents = agreements.flatMap { it.files }

            val header = ButtonHeader(
                title = Translations.BenefitsProgramTranslations.collect().agreementsSection().header()
            )
            val agreementHeader = TwoFlagTextRow(
                text = Translations.BenefitsProgramTranslations.collect().agreementsSection().info()
            )
            // Bound to the bridge model that the validation also reads. The listener is notified
            // only when there are documents to show.
            val checkbox = AgreementComponentMapper.createCheckboxRow(
                label = Translations.BenefitsProgramTranslations.collect().agreementsSection().checkboxLabel(),
                model = bridge.bridge.model,
                shouldNotifyListener = documents.isNotEmpty()
            )
            // From here on, agreements names the document rows, shadowing the input list.
            val agreements = AgreementComponentMapper.createDocumentRows(
                documents = documents,
                documentHeaderTitle = Translations.BenefitsProgramTranslations.collect().agreementsSection().header()
            )

            AgreementContent.DocumentsSection(
                header = header,
                checkboxRow = checkbox,
                agreements = agreements,
                agreementInfo = agreementHeader
            )
        }

    fun buildRewardDetails(reward: Reward): AgreementContent.ImageNameInfo =
        AgreementContent.ImageNameInfo(
            header = ButtonHeader(Translations.BenefitsProgramTranslations.collect().rewardSection().header()),
            imageRow = ListRowImageModel(
                imageSource = ImageSource.DocumentImage(StaticDocumentPath(reward.imagePath))
            ),
            name = MultiTitleRow(
                text = Translations.BenefitsProgramTranslations.collect().rewardSection().nameLabel(),
                secondaryText = plain(reward.name)
            ),
            description = MultiTitleRow(
                text = Translations.BenefitsProgramTranslations.collect().rewardSection().descriptionLabel(),
                secondaryText = plain(reward.description)
            )
        )

    /**
     * Reward details always come first. The second entry is null when the reward has no
     * agreements.
     */
    fun buildCollectPresentation(reward: Reward): AgreementContent =
        AgreementContent(
            infos = listOf(buildRewardDetails(reward), buildAgreementList(reward.agreements)),
            confirmButton = TextAction(
                text = Translations.BenefitsProgramTranslations.collect().confirmButton(),
                action = AgreementAction.Dismiss
            ),
            cancelButton = TextAction(
                text = Translations.BenefitsProgramTranslations.collect().cancelButton(),
                action = AgreementAction.Idle
            )
        )
}

/** The info row under the name this mapper gives its text (the row's description). */
private fun TwoFlagTextRow(text: RichText) = TwoFlagTextRow(description = text)

/**
 * The agreement checkbox row under this mapper's names: the label is the row's description, the
 * bridge's model its switch (the bridge builds a ToggleSwitchItem), and the listener is notified
 * exactly when document rows follow.
 */
private fun AgreementComponentMapper.createCheckboxRow(label: RichText, model: SelectionItem, shouldNotifyListener: Boolean) =
    createCheckboxRow(description = label, checkbox = model as ToggleSwitchItem, hasFiles = shouldNotifyListener)

/** The document buttons under this mapper's names: their labels' test tags come from the header title. */
private fun AgreementComponentMapper.createDocumentRows(documents: List<DocumentFileData>, documentHeaderTitle: RichText) =
    createDocumentRows(files = documents, testTag = documentHeaderTitle)

/** The agreements section under this mapper's names: the info row closes it, after the documents. */
private operator fun AgreementContent.DocumentsSection.Companion.invoke(
    header: ButtonHeader,
    checkboxRow: DescribedSelectionItem,
    agreements: List<StateProvider>,
    agreementInfo: TwoFlagTextRow,
) = AgreementContent.DocumentsSection(title = header, checkbox = checkboxRow, documents = agreements, extra = agreementInfo)

/** The reward section under this mapper's names: imageRow is the image, description the info row. */
private fun AgreementContent.Companion.ImageNameInfo(
    header: ButtonHeader,
    imageRow: ListRowImageModel,
    name: MultiTitleRow,
    description: MultiTitleRow,
) = AgreementContent.ImageNameInfo(header, imageRow, name, description)

/** The image row under the name this mapper gives its image. */
private fun ListRowImageModel(imageSource: ImageSource) = ListRowImageModel(image = imageSource)

/** A labelled row: text is the label (the caption), secondaryText the value under it. */
private fun MultiTitleRow(text: RichText, secondaryText: RichText) = MultiTitleRow(caption = text, title = secondaryText)

/** The content with the reward's sections; a section left null (no agreements) is not shown. */
private fun AgreementContent(infos: List<StateHolder?>, confirmButton: TextAction, cancelButton: TextAction) =
    AgreementContent(sections = infos.filterNotNull(), confirmButton = confirmButton, secondaryButton = cancelButton)
