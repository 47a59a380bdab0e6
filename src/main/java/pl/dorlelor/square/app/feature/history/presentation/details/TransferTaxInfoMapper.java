package pl.dorlelor.square.app.feature.history.presentation.details;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.common.util.TextNodeFactory;
import pl.dorlelor.square.app.feature.history.NationalIdentifierType;
import pl.dorlelor.square.app.feature.history.TransferTaxInfo;
import pl.dorlelor.square.app.widget.HeaderDetailsModel;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow;
import pl.dorlelor.square.lib.translations.Translations;
import pl.dorlelor.square.lib.translations.transactionHistory.TransactionHistoryTranslationsKt;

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
            // The identifier row combines the identifier type label with the phone value. The bank
            // name row is built only when a bank name exists; otherwise null is passed in its
            // place. 252 is the mask 4+8+…+128, so arguments three to eight of each MultiTitleRow
            // take their defaults.
            tax = new HeaderDetailsModel(Translations.TransactionHistoryTranslations.INSTANCE.getTaxInfo().getTaxDetails().getLabels().getTitle(), CollectionsKt.listOfNotNull(new MultiTitleRow(Translations.TransactionHistoryTranslations.INSTANCE.getTaxInfo().getTaxDetails().getLabels().getIdentifierType(), buildIdentifierRow(taxInfo.getIdentifierType(), taxInfo.getPhone()), null, null, null, null, null, null, 252, null), new MultiTitleRow(Translations.TransactionHistoryTranslations.INSTANCE.getTaxInfo().getTaxDetails().getLabels().getEmail(), TextNodeFactory.createPlainText$default(taxInfo.getEmail(), null, 1, null), null, null, null, null, null, null, 252, null), taxInfo.getBankName() != null ? new MultiTitleRow(Translations.TransactionHistoryTranslations.INSTANCE.getTaxInfo().getTaxDetails().getLabels().getBankName(), TextNodeFactory.createPlainText$default(taxInfo.getBankName(), null, 1, null), null, null, null, null, null, null, 252, null) : null));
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
        // The mask 2 leaves the argument after the key at its default.
        RichText identityRow = TransactionHistoryTranslationsKt.translate$default(Translations.TransactionHistoryTranslations.INSTANCE.getHistoryTranslations(), "identifier_type_" + identifierType, null, 2, null);

        // The result keeps the translated label's style, and the value is appended after a single
        // space.
        return TextNodeFactory.createPlainText(identityRow.getItems() + " " + value, identityRow.getStyle());
    }
}
