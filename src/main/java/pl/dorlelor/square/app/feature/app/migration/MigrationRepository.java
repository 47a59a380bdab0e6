/*
 * Declares three migrations, each reporting through a Callback2 and returning a Cancellable
 * handle; only migrateBiometric takes extra input, a salt and a BiometricAuthMode.
 */
package pl.dorlelor.square.app.feature.app.migration;

import pl.dorlelor.square.app.feature.biometric.domain.BiometricAuthMode;
import pl.dorlelor.square.lib.Callback2;
import pl.dorlelor.square.lib.Cancellable;

public interface MigrationRepository {
  Cancellable migrateSettings(Callback2 callback);
  Cancellable migrateBiometric(String salt, BiometricAuthMode mode, Callback2 callback);
  Cancellable migrateLegacy(Callback2 callback);
}
