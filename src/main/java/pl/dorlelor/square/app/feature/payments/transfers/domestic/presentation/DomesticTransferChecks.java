/*
 * Null-safe check that is true only when both the model and its photo transfer are non-null.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation;

public abstract class DomesticTransferChecks {
    public static final boolean hasSelectedDate(DomesticTransferEntryModel itemView) {
        return itemView != null ? itemView.getPhotoTransfer() != null : false;
    }
}
