/*
 * Logs a profile in by reading the current migration mode, having SessionCreateRequestFactory
 * build the session request, and sending that request through the session repository. Once the
 * session is created, it calls the profile data source. The value returned by deleteProfile then
 * replaces the token in the response.
 */
package pl.dorlelor.square.app.feature.user.login.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.activation.migration.MigrationMode
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse
import pl.dorlelor.square.app.feature.session.repository.SessionRepository

class LoginUseCase(
    private val publicSessionRepository: SessionRepository,
    private val checkMigrationUseCase: NoArgUseCase<MigrationMode>,
    private val sessionCreateRequestFactory: SessionCreateRequestFactory,
    private val mobileProfileRepository: MobileProfileDataSource,
) : ParamSuspendUseCase<ProfileLoginUseCaseParams, SessionCreateResponse> {

    override suspend fun execute(params: ProfileLoginUseCaseParams): SessionCreateResponse {
        val migrationMode = checkMigrationUseCase()
        val createSessionRequest = sessionCreateRequestFactory.buildCreateSessionRequest(
            migrationMode = migrationMode,
            params = params
        )
        val result = publicSessionRepository.createSession(createSessionRequest)
        // Runs only when the response carries a device certificate, and the returned value is not
        // used.
        result.deviceCertificate?.let { mobileProfileRepository.getProfileById(it) }

        // Called only after createSession returns, so if session creation throws, deleteProfile
        // never runs and no token is produced.
        val token = mobileProfileRepository.deleteProfile()
        return result.copy(token = token)
    }
}
