/*
 * ActivationEvent carrying a raw activation code. normalizedCode hashes that code through
 * HashUtils on every call and returns null when the code is null.
 */
package pl.dorlelor.square.app.feature.activation;

import pl.dorlelor.square.app.common.util.HashUtils;

public final class ActivationCodeInput implements ActivationEvent {
    private final String code;

    public ActivationCodeInput(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    public final String normalizedCode() {
        String value = this.code;
        return value != null ? HashUtils.INSTANCE.computeHash(value) : null;
    }
}
