/*
 * Enumerates the transfer kinds; unlike the sibling enums it carries no placeholder ID.
 */
package pl.dorlelor.square.app.feature.history;

public enum TransferType {
    TRANSFER,
    OWN_TRANSFER,
    TAX_TRANSFER,
    FOREIGN_TRANSFER,
    SMS_TRANSFER,
    BLIK_P2P,
    EMAIL_TRANSFER,
    BLIK_P2PR,
    VAT_TRANSFER,
    VAT_OWN_TRANSFER,
    PHOTO_TRANSFER,
    PAYOUT,
    PREPAID_TRANSFER
}
