/*
 * Supplies a list of two certificate pins built once during class initialization. instance is the
 * only object, and getPins returns that same list on every call.
 */
package pl.dorlelor.square.lib.security;

import java.util.List;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.lib.network.CertificatePin;

public final class CertificatePins {
    public static final CertificatePins instance;
    private static final List<CertificatePin> pins;
    /**
     * Compile-time constant: code compiled against this class copies the value 8, so changing it
     * means recompiling those callers.
     */
    public static final int version = 8;
    public final List<CertificatePin> getPins() {
        return pins;
    }
    static {
        CertificatePins certificatePins = new CertificatePins();
        instance = certificatePins;
        // Both pins name the same host with different sha256 values and are listed primary first,
        // then backup.
        CertificatePin primaryPin = new CertificatePin("api.service.example", "sha256/qBn7mxPFEjZRFaaYKu8MW+cuvTweNoM624GW6ZwqLRc=");
        CertificatePin backupPin = new CertificatePin("api.service.example", "sha256/XnMNT3FkJ+jvgF8wKNb6py3N6UpLfMOH9SJIYAUjATE=");
        pins = CollectionsKt.listOf(primaryPin, backupPin);
    }
    private CertificatePins() {
    }
}
