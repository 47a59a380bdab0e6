/*
 * Photo transfer screen contract that yields a PhotoTransferState in one of two ways: by opening
 * with a reference string or by creating a transfer from a photo input placeholder. It also
 * exposes a rich-text header and the scan preview state.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.ScanWidgetState;

public interface PhotoTransferView extends LifecycleOwner {

    PhotoTransferState openWithReference(String reference);

    PhotoTransferState createPhotoTransfer(Placeholder transferPhotoInput);

    RichText getHeader();

    ScanWidgetState getPhotoPreview();
}
