/*
 * Turns an available promotion edition into the terms section of the benefits details screen, or
 * into nothing when the edition is absent or its marketing is not optional. The map method builds
 * four parts in order. First comes an image header with the product name and edition number, then
 * a row that holds the rules as an ordered rich-text list. Last come a link button that opens the
 * terms of service and a primary button whose action depends on the edition's additional info.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.mapper;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.common.domain.StaticDocumentPath;
import pl.dorlelor.square.app.common.util.TextNodeFactory;
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsAction;
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsSections;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.feature.promotions.PromotionDetails;
import pl.dorlelor.square.app.parser.HtmlParser;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing;
import pl.dorlelor.square.app.widget.lists.button.Button;
import pl.dorlelor.square.app.widget.lists.header.ImageHeader;
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow;
import pl.dorlelor.square.lib.translations.Translations;

public final class BenefitsDetailsMapper {

    /**
     * Shared stateless instance, and the private constructor keeps it the only one.
     */
    public static final BenefitsDetailsMapper instance = new BenefitsDetailsMapper();

    public DetailsSections.TermsSection map(PromotionDetails.AvailableEdition editionDetails) {
        // Returns null rather than an empty section, so callers must accept a missing terms
        // section as a normal result.
        if (editionDetails == null || !editionDetails.isMarketingOptional()) return null;
        ImageHeader description = new ImageHeader(
                new ImageSource.DocumentImage(new StaticDocumentPath(editionDetails.getImagePath()), null, 2, null),
                TextNodeFactory.createText(editionDetails.getProductName(), null, 1, null),
                Translations.Benefits.INSTANCE.getTexts().getEditionNumberText(editionDetails.getEditionNumber()),
                null,
                null,
                24,
                null
        );
        Iterable<String> ruleTexts = editionDetails.getRules();
        // Sized to the rule count when the rules are a Collection and to 10 otherwise, and the
        // list grows as needed in both cases.
        ArrayList parsedRules = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ruleTexts, 10));
        for (String ruleText : ruleTexts) {
            // Each rule string is parsed as HTML and only its content is kept, in the same order
            // as the source rules. No rules gives an empty ordered list.
            parsedRules.add(HtmlParser.Companion.parse(HtmlParser.Companion, ruleText, null, false, 6, null).getContent());
        }
        RichText text = new RichText(
                new RichText.Segment.OrderedList(parsedRules),
                null,
                null,
                6,
                null
        );
        SecondaryTextRow rule = new SecondaryTextRow(text, null, false, null, 14, null);
        Button rulesButton = new Button(
                Button.ButtonStyle.Companion.linkInverted(),
                Translations.Benefits.INSTANCE.getTexts().getLinkText(),
                null,
                null,
                new DetailsAction.UriAction(editionDetails.getTermsOfServicePath()),
                ListItemSpacing.Companion.presetNoDividerLarge(),
                12,
                null
        );
        // When additionalInfo contains NO_MARKETING_AGREEMENT, accepting fires LoadingAction.
        // Otherwise it fires AvailableEditionAction, which carries this edition.
        Button acceptButton = new Button(
                Button.ButtonStyle.Companion.primaryInverted(),
                Translations.Benefits.INSTANCE.getTexts().getPrimaryText(),
                null,
                null,
                editionDetails.getAdditionalInfo().contains(PromotionDetails.AvailableEdition.AdditionalInfo.NO_MARKETING_AGREEMENT)
                        ? DetailsAction.LoadingAction.INSTANCE : new DetailsAction.AvailableEditionAction(editionDetails),
                null,
                44,
                null
        );
        return new DetailsSections.TermsSection(description, rule, rulesButton, acceptButton);
    }

    private BenefitsDetailsMapper() {}
}
