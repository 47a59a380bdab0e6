package pl.dorlelor.square.ui.view.verification;

import androidx.camera.core.i2;
import androidx.camera.core.p0;

import kotlinx.coroutines.flow.c0;

import pl.dorlelor.square.app.feature.sylano.VerificationSettings;

/**
 * Camera operations for verification, from startCamera and isReady through to stop and the
 * identification result.
 */
public interface VerificationCamera {

    void startCamera();

    boolean isReady();

    i2 getImageCapture();

    c0 getFrames();

    p0 getImageAnalysis();

    void stop();

    VerificationSettings getIdentificationResult();

}
