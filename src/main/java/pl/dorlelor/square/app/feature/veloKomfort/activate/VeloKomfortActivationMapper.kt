/*
 * Builds the activation screen's content from one VeloKomfortDetailsResponse. build assembles a
 * header section with intro texts, the marketing image, details texts and an optional footer. It
 * adds a graph section with a header, an optional chart image and a caption, plus an optional
 * proposal button, using only the response and translations. The proposal types decide the graph
 * header, the button label and which proposal the button carries, while permittedOperation alone
 * decides the footer. The private top-level functions at the end let the mapper pass
 * textData-style names to the widget constructors.
 */
package pl.dorlelor.square.app.feature.veloKomfort.activate

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.feature.veloKomfort.activation.ActivationContent
import pl.dorlelor.square.app.feature.veloKomfort.details.VeloKomfortDetailsResponse
import pl.dorlelor.square.app.feature.veloKomfort.details.VeloKomfortMarketingDataResponse
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SpacedImageModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.ListRowImageModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TextRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds only the response passed in; build keeps no other state, so each call makes a new set of
 * widgets from the same data.
 */
internal class VeloKomfortActivationMapper(
    private val veloKomfortDetailsResponse: VeloKomfortDetailsResponse,
) {
    /**
     * Worked case: proposals [VELOKOMFORT A, OPEN_ACCOUNT B] give the graph header
     * chartHeaderOpenAccount and a button labelled openAccountButton carrying B. With only
     * [VELOKOMFORT A], the header is chartHeaderActivate and the button carries A with
     * activateButton. An empty list gives no button.
     */
    fun build(): ActivationContent =
        ActivationContent(
            ActivationContent.HeaderSection(
                header =
                ButtonHeader(
                    textData = Translations.VeloKomfort.activation().introHeader(),
                ),
                description =
                FlaggedDescriptionRow(
                    textData = Translations.VeloKomfort.activation().introDescription(),
                    spacing = ListItemSpacing.standard(),
                ),
                buttonNote =
                SecondaryTextRow(
                    textData = Translations.VeloKomfort.activation().introNote(),
                ),
                imageData =
                ListRowImageModel(
                    imageSource = ImageSource.DocumentImage(
                        path = StaticDocumentPath(veloKomfortDetailsResponse.marketingData.documentPath),
                    )
                ),
                secondHeader =
                ButtonHeader(
                    textData = Translations.VeloKomfort.activation().detailsHeader(),
                ),
                secondBody =
                SecondaryTextRow(
                    textData = Translations.VeloKomfort.activation().detailsBody(),
                ),
                footer = getFooterContent(),
            ),
            ActivationContent.GraphSection(
                graphHeader =
                ButtonHeader(
                    textData = selectGraphHeaderStyle(veloKomfortDetailsResponse),
                    spacing = ListItemSpacing(
                        false,
                        false,
                        topMargin = ListItemSpacing.Margin.MarginWide(),
                        bottomMargin = ListItemSpacing.Margin.MarginWide(),
                    )
                ),
                imageModel =
                veloKomfortDetailsResponse.chartUrl?.let {
                    // Built only when chartUrl is non-null; without it imageModel is null, while
                    // the graph header and caption still appear.
                    SpacedImageModel(
                        url = it.url,
                        bleed = true,
                    )
                },
                buttonLabel =
                TextRow(
                    textData = Translations.VeloKomfort.activation().chart().caption(),
                    spacing = ListItemSpacing(
                        false,
                        false,
                        topMargin = ListItemSpacing.Margin.MarginSmall(),
                        bottomMargin = ListItemSpacing.Margin.MarginSmall(),
                    )
                ),
            ),
            button = createProposalButton(
                veloKomfortDetailsResponse.proposals.firstOrNull { it.type == ContextualProposal.Type.OPEN_ACCOUNT }
                    ?: veloKomfortDetailsResponse.proposals.firstOrNull { it.type == ContextualProposal.Type.VELOKOMFORT },
                veloKomfortDetailsResponse,
            )
        )

    /**
     * Depends on permittedOperation, not on the proposals: a response with OPEN_ACCOUNT permitted
     * but only a VELOKOMFORT proposal gets this footer and an activateButton label.
     */
    private fun getFooterContent(): BorderedTextItem? =
        if (isOpenAccount(veloKomfortDetailsResponse)) {
            BorderedTextItem(
                iconStyle = IconStyle.BrandIcon(Translations.VeloKomfort.activation().openAccountNotice()),
            )
        } else {
            // Any other permittedOperation value leaves the header section without a footer.
            null
        }

    /**
     * One OPEN_ACCOUNT proposal anywhere in the list is enough, whatever else the list holds; this
     * matches the order build uses to pick the button's proposal.
     */
    private fun selectGraphHeaderStyle(response: VeloKomfortDetailsResponse): RichText =
        if (hasOpenAccountProposal(response)) {
            Translations.VeloKomfort.activation().chartHeaderOpenAccount()
        } else {
            Translations.VeloKomfort.activation().chartHeaderActivate()
        }

    /**
     * Shares its test with selectGraphHeaderStyle, so the button label and the graph header always
     * switch together.
     */
    private fun selectAccountStyle(response: VeloKomfortDetailsResponse): RichText =
        if (hasOpenAccountProposal(response)) {
            Translations.VeloKomfort.activation().openAccountButton()
        } else {
            Translations.VeloKomfort.activation().activateButton()
        }

    /**
     * Used only for the footer; the labels use hasOpenAccountProposal instead.
     */
    private fun isOpenAccount(response: VeloKomfortDetailsResponse): Boolean = response.permittedOperation == ActionType.OPEN_ACCOUNT

    /**
     * An empty list gives false, so the activate texts are the fallback.
     */
    private fun hasOpenAccountProposal(response: VeloKomfortDetailsResponse): Boolean =
        response.proposals.any { it.type == ContextualProposal.Type.OPEN_ACCOUNT }

    /**
     * Whenever build passes a non-null proposal, this is true as well, since that proposal was
     * found by one of these two types; an empty list gives false.
     */
    private fun hasActivatableProposal(response: VeloKomfortDetailsResponse): Boolean =
        response.proposals.any { it.type == ContextualProposal.Type.OPEN_ACCOUNT || it.type == ContextualProposal.Type.VELOKOMFORT }

    /**
     * A button needs a non-null proposal and at least one activatable proposal, so an empty list
     * always yields null. build passes the first OPEN_ACCOUNT proposal, else the first VELOKOMFORT
     * one, and the action carries that one.
     */
    private fun createProposalButton(proposal: ContextualProposal?, response: VeloKomfortDetailsResponse): Button? =
        if (proposal != null && hasActivatableProposal(response)) {
            // The action carries the proposal itself, which the presenter later hands to the
            // external-service presentation.
            Button(
                style = Button.Style.primary(),
                textData =
                selectAccountStyle(response),
                action = VeloKomfortActivateAction.OpenVeloKomfort(proposal),
            )
        } else {
            null
        }
}

