/*
 * Keeps two boolean flags in PreferenceStorage as text, under keys built with PatternBuilder. Each
 * key is always passed together with its own paired second argument. Two methods read a flag and
 * two write "false" to one of them.
 */
package pl.dorlelor.square.app.feature.start.repository

import pl.dorlelor.square.app.common.util.PatternBuilder
import pl.dorlelor.square.lib.storage.PreferenceStorage
import pl.dorlelor.square.lib.storage.loadEntry
import pl.dorlelor.square.lib.storage.saveEntry

class IntroFlagRepositoryImpl(
    private val secureStorage: PreferenceStorage,
) : StartDataSource {

    /**
     * Reads the KEY_INTRO_SHOWN entry. Text equal to "true" in any letter case gives true, any
     * other text gives false, and a null result gives true.
     */
    override suspend fun fetchStartData(): Boolean {
        val raw = secureStorage.loadEntry(KEY_INTRO_SHOWN, DEFAULT_INTRO_FLAGS)
        return raw?.toBoolean() ?: true
    }

    override suspend fun fetchStartInfo() {
        secureStorage.saveEntry(
            KEY_INTRO_PENDING,
            "false",
            DEFAULT_PENDING_FLAGS,
        )
    }

    /**
     * Writes "false" to the entry that fetchStartData reads, so later calls to fetchStartData
     * return false.
     */
    override suspend fun fetchStartSettings() {
        secureStorage.saveEntry(
            KEY_INTRO_SHOWN,
            "false",
            DEFAULT_INTRO_FLAGS,
        )
    }

    /**
     * Parses the same way as fetchStartData, but reads the KEY_INTRO_PENDING entry that
     * fetchStartInfo sets to "false".
     */
    override suspend fun fetchStartFlags(): Boolean {
        val raw = secureStorage.loadEntry(KEY_INTRO_PENDING, DEFAULT_PENDING_FLAGS)
        return raw?.toBoolean() ?: true
    }

    private companion object {
        val KEY_INTRO_SHOWN = PatternBuilder()
            .a().v().a().i().l().a()
            .b().l().e().S().f().u()
            .n().d().s().S().e().n()
            .c().o().u().r().a().g()
            .e().m().e().n().t().toString()
        val KEY_INTRO_PENDING = PatternBuilder()
            .a().v().a().i().l().a()
            .b().l().e().S().f().u()
            .n().d().s().S().e().n()
            .c().o().u().r().a().g()
            .e().m().e().n().t().S()
            .n().o().S().l().o().g()
            .i().n().toString()
        val DEFAULT_INTRO_FLAGS = PatternBuilder()
            .o0().q0().H().C().B().X()
            .f().s().d().L().Y().l0()
            .W().H().toString()
        val DEFAULT_PENDING_FLAGS = PatternBuilder()
            .B().f().o0().l0().l0().M()
            .f().s().o0().b0().O().P()
            .d().toString()
    }
}
