package normelix.tv2u.com.karaoke2u.models.app_configuration;

import normelix.tv2u.com.karaoke2u.models.available_language.AvailableLanguages;

/**
 * One entry of the configuration's "SystemLanguages" list. It is the same language object as in the
 * available languages response (LangCode, LangName ...), so it reuses AvailableLanguages.
 */
public class SystemLanguage extends AvailableLanguages {
}
