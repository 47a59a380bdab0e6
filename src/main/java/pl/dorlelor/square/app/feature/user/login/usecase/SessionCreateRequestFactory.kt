/*
 * Builds the CreateSessionRequest for a profile login from the login parameters, the migration
 * mode and device details. It first derives the shared pieces: a password hash, the logins of
 * other stored profiles, the app language, QR process data and, on Android or Huawei, the device's
 * application list. It then chooses which pieces to send based on the login method and the
 * migration mode. Password logins send the hash as password. Biometric logins send it as
 * biometricPassword, unless a migration supplies a legacy profile signature, which is sent
 * instead.
 */
package pl.dorlelor.square.app.feature.user.login.usecase

import pl.dorlelor.square.app.common.util.computeHash
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.feature.activation.migration.MigrationMode
import pl.dorlelor.square.app.feature.activation.migration.ProfileSignature
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.rat.domain.RegisterApplicationListRequest
import pl.dorlelor.square.app.feature.session.domain.CreateSessionRequest
import pl.dorlelor.square.app.feature.user.login.LoginState
import pl.dorlelor.square.lib.translations.LanguageState

class SessionCreateRequestFactory(
    private val deviceInformation: DeviceInformation,
    private val mobileProfileRepository: MobileProfileDataSource,
) {
    /**
     * clearProfile is called on every build, before the method is checked, even when the chosen
     * branch then sends null localProfiles. Its result drops the profile being logged in and stays
     * null if clearProfile returns null.
     */
    suspend fun buildCreateSessionRequest(
        migrationMode: MigrationMode,
        params: ProfileLoginUseCaseParams,
    ): CreateSessionRequest {

        val (method, password) = params.method to params.password

        // Both variants are hashed the same way (SHA-256, hex); a null HashedPassword value
        // short-circuits to null.
        val hashedPassword = when (password) {
            is ProfileLoginUseCaseParams.Password.HashedPassword -> password.value?.computeHash()
            is ProfileLoginUseCaseParams.Password.PlainPassword -> password.value.computeHash()
        }

        // Logins of the other legacy profiles stored on the device
        val localProfiles = mobileProfileRepository.clearProfile()
            ?.filter { it.login != params.profile.login }
            ?.map { it.login }

        // Uppercases the current language code and looks for a Language entry with exactly that
        // code; for example, 'pl' becomes 'PL'. If no entry matches, the request's language is
        // null.
        val language = LanguageState.instance.language.code
            .uppercase()
            .let {
                CreateSessionRequest.Language.values().find { language -> language.code == it }
            }

        // A UUID identifier fills loginQrCode and a short QR code fills shortLoginQrCode, both in
        // the same LoginQrRequest type; without process data, null is sent.
        val processData = when (val processData = params.processData) {
            null -> null
            is LoginState.LoginIdentifier.UuidIdentifier -> CreateSessionRequest.ProcessData.LoginQrRequest(
                loginQrCode = processData.uuid,
            )

            is LoginState.LoginIdentifier.ShortQrCodeIdentifier -> CreateSessionRequest.ProcessData.LoginQrRequest(
                shortLoginQrCode = processData.code,
            )
        }

        // Only Android and Huawei devices send their application list, and every other platform
        // sends null. status is true when the list has entries, so an empty list is still sent,
        // with status false.
        val addNotification = if (arrayOf(
                DeviceInformation.Platform.ANDROID,
                DeviceInformation.Platform.HUAWEI
            ).contains(deviceInformation.platform)
        ) {
            val devices = deviceInformation.applications
            RegisterApplicationListRequest(
                list = devices,
                status = devices.isNotEmpty()
            )
        } else null


        // Neither this when nor the nested one has an else, so every Method and MigrationMode
        // entry must be handled here for the code to compile.
        return when (method) {
            // Password logins send the hash as password and pass localProfiles as computed.
            CreateSessionRequest.Method.PASSWORD -> {
                CreateSessionRequest(
                    method = method,
                    username = params.profile.login,
                    password = hashedPassword,
                    deviceType = deviceInformation.deviceType,
                    deviceName = deviceInformation.deviceName,
                    localProfiles = localProfiles,
                    processData = processData,
                    language = language,
                    addNotification = addNotification,
                )
            }

            CreateSessionRequest.Method.BIOMETRIC -> {
                when (migrationMode) {
                    // During a migration, a ProfileSignature.Result replaces the biometric hash
                    // with its legacy secret value and keeps localProfiles. Any other signature,
                    // including null, falls back to the hash with no localProfiles.
                    MigrationMode.MIGRATE_DEFAULT_PROFILE, MigrationMode.CHOOSE_PROFILE -> {
                        when (val profileSecret = params.legacyProfileSecret) {
                            is ProfileSignature.Result -> CreateSessionRequest(
                                method = method,
                                username = params.profile.login,
                                deviceType = deviceInformation.deviceType,
                                deviceName = deviceInformation.deviceName,
                                localProfiles = localProfiles,
                                legacyProfileSecret = profileSecret.value,
                                processData = processData,
                                language = language,
                                addNotification = addNotification,
                            )

                            else -> CreateSessionRequest(
                                method = method,
                                username = params.profile.login,
                                biometricPassword = hashedPassword,
                                deviceType = deviceInformation.deviceType,
                                deviceName = deviceInformation.deviceName,
                                localProfiles = null,
                                processData = processData,
                                language = language,
                                addNotification = addNotification,
                            )
                        }
                    }

                    // Without migration, a biometric login matches the fallback above: the hash as
                    // biometricPassword, no localProfiles and no legacy secret.
                    MigrationMode.NO_OPERATION -> CreateSessionRequest(
                        method = method,
                        username = params.profile.login,
                        biometricPassword = hashedPassword,
                        deviceType = deviceInformation.deviceType,
                        deviceName = deviceInformation.deviceName,
                        localProfiles = null,
                        processData = processData,
                        language = language,
                        addNotification = addNotification,
                    )
                }
            }
        }
    }
}
