/*
 * Keeps the current TranslationRepository in a MutableStateFlow that starts as null. getRepository
 * casts the current value, so it returns null until setRepository is first called. Each later
 * setRepository replaces the previous repository.
 */
package pl.dorlelor.square.lib.translations;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LanguageRepositoryHolder {
    public static final LanguageRepositoryHolder instance = new LanguageRepositoryHolder();

    public static final int stableVersion = 8;

    private static final MutableStateFlow repositoryFlow = StateFlowKt.MutableStateFlow((Object)null);

    private LanguageRepositoryHolder() {
    }

    public final TranslationRepository getRepository() {
        return (TranslationRepository)repositoryFlow.getValue();
    }

    public final void setRepository(TranslationRepository repo) {
        repositoryFlow.setValue(repo);
    }
}