/** The description row under the mapper's argument names (textData: its text). */
private fun FlaggedDescriptionRow(textData: RichText, spacing: ListItemSpacing) =
    FlaggedDescriptionRow(description = textData, spacing = spacing)

/** The secondary text row under the mapper's argument name (textData: its text). */
private fun SecondaryTextRow(textData: RichText) = SecondaryTextRow(text = textData)

/** The text row under the mapper's argument names (textData: its text). */
private fun TextRow(textData: RichText, spacing: ListItemSpacing) = TextRow(description = textData, spacing = spacing)

/** The image row under the mapper's argument name (imageSource: its image). */
private fun ListRowImageModel(imageSource: ImageSource) = ListRowImageModel(image = imageSource)

/**
 * The chart image under the mapper's argument names: bleed is the model's only flag, visible (the
 * model hides its image unless told to show it; the mapper builds it only when there is a chart).
 */
private fun SpacedImageModel(url: String, bleed: Boolean) = SpacedImageModel(url = url, visible = bleed)

/** The proposal button under the mapper's argument names (textData: its text). */
private fun Button(style: Button.ButtonStyle, textData: RichText, action: Placeholder) =
    Button(style = style, text = textData, action = action)

/** The marketing image's document path, the response's one image field. */
private val VeloKomfortMarketingDataResponse.documentPath: String get() = image
