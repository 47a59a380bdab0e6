/*
 * Builds the AppInfo from which the update prompt and extra features are read. It fetches the
 * version status, and if that fetch or its cast fails it falls back to a placeholder response with
 * an UNKNOWN action. It then maps the required action to an UpdateType and copies links, products
 * and functionalities across. HARD always gives MANDATORY, while SOFT gives OPTIONAL only while
 * both counters from the update repository stay below the limits in the response.
 */
package pl.dorlelor.square.app.feature.application.update.usecase

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.application.update.domain.AppInfo
import pl.dorlelor.square.app.feature.application.update.domain.AppInfoResponse
import pl.dorlelor.square.app.feature.application.update.domain.SupportedVersionsResponse
import pl.dorlelor.square.app.feature.application.update.domain.UpdateType
import pl.dorlelor.square.app.feature.application.update.repository.UpdateRepository
import pl.dorlelor.square.app.feature.application.update.repository.UpdateStatusRepository

class AppUpdateStatusUseCase(
    private val supportedAppVersionsRepository: UpdateStatusRepository,
    private val optionalAppUpdateRepository: UpdateRepository
) : NoArgUseCase<AppInfo> {

    override suspend operator fun invoke(): AppInfo {
        val appInfo = try {
            supportedAppVersionsRepository.fetchStatus() as AppInfoResponse
        } catch (cause: Throwable) {
            SquareLogger.error(cause)
            AppInfoResponse(
                SupportedVersionsResponse(
                    newestVersion = "",
                    minimumSupportedVersion = "",
                    requiredAction = SupportedVersionsResponse.RequiredAction.UNKNOWN,
                    dailyNumberOfAllowedNotifications = 0,
                    maximumNumberOfAllowedNotifications = 0
                )
            )
        }

        val updateType = when (appInfo.version.requiredAction) {
            SupportedVersionsResponse.RequiredAction.HARD -> UpdateType.MANDATORY
            SupportedVersionsResponse.RequiredAction.SOFT ->
                computeUpdateType(response = appInfo.version)

            SupportedVersionsResponse.RequiredAction.NONE,
            SupportedVersionsResponse.RequiredAction.UNKNOWN -> UpdateType.NONE
        }
        return AppInfo(
            appUpdate = updateType,
            proposalLink = appInfo.links?.linkProposal,
            newCustomerProducts = appInfo.newCustomerProducts,
            functionalities = appInfo.functionalities ?: AppInfoResponse.Functionalities()
        )
    }

    /**
     * Calls checkForUpdate first and calls downloadUpdate only if that count is under the maximum.
     * Example: with maximum 3 and daily 1, a check count of 2 and a download count of 0 give
     * OPTIONAL. A download count of 1 gives NONE, and a check count of 3 gives NONE without
     * calling downloadUpdate.
     */
    private suspend fun computeUpdateType(response: SupportedVersionsResponse): UpdateType {
        val updateCheckCount = optionalAppUpdateRepository.checkForUpdate() as Int

        if (updateCheckCount >= response.maximumNumberOfAllowedNotifications) {
            return UpdateType.NONE
        }

        val updateDownloadCount = optionalAppUpdateRepository.downloadUpdate() as Int

        if (updateDownloadCount >= response.dailyNumberOfAllowedNotifications) {
            return UpdateType.NONE
        }

        return UpdateType.OPTIONAL
    }
}
