package pl.dorlelor.square.app.feature.history.presentation.details;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.common.util.TextNodeFactory;
import pl.dorlelor.square.app.feature.history.NationalIdentifierType;
import pl.dorlelor.square.app.feature.history.TransferTaxInfo;
import pl.dorlelor.square.app.widget.HeaderDetailsModel;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRowKt;
import pl.dorlelor.square.lib.translations.Translations;
import pl.dorlelor.square.lib.translations.transactionHistory.HistoryTranslations;

/**
 * Stateless mapper; use INSTANCE.
 */
public final class TransferTaxInfoMapper {
    public static final TransferTaxInfoMapper INSTANCE = new TransferTaxInfoMapper();

    private TransferTaxInfoMapper() {
    }

    /**
     * Returns null for null tax info, so no tax section is built.
     */
    public final HeaderDetailsModel toTaxInfoModel(TransferTaxInfo taxInfo) {
        HeaderDetailsModel tax;
        if (taxInfo != null) {
            // The identifier row combines the identifier type label with the identifier value. The
            // address row is built only when an address exists; otherwise null is passed in its
            // place. The other texts, test tag and spacing of each MultiTitleRow take their defaults.
            tax = new HeaderDetailsModel(Translations.TransactionHistoryTranslations.INSTANCE.getHistory().getDetails().getTaxPayer().getTitle(), CollectionsKt.listOfNotNull(MultiTitleRowKt.MultiTitleRow(Translations.TransactionHistoryTranslations.INSTANCE.getHistory().getDetails().getTaxPayer().getComplementaryIdentifier(), buildIdentifierRow(taxInfo.getIdentifierType(), taxInfo.getIdentifierValue())), MultiTitleRowKt.MultiTitleRow(Translations.TransactionHistoryTranslations.INSTANCE.getHistory().getDetails().getTaxPayer().getNameLabel(), TextNodeFactory.createText(taxInfo.getPayerName(), null, 1, null)), taxInfo.getPayerAddress() != null ? MultiTitleRowKt.MultiTitleRow(Translations.TransactionHistoryTranslations.INSTANCE.getHistory().getDetails().getTaxPayer().getAddress(), TextNodeFactory.createText(taxInfo.getPayerAddress(), null, 1, null)) : null));
        } else {
            tax = null;
        }

        return tax;
    }

    /**
     * The label comes from the translation key "identifier_type_" plus the enum value, so renaming
     * an enum constant changes the key. A null type gives "identifier_type_null".
     */
    private final RichText buildIdentifierRow(NationalIdentifierType identifierType, String value) {
        // The key is translated with no params.
        RichText identityRow = HistoryTranslations.Companion.translate(Translations.TransactionHistoryTranslations.INSTANCE.historyTranslations(), "identifier_type_" + identifierType);

        // The result keeps the translated label's test tag, and the value is appended after a single
        // space.
        return TextNodeFactory.INSTANCE.createPlainText(identityRow.getText() + " " + value, identityRow.getTestTag());
    }
}
