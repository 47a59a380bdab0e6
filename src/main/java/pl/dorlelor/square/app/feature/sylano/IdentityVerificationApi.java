/*
 * Starts a verification session by ID and token: plainly, with a document file, or with image
 * bytes. Each call reports to a Callback2 and returns a Cancellable.
 */
package pl.dorlelor.square.app.feature.sylano;

import pl.dorlelor.square.lib.Callback2;
import pl.dorlelor.square.lib.Cancellable;
import pl.dorlelor.square.app.widget.FilePath;

public interface IdentityVerificationApi {

    Cancellable startSession(String sessionId, String token, Callback2 callback);

    Cancellable startSessionWithDocument(String sessionId, String token, String documentType, FilePath filePath, Callback2 callback);

    Cancellable startSessionWithImage(String sessionId, String token, byte[] image, boolean autoRecognized, Callback2 callback);
}
