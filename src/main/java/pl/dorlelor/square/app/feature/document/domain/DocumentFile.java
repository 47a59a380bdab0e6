/*
 * A document file with a name and URL that is also a serializable label; DefaultImpls sends
 * display name lookup to the shared label helper.
 */
package pl.dorlelor.square.app.feature.document.domain;

import pl.dorlelor.square.app.common.domain.SerializableLabel;

public interface DocumentFile extends SerializableLabel {
    String getFileName();

    String getFileUrl();

    abstract class DefaultImpls {
        public static String getDisplayName(DocumentFile documentFile) {
            return SerializableLabel.LabelHelper.describe(documentFile);
        }
    }
}
