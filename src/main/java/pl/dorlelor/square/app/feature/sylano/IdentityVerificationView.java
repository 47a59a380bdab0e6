/*
 * Contract for the verification screen as an amount presentation. It maps placeholders, captured
 * images with their auto-recognition flag, and selected documents to actions, and exposes the
 * title, help content, camera snackbar and settings.
 */
package pl.dorlelor.square.app.feature.sylano;

import pl.dorlelor.square.app.common.presentation.AmountPresentation;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.ScanWidgetState;
import pl.dorlelor.square.app.widget.SnackbarModel;
import pl.dorlelor.square.app.widget.FilePath;

public interface IdentityVerificationView extends AmountPresentation {
    SylanoAction toVerificationModel(Placeholder placeholder);

    SylanoAction onImageCaptured(byte[] photoTaken, boolean isAutoRecognize);

    SylanoAction onDocumentTypeSelected(FilePath documentName);

    RichText getTitle();

    ScanWidgetState getHelpContent();

    SnackbarModel getCameraState();

    VerificationSettings getSettings();
}
