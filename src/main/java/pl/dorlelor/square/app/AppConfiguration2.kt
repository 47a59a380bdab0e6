/*
 * Holds the app's immutable configuration, which is built through ConfigurationBuilder. create
 * applies a caller lambda to a fresh builder, and build checks the required strings and groups the
 * network settings into Communication. The top-level isDebug and Communication.isDebug can differ,
 * because only the latter honours debugOverride.
 */
package pl.dorlelor.square.app

data class AppConfiguration2(val appVersion: String,
                             val environment: Environment,
                             val communication: Communication,
                             val isDebug: Boolean,
                             val isDemo: Boolean = false,
                             private val demoCreationTimestamp: String? = null) {

    /**
     * These are declared in the class body, so they are read from SystemInfo at construction and
     * left out of equals, hashCode and copy.
     */
    val osVersion: String = SystemInfo.osVersion
    val sdkVersion: String = SystemInfo.sdkVersion

    /**
     * Throws IllegalStateException unless isDemo is true, and NullPointerException if the
     * timestamp is null. The builder passes neither value, so configurations from create have
     * isDemo false.
     */
    fun getDemoCreationTimestamp(): String {
        check(isDemo) { "demoCreationTimestamp - Must not be used outside the demo scope!" }
        return demoCreationTimestamp!!
    }

    companion object {
        fun create(lambda: (ConfigurationBuilder) -> Unit): AppConfiguration2 {
            return ConfigurationBuilder().also(lambda).build()
        }
    }

    enum class Environment {
        SPRINT,
        TEST,
        RELEASE,
        RC,
        SANDBOX,
        MAINTENANCE,
        PRODUCTION,
        LOCALHOST
    }

    data class Communication(val apiUrl: String,
                             val apiSalt: String,
                             val clientHash: String,
                             val useMockServer: Boolean,
                             val frontendUrl: String,
                             val isDebug: Boolean,
                             val useRealTranslations: Boolean,
                             val isContextTypeEnabled: Boolean = false)

    class ConfigurationBuilder {
        private var debug = false

        var debugOverride: Boolean? = null
        var mockServer = false
        var appVersion: String = ""
        var environment = Environment.SPRINT
        var apiUrl: String = ""
        var apiSalt: String = ""
        var clientHash: String = ""
        var realTranslations: Boolean = true
        var frontendUrl: String = ""

        fun build(): AppConfiguration2 {
            // Each required string must be non-empty, or build throws IllegalArgumentException
            // with the matching message.
            require(appVersion.isNotEmpty()) { "Not found app version" }
            require(apiSalt.isNotEmpty()) { "Not found api salt" }
            require(apiUrl.isNotEmpty()) { "Not found api url" }
            require(clientHash.isNotEmpty()) { "Not found client hash" }

            // For example, debug false with debugOverride true gives Communication.isDebug true
            // but AppConfiguration2.isDebug false. With debugOverride null, both are false.
            val communication = Communication(apiUrl, apiSalt, clientHash, mockServer, frontendUrl, debugOverride
                ?: debug, realTranslations)
            return AppConfiguration2(appVersion, environment, communication, debug)
        }

        fun setDebug(debug: Boolean) {
            this.debug = debug
        }
    }

    override fun toString(): String {
        // Produces, for example, "Configuration [PRODUCTION]", with "[MOCKS]" appended when the
        // mock server is on.
        val sb = StringBuilder("Configuration ")
            .append("[$environment]")
        if (communication.useMockServer) {
            sb.append("[MOCKS]")
        }

        return sb.toString()
    }
}
