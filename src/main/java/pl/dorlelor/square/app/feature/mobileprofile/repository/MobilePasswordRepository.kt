package pl.dorlelor.square.app.feature.mobileprofile.repository

/** The mobile profile repository, as the login and migration name it for its password/biometric calls. */
typealias MobilePasswordRepository = MobileProfileRepository

/** The same repository as the biometry settings name it (its logout call). */
typealias PasswordSettingsRepository = MobileProfileRepository
