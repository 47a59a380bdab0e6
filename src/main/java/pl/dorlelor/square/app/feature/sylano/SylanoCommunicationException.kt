package pl.dorlelor.square.app.feature.sylano

/**
 * A failed call to the verification service, carrying the service's error report.
 */
class SylanoCommunicationException(val response: SylanoErrorsResponse) : Exception(response.errorDetail)
