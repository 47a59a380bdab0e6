/*
 * Declares how callers drive a verification camera: startCamera and stop, an isReady check, and
 * getters for its Preview, ImageAnalysis, SharedFlow of frames and VerificationSettings.
 */
package pl.dorlelor.square.ui.view.verification;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;

import kotlinx.coroutines.flow.SharedFlow;

import pl.dorlelor.square.app.feature.sylano.VerificationSettings;

public interface VerificationCamera {

    void startCamera();

    boolean isReady();

    Preview getImageCapture();

    SharedFlow getFrames();

    ImageAnalysis getImageAnalysis();

    void stop();

    VerificationSettings getIdentificationResult();

}
