package pl.dorlelor.square.app.feature.mobileprofile.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel;

/**
 * Interfejs źródła danych dla profilu mobilnego.
 */
public interface MobileProfileDataSource {

    /**
     * Metoda zwraca profil mobilny użytkownika.
     */
    public Object getProfileById(String id, Continuation continuation);

    /**
     * Metoda pobiera profil bieżącego użytkownika.
     */
    public Object getCurrentProfile(Continuation continuation);

    /**
     * Metoda pobiera zaktualizowany profil bieżącego użytkownika.
     */
    public Object refreshProfile(Continuation continuation);

    /**
     * This is a suspend call. The Object result is the stored settings, or COROUTINE_SUSPENDED if
     * the call pauses and resumes the continuation later.
     */
    public Object getStoredSettings(Continuation continuation);

    public Object deleteProfile(Continuation continuation);

    /**
     * Metoda zwraca status profilu mobilnego.
     */
    public Object getStatus(Continuation continuation);

    /**
     * Metoda zapisuje profil mobilny użytkownika.
     */
    public Object saveProfile(MobileProfileModel mobileProfile, Continuation continuation);

    public Object clearProfile(Continuation continuation);

}
