package pl.dorlelor.square.app.feature.mobileprofile.repository

import pl.dorlelor.square.app.feature.activation.migration.LegacyAppProfile
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel

/**
 * Interfejs źródła danych dla profilu mobilnego.
 */
interface MobileProfileDataSource {

    /**
     * Metoda zwraca profil mobilny użytkownika.
     */
    suspend fun getProfileById(password: String)

    /**
     * Metoda pobiera profil bieżącego użytkownika.
     */
    suspend fun getCurrentProfile(): Any?

    /**
     * Metoda pobiera zaktualizowany profil bieżącego użytkownika.
     */
    suspend fun refreshProfile(): Boolean

    /**
     * This is a suspend call that clears the stored settings.
     */
    suspend fun getStoredSettings()

    suspend fun deleteProfile(): String?

    /**
     * Metoda zwraca status profilu mobilnego.
     */
    suspend fun getStatus(): MobileProfileModel?

    /**
     * Metoda zapisuje profil mobilny użytkownika.
     */
    suspend fun saveProfile(model: MobileProfileModel)

    suspend fun clearProfile(): List<LegacyAppProfile>?

}
