/*
 * Collects app-wide helpers: fixed language and conversation-country catalogs, code-to-locale
 * mapping, a speech-support check, flag-image lookup by language name, premium-flag storage and a
 * network check. The catalogs are rebuilt as new lists on every call, so callers may mutate what
 * they get. The premium flag
 * lives in PrefsStore under a single "is_premium" key that isPremium reads and setPremium writes.
 * The toolbar header wiring (bindHeader, resetHeader) is in ToolbarMenuClickListener.kt, the
 * launcher for history entries (openFromHistory) in HistoryLauncher.kt.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.alvolor.all.languages.translator.free.voice.translation.R
import app.database.schema.SearchedHistoryEntity
import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationCountryModel
import com.alvolor.all.languages.translator.free.voice.translation.models.LanguageModel
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

/**
 * Reads the premium flag through getPrefs under the same "is_premium" key that setPremium writes,
 * so the two stay in step only as long as both keep that exact string.
 */
fun isPremium(context: Context): Boolean = context.getPrefs().getBoolean("is_premium")

/**
 * The same flag in the receiver form that other callers use.
 */
@JvmName("isPremiumOf")
fun Context.isPremium(): Boolean = isPremium(this)


/**
 * The argument is still built by the caller before this call, so string templates passed here cost
 * their formatting even though nothing uses the result.
 */
fun logDebug(msg: String) {
    // Logging is disabled; the message is ignored.
}


/**
 * Builds a fresh, unsorted list of language-plus-region entries in the order they are added.
 * Several entries share one short code in the first field (for example "ar" appears eight times),
 * so only the last field, the full tag such as "ar-SA", tells them apart. Some English names in
 * the second field carry a trailing space, such as "Albanian ", which is why setLanguageFlag trims
 * before comparing.
 */
fun getConversationCountries(): ArrayList<ConversationCountryModel> {
    val countries = ArrayList<ConversationCountryModel>()

    countries.add(ConversationCountryModel("af", "Afrikaans", "Afrikaans", "South Africa", "ZA", "af-ZA"))

    countries.add(ConversationCountryModel("sq", "Albanian ", "Albanian", "Albania", "AL", "sq-AL"))

    countries.add(ConversationCountryModel("am", "Amharic ", "\u12a0\u121b\u122d\u129b", "Ethiopia", "ET", "am-ET"))

    // Each Arabic entry keeps the same short code and names and changes only the country name, the
    // two-letter region and the tag, e.g. "ar-DZ" for Algeria.
    countries.add(ConversationCountryModel("ar", "Arabic ", "العربية", "Algeria", "DZ", "ar-DZ"))
    countries.add(ConversationCountryModel("ar", "Arabic ", "العربية", "Bahrain", "BH", "ar-BH"))
    countries.add(ConversationCountryModel("ar", "Arabic ", "العربية", "Egypt", "EG", "ar-EG"))
    countries.add(ConversationCountryModel("ar", "Arabic ", "العربية", "Iraq", "IQ", "ar-IQ"))
    countries.add(ConversationCountryModel("ar", "Arabic ", "العربية", "Israel", "IL", "ar-IL"))
    countries.add(ConversationCountryModel("ar", "Arabic ", "العربية", "Jordan", "JO", "ar-JO"))
    countries.add(ConversationCountryModel("ar", "Arabic ", "العربية", "Saudi Arabia", "SA", "ar-SA"))
    countries.add(ConversationCountryModel("ar", "Arabic ", "العربية", "Palestine", "PS", "ar-PS"))

    countries.add(ConversationCountryModel("hy", "Armenian ", "հայերեն", "Armenia", "AM", "hy-AM"))

    countries.add(ConversationCountryModel("az", "Azerbaijani ", "Azərbaycan", "Azerbaijan", "AZ", "az-AZ"))

    countries.add(ConversationCountryModel("eu", "Basque ", "Euskal", "Spain", "ES", "eu-ES"))

    countries.add(ConversationCountryModel("bn", "Bengali", "\u09be\u0982\u09b2\u09be", "Bangladesh", "BD", "bn-BD"))
    countries.add(ConversationCountryModel("bn", "Bengali", "\u09be\u0982\u09b2\u09be", "India", "IN", "bn-IN"))

    countries.add(ConversationCountryModel("bg", "Bulgarian", "Български", "Bulgaria", "BG", "bg-BG"))

    countries.add(ConversationCountryModel("ca", "Catalan", "Català", "Spain", "ES", "ca-ES"))

    // The Chinese entries share the short code "zh" and differ in the second field ("Chinese
    // Simplified" or "Chinese Traditional"); setLanguageFlag maps both of those names to the
    // single "Chinese" image.
    countries.add(ConversationCountryModel("zh", "Chinese Simplified", "简体中文", "China", "CN", "zh-CN"))

    countries.add(ConversationCountryModel("zh", "Chinese Traditional", "简体中文", "China", "CN", "zh-CN"))

    countries.add(ConversationCountryModel("zh", "Chinese Traditional", "简体中文", "Taiwan", "TW", "zh-TW"))

    countries.add(ConversationCountryModel("hr", "Croatian", "Hrvatski", "Croatia", "HR", "hr-HR"))

    countries.add(ConversationCountryModel("cs", "Czech", "Čeština", "Czech Republic", "CZ", "cs-CZ"))

    countries.add(ConversationCountryModel("da", "Danish", "Dansk", "Denmark", "DK", "da-DK"))

    countries.add(ConversationCountryModel("nl", "Dutch", "Nederlands", "Netherlands", "NL", "nl-NL"))

    // English is listed once per region; a lookup by short code "en" alone returns the first of
    // these four, Great Britain.
    countries.add(ConversationCountryModel("en", "English", "English", "Great Britain", "GB", "en-GB"))
    countries.add(ConversationCountryModel("en", "English", "English", "USA", "US", "en-US"))
    countries.add(ConversationCountryModel("en", "English", "English", "India", "IN", "en-IN"))
    countries.add(ConversationCountryModel("en", "English", "English", "Australia", "AU", "en-AU"))

    countries.add(ConversationCountryModel("et", "Estonian", "Eesti", "Estonian", "EE", "et-EE"))

    // The short code "tl" and the tag "fil-PH" use different language subtags; toLocale likewise
    // turns "tl" into a "fil" locale for the Philippines, so both paths agree on the language.
    countries.add(ConversationCountryModel("tl", "Filipino", "Pilipino", "Philippines", "PH", "fil-PH"))

    countries.add(ConversationCountryModel("fi", "Finnish", "Suomalainen", "Finland", "FI", "fi-FI"))

    countries.add(ConversationCountryModel("fr", "French", "Français", "France", "FR", "fr-FR"))
    countries.add(ConversationCountryModel("fr", "French", "Français", "Canada", "CA", "fr-CA"))

    countries.add(ConversationCountryModel("gl", "Galician", "Galego", "Spain", "ES", "gl-ES"))

    countries.add(ConversationCountryModel("de", "German", "Deutsch", "Germany", "DE", "de-DE"))

    countries.add(ConversationCountryModel("el", "Greek", "Ελληνικά", "Greece", "GR", "el-GR"))

    countries.add(ConversationCountryModel("gu", "Gujarati", "ગુજરાતી", "India", "IN", "gu-IN"))

    countries.add(ConversationCountryModel("he", "Hebrew", "עברית", "Israel", "IL", "he-IL"))

    countries.add(ConversationCountryModel("hi", "Hindi", "हिंदी", "India", "IN", "hi-IN"))

    countries.add(ConversationCountryModel("hu", "Hungarian", "Magyar", "Hungary", "HU", "hu-HU"))

    countries.add(ConversationCountryModel("is", "Icelandic", "Íslensku", "Iceland", "IS", "is-IS"))

    countries.add(ConversationCountryModel("id", "Indonesian", "Indonesia", "Indonesia", "ID", "id-ID"))

    countries.add(ConversationCountryModel("it", "Italian", "Italiano", "Italy", "IT", "it-IT"))
    countries.add(ConversationCountryModel("ja", "Japanese", "日本語", "Japan", "JP", "ja-JP"))

    countries.add(ConversationCountryModel("kn", "Kannada", "ಕನ್ನಡ", "India", "IN", "kn-IN"))

    countries.add(ConversationCountryModel("km", "Khmer", "\u1781\u1781\u17d2\u1798\u17c2\u179a\u17d4", "Cambodia", "TH", "km-KH"))

    countries.add(ConversationCountryModel("ko", "Korean", "한국어", "South Korea", "KR", "ko-KR"))

    countries.add(ConversationCountryModel("lo", "Lao", "ລາວ", "Laos", "TH", "lo-LA"))

    countries.add(ConversationCountryModel("lv", "Latvian", "Latviešu valoda", "Latvia", "LV", "lv-LV"))

    countries.add(ConversationCountryModel("lt", "Lithuanian", "Lietuvių", "Lithuania", "LT", "lt-LT"))

    countries.add(ConversationCountryModel("mk", "Macedonian", "Македонски", "Macedonia", "MK", "mk-MK"))

    countries.add(ConversationCountryModel("ms", "Malay", "Bahasa Melayu", "Malaysia", "MY", "ms-MY"))

    countries.add(ConversationCountryModel("ml", "Malayalam", "മലയാളം", "India", "IN", "ml-IN"))

    countries.add(ConversationCountryModel("mr", "Marathi", "मराठी", "India", "IN", "mr-IN"))

    countries.add(ConversationCountryModel("mn", "Mongolian", "Монгол", "Mongolia", "MN", "mn-MN"))

    countries.add(ConversationCountryModel("my", "Myanmar", "မြန်မာ", "Myanmar", "MM", "my-MM"))

    countries.add(ConversationCountryModel("ne", "Nepali", "नेपाली", "Nepal", "NP", "ne-NP"))

    countries.add(ConversationCountryModel("nb", "Norwegian", "Norsk", "Norway", "NO", "nb-NO"))

    countries.add(ConversationCountryModel("fa", "Persian", "فارسی", "Iran", "IR", "fa-IR"))

    countries.add(ConversationCountryModel("pl", "Polish", "Polski", "Poland", "PL", "pl-PL"))

    countries.add(ConversationCountryModel("pt", "Portuguese", "Português", "Brazil", "BR", "pt-BR"))
    countries.add(ConversationCountryModel("pt", "Portuguese", "Português", "Portugal", "PT", "pt-PT"))

    // Unlike the other tags, this one carries a script subtag between language and region, so code
    // that splits the tag on hyphens gets three parts here: "pa", "Guru", "IN".
    countries.add(ConversationCountryModel("pa", "Punjabi", "ਪੰਜਾਬੀ", "India", "IN", "pa-Guru-IN"))

    countries.add(ConversationCountryModel("ro", "Romanian", "Română", "Romania", "RO", "ro-RO"))

    countries.add(ConversationCountryModel("ru", "Russian", "Pусский", "Russia", "RU", "ru-RU"))

    countries.add(ConversationCountryModel("sr", "Serbian", "Српски", "Serbia", "RS", "sr-RS"))

    countries.add(ConversationCountryModel("sk", "Slovak", "Slovenský", "Slovakia", "SK", "sk-SK"))

    countries.add(ConversationCountryModel("sl", "Slovenian", "Slovenščina", "Slovenia", "SI", "sl-SI"))

    // Spanish has six regional entries; their order here is the order a caller sees, since this
    // list is never sorted.
    countries.add(ConversationCountryModel("es", "Spanish", "Español", "Argentina", "AR", "es-AR"))
    countries.add(ConversationCountryModel("es", "Spanish", "Español", "Colombia", "CO", "es-CO"))
    countries.add(ConversationCountryModel("es", "Spanish", "Español", "Mexico", "MX", "es-MX"))
    countries.add(ConversationCountryModel("es", "Spanish", "Español", "Spain", "ES", "es-ES"))
    countries.add(ConversationCountryModel("es", "Spanish", "Español", "USA", "US", "es-US"))
    countries.add(ConversationCountryModel("es", "Spanish", "Español", "Venezuela", "VE", "es-VE"))

    countries.add(ConversationCountryModel("su", "Sundanese", "Urang Sunda", "Indonesia", "ID", "su-ID"))

    countries.add(ConversationCountryModel("sw", "Swahili", "Kiswahili", "Tanzania", "CD", "sw-TZ"))

    countries.add(ConversationCountryModel("sv", "Swedish", "Svenska", "Sweden", "SE", "sv-SE"))

    countries.add(ConversationCountryModel("ta", "Tamil", "தமிழ்", "India", "IN", "ta-IN"))
    countries.add(ConversationCountryModel("ta", "Tamil", "தமிழ்", "Malaysia", "MY", "ta-MY"))
    countries.add(ConversationCountryModel("ta", "Tamil", "தமிழ்", "Sri Lanka", "LK", "ta-LK"))

    countries.add(ConversationCountryModel("te", "Telugu", "తెలుగు", "India", "IN", "te-IN"))

    countries.add(ConversationCountryModel("th", "Thai", "ไทย", "Thailand", "TH", "th-TH"))

    countries.add(ConversationCountryModel("tr", "Turkish", "Türk", "Turkey", "TR", "tr-TR"))

    countries.add(ConversationCountryModel("uk", "Ukrainian", "Українська", "Ukraine", "UA", "uk-UA"))

    countries.add(ConversationCountryModel("ur", "Urdu", "اردو", "India", "IN", "ur-IN"))
    countries.add(ConversationCountryModel("ur", "Urdu", "اردو", "Pakistan", "PK", "ur-PK"))

    countries.add(ConversationCountryModel("uz", "Uzbek", "O'zbek", "Uzbekistan", "UZ", "uz-UZ"))

    countries.add(ConversationCountryModel("vi", "Vietnamese", "Tiếng Việt", "Vietnam", "VN", "vi-VN"))

    countries.add(ConversationCountryModel("zu", "Zulu", "IsiZulu", "South Africa", "ZA", "zu-ZA"))


    // A new list is returned each time, so changes a caller makes to it do not reach later calls.
    return countries
}

/**
 * Builds one entry per language with its short code, English name, native name and a region-like
 * code, then sorts the list before returning it. The region field is mostly two letters but a few
 * entries use three-letter values such as "AAE" and "AAH".
 */
fun getLanguages(): ArrayList<LanguageModel> {
    val languages = ArrayList<LanguageModel>()

    // The English name is spelled "Afrikanns" here; setLanguageFlag turns "Afrikaans" into this
    // same spelling so that either form reaches the same flag branch.
    languages.add(LanguageModel("af", "Afrikanns", "Afrikaans", "ZA"))
    languages.add(LanguageModel("sq", "Albanian", "shqiptar", "AL"))
    languages.add(LanguageModel("am", "Amharic", "አማርኛ", "ET"))
    languages.add(LanguageModel("ar", "Arabic", "العربية", "SA"))
    languages.add(LanguageModel("hy", "Armenian", "հայերեն", "AM"))
    languages.add(LanguageModel("az", "Azerbaijani", "Azərbaycan", "AZ"))
    languages.add(LanguageModel("eu", "Basque", "Euskal", "ES"))
    languages.add(LanguageModel("be", "Belarusian", "Беларус", "BY"))
    languages.add(LanguageModel("bn", "Bengali", "বাংলা", "BD"))
    languages.add(LanguageModel("bs", "Bosnian", "bosanski", "BA"))
    languages.add(LanguageModel("bg", "Bulgarian", "Български", "BG"))
    languages.add(LanguageModel("ca", "Catalan", "Català", "ES"))
    languages.add(LanguageModel("ceb", "Cebuano", "Cebuano", "PH"))
    languages.add(LanguageModel("zh", "Chinese", "中文", "CN"))
    languages.add(LanguageModel("co", "Corsican", "Corsu", "FR"))
    languages.add(LanguageModel("hr", "Croatian", "Hrvatski", "HR"))
    languages.add(LanguageModel("cs", "Czech", "Čeština", "CZ"))
    languages.add(LanguageModel("da", "Danish", "Dansk", "DK"))
    languages.add(LanguageModel("nl", "Dutch", "Nederlands", "NL"))
    languages.add(LanguageModel("en", "English", "English", "US"))
    languages.add(LanguageModel("eo", "Esperanto", "Esperanto", "AAE"))
    languages.add(LanguageModel("et", "Estonian", "Eesti", "EE"))
    languages.add(LanguageModel("fi", "Finnish", "Suomi", "FI"))
    languages.add(LanguageModel("fr", "French", "Français", "FR"))
    languages.add(LanguageModel("fy", "Frisian", "Frysk", "DE"))
    // Filipino uses the short code "tl", the same code the conversation list and toLocale use for
    // it.
    languages.add(LanguageModel("tl", "Filipino", "Pilipino", "PH"))
    languages.add(LanguageModel("gl", "Galician", "Galego", "ES"))
    languages.add(LanguageModel("ka", "Georgian", "ქართული", "GE"))
    languages.add(LanguageModel("de", "German", "Deutsch", "DE"))
    languages.add(LanguageModel("el", "Greek", "Ελληνικά", "GR"))
    languages.add(LanguageModel("gu", "Gujarati", "ગુજરાતી", "IN"))
    languages.add(LanguageModel("ht", "Haitian Creole", "Haitian Creole Version", "HT"))
    languages.add(LanguageModel("ha", "Hausa", "Hausa", "NG"))
    languages.add(LanguageModel("haw", "Hawaiian", "ʻ .lelo Hawaiʻi", "AAH"))
    languages.add(LanguageModel("he", "Hebrew", "עברית", "IL"))
    languages.add(LanguageModel("hi", "Hindi", "हिंदी", "IN"))
    languages.add(LanguageModel("hmn", "Hmong", "Hmong", "CN"))
    languages.add(LanguageModel("hu", "Hungarian", "Magyar", "HU"))
    languages.add(LanguageModel("is", "Icelandic", "Íslensku", "IS"))
    languages.add(LanguageModel("ig", "Igbo", "Ndi Igbo", "NG"))
    languages.add(LanguageModel("id", "Indonesian", "Indonesia", "ID"))
    languages.add(LanguageModel("ga", "Irish", "Gaeilge", "IE"))
    languages.add(LanguageModel("it", "Italian", "Italiano", "IT"))
    languages.add(LanguageModel("ja", "Japanese", "日本語", "JP"))

    // Javanese uses the short code "jw", which toLocale passes straight to Locale through its
    // default branch.
    languages.add(LanguageModel("jw", "Javanese", "Basa jawa", "ID"))
    languages.add(LanguageModel("kn", "Kannada", "ಕನ್ನಡ", "IN"))
    languages.add(LanguageModel("kk", "Kazakh", "Қазақ", "KZ"))
    languages.add(LanguageModel("km", "Khmer", "\u1781\u1781\u17d2\u1798\u17c2\u179a\u17d4", "TH"))
    languages.add(LanguageModel("ko", "Korean", "한국어", "KR"))
    languages.add(LanguageModel("ku", "Kurdish", "Kurdî", "IQ"))
    languages.add(LanguageModel("ky", "Kyrgyz", "Кыргызча", "IQ"))
    languages.add(LanguageModel("lo", "Lao", "ລາວ", "TH"))
    languages.add(LanguageModel("la", "Latin", "Latine", "IT"))
    languages.add(LanguageModel("lv", "Latvian", "Latviešu valoda", "LV"))
    languages.add(LanguageModel("lt", "Lithuanian", "Lietuvių", "LT"))
    languages.add(LanguageModel("lb", "Luxembourgish", "Lëtzebuergesch", "LU"))
    languages.add(LanguageModel("mk", "Macedonian", "Македонски", "MK"))
    languages.add(LanguageModel("mg", "Malagasy", "Malagasy", "MG"))
    languages.add(LanguageModel("ms", "Malay", "Bahasa Melayu", "MY"))
    languages.add(LanguageModel("ml", "Malayalam", "മലയാളം", "IN"))
    languages.add(LanguageModel("mt", "Maltese", "Il-Malti", "MT"))
    languages.add(LanguageModel("mi", "Maori", "Maori", "NZ"))
    languages.add(LanguageModel("mr", "Marathi", "मराठी", "IN"))
    languages.add(LanguageModel("mn", "Mongolian", "Монгол", "MN"))
    languages.add(LanguageModel("my", "Myanmar", "မြန်မာ", "MM"))
    languages.add(LanguageModel("ne", "Nepali", "नेपाली", "NP"))
    languages.add(LanguageModel("nb", "Norwegian", "Norsk", "NO"))

    languages.add(LanguageModel("ny", "Nyanja", "Nyanja", "MW"))

    languages.add(LanguageModel("ps", "Pashto", "پښتو", "PK"))
    languages.add(LanguageModel("fa", "Persian", "فارسی", "IR"))
    languages.add(LanguageModel("pl", "Polish", "Polski", "PL"))
    languages.add(LanguageModel("pt", "Portuguese", "Português", "PT"))
    languages.add(LanguageModel("pa", "Punjabi", "ਪੰਜਾਬੀ", "IN"))
    languages.add(LanguageModel("ro", "Romanian", "Română", "RO"))
    languages.add(LanguageModel("ru", "Russian", "Pусский", "RU"))
    languages.add(LanguageModel("gd", "Scots Gaelic", "Gàidhlig na h-Alba", "GB"))
    languages.add(LanguageModel("sr", "Serbian", "Српски", "RS"))
    languages.add(LanguageModel("sn", "Shona", "Shona", "ZW"))
    languages.add(LanguageModel("sd", "Sindhi", "سنڌي", "PK"))
    languages.add(LanguageModel("sk", "Slovak", "Slovenský", "SK"))
    languages.add(LanguageModel("sl", "Slovenian", "Slovenščina", "SI"))
    languages.add(LanguageModel("so", "Somali", "Soomaali", "SO"))
    languages.add(LanguageModel("es", "Spanish", "Español", "ES"))
    languages.add(LanguageModel("su", "Sundanese", "Urang Sunda", "ID"))
    languages.add(LanguageModel("sw", "Swahili", "Kiswahili", "CD"))
    languages.add(LanguageModel("sv", "Swedish", "Svenska", "SE"))
    languages.add(LanguageModel("tg", "Tajik", "Точик", "TJ"))
    languages.add(LanguageModel("ta", "Tamil", "தமிழ்", "IN"))
    languages.add(LanguageModel("te", "Telugu", "తెలుగు", "IN"))
    languages.add(LanguageModel("th", "Thai", "ไทย", "TH"))
    languages.add(LanguageModel("tr", "Turkish", "Türk", "TR"))
    languages.add(LanguageModel("uk", "Ukrainian", "Українська", "UA"))
    languages.add(LanguageModel("ur", "Urdu", "اردو", "PK"))
    languages.add(LanguageModel("uz", "Uzbek", "O'zbek", "UZ"))
    languages.add(LanguageModel("vi", "Vietnamese", "Tiếng Việt", "VN"))
    languages.add(LanguageModel("cy", "Welsh", "Cymraeg", "GB"))
    languages.add(LanguageModel("xh", "Xhosa", "isiXhosa", "ZA"))
    languages.add(LanguageModel("yi", "Yiddish", "\u05d9\u05d9\u05d3\u05d9\u05e9", "DE"))
    languages.add(LanguageModel("yo", "Yoruba", "Yoruba", "NG"))
    languages.add(LanguageModel("zu", "Zulu", "IsiZulu", "ZA"))

    // The list is sorted in place with the project's LanguageNameComparator, so the order callers
    // see is the one that comparator defines, not the insertion order above; Collections.sort is
    // stable, so entries that compare equal keep their insertion order.
    Collections.sort(languages, LanguageNameComparator())

    return languages
}

/**
 * Keeps at most the first three characters. For example, "en-US" becomes "en-", "haw" stays "haw",
 * "fil-PH" becomes "fil" and "pa-Guru-IN" becomes "pa-". Strings of three characters or fewer,
 * including the empty string, come back unchanged.
 */
fun String.truncateCode(): String {
    return if (length > 3) {
        substring(0, 3)
    } else {
        this
    }
}

/**
 * Maps a short language code to a Locale: "en", "tl", "id", "ar", "ur" and "sq" get a separate
 * language and country, and "fr" and "zh" use the built-in France and China constants. Any other code, such as "de",
 * becomes a language-only Locale. A null lang matches no branch and reaches Locale(lang), whose
 * constructor throws NullPointerException on null.
 */
fun toLocale(lang: String?) = when (lang) {
    "en" -> Locale("en", "US")
    "fr" -> Locale.FRANCE
    "zh" -> Locale.CHINA
    "ar" -> Locale("ar", "SA")
    "tl" -> Locale("fil", "PH")
    "ur" -> Locale("ur", "PK")
    "sq" -> Locale("sq", "AL")
    "id" -> Locale("id", "ID")
    else -> {
        Locale(lang)
    }
}

/**
 * Reports whether an installed package is enabled. getPackageInfo serves only as an existence
 * check, because it throws NameNotFoundException for a package that is not installed; its
 * GET_ACTIVITIES result is discarded. The answer comes from the enabled field of the package's
 * ApplicationInfo.
 */
fun isPackageEnabled(packageName: String, activity: FragmentActivity): Boolean {
    val pm = activity.packageManager
    try {
        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        return pm.getApplicationInfo(packageName, 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        // A missing package is logged here and falls through to the false return, so "not
        // installed" and "installed but disabled" look the same to callers.
        e.printStackTrace()
    }
    return false
}

/**
 * Every call goes back to PrefsStore.getInstance with this context; isPremium and setPremium both
 * reach storage only through here.
 */
fun Context.getPrefs(): PrefsStore {
    return PrefsStore.getInstance(this)
}

/**
 * The same store in the argument form that most callers use.
 */
@JvmName("getPrefsOf")
fun getPrefs(context: Context): PrefsStore = context.getPrefs()

/**
 * Writes the flag under the key that isPremium reads; any other spelling of the key would be a
 * separate, unrelated setting.
 */
fun Context.setPremium(value: Boolean) {
    getPrefs().putBoolean("is_premium", value)
}

/**
 * Builds the request address for the dictionary API's English entries by appending the word
 * percent-encoded as a single path segment.
 */
fun getDictionaryUrl(word: String): String {
    return "${com.alvolor.all.languages.translator.free.voice.translation.network.RetrofitClient.DICTIONARY_HOST}/api/v2/entries/en/${Uri.encode(word)}"
}

/**
 * GONE both hides the view and frees its layout space, unlike INVISIBLE, so siblings in the parent
 * can shift into the gap.
 */
fun View.hideView() {
    this.visibility = View.GONE
}

/**
 * Restores both drawing and layout space for a view hidden with hideView.
 */
fun View.showView() {
    this.visibility = View.VISIBLE
}


/**
 * The duration is always LENGTH_LONG; callers cannot pick a shorter one.
 */
fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

/**
 * Works as a deny-list: it returns false only for the exact short codes written out below and true
 * for everything else, including unknown codes, the empty string and full tags. For example, "ka"
 * gives false, "en" gives true, and "en-US" or "fil" also give true because they match no listed
 * code exactly.
 */
fun isSpeechSupported(code: String): Boolean {
    return code != "am" && code != "hy" && code != "az" && code != "eu" && code != "be" && code != "ceb"  && code != "co"  && code != "eo"
            && code != "fy" && code != "gl" && code != "ka" && code != "ht" && code != "ha" && code != "haw" && code != "hmn" && code != "ig"
            && code != "ga" && code != "kk" && code != "ku" && code != "ky" && code != "lo" && code != "lb" && code != "mk" && code != "mg"
            && code != "mt" && code != "mi" && code != "mn" && code != "ny" && code != "ps" && code != "fa" && code != "gd" && code != "sn"
            && code != "sd" && code != "sl" && code != "so" && code != "tg" && code != "uz" && code != "xh" && code != "yi" && code != "yo" && code != "zu"
}

/**
 * Returns true only when the system reports an active network and that network says it is
 * connected; with no active network, activeNetworkInfo is null and the result is false.
 */
fun isNetworkConnected(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetworkInfo
    return activeNetwork != null && activeNetwork.isConnected
}

/**
 * Picks a flag drawable by exact, case-sensitive match on an English language name such as those
 * in getLanguages. The name is trimmed first, so "Albanian " from the conversation list still
 * matches. A blank name and any unmatched name both end on ic_no_language. Several names share one
 * image: gujrati serves Gujarati, Hindi, Kannada, Malayalam, Marathi, Punjabi, Tamil and Telugu;
 * sindhi serves Pashto, Sindhi and Urdu; hebrew serves Yiddish; afrikaans serves Xhosa.
 */
fun setLanguageFlag(
    langName: String,
    img: ImageView
) {
    var language = langName.trim()
    // A name that is empty after trimming returns here, before the alias mapping, so
    // whitespace-only input also gets the no-language image.
    if (language.isEmpty()) {
        img.setImageResource(R.drawable.ic_no_language)
        return
    }
    // Rewrites names into the spellings the branches below test for. "Igbo" becomes "Lgbo" because
    // the Igbo branch compares against "Lgbo", "Afrikaans" becomes "Afrikanns" to match the
    // getLanguages spelling, and both Chinese variants collapse to "Chinese". For example, "
    // Chinese Traditional " trims to "Chinese Traditional", maps to "Chinese" and ends on the
    // chinese drawable.
    language = when (language) {
        "Chinese Traditional" -> {
            "Chinese"
        }
        "Igbo" -> {
            "Lgbo"
        }
        "Afrikaans" -> {
            "Afrikanns"
        }
        "Chinese Simplified" -> {
            "Chinese"
        }
        else -> {
            language
        }
    }

    // Only the rewritten spelling reaches this branch, so passing either "Afrikanns" or
    // "Afrikaans" loads the afrikaans drawable.
    if (language == "Afrikanns") {
        img.setImageResource(R.drawable.afrikaans)
    } else if (language == "Albanian") {
        img.setImageResource(R.drawable.albanian)
    } else if (language == "Amharic") {
        img.setImageResource(R.drawable.amharic)
    } else if (language == "Arabic") {
        img.setImageResource(R.drawable.arabic)
    } else if (language == "Armenian") {
        img.setImageResource(R.drawable.armenian)
    } else if (language == "Azerbaijani") {
        img.setImageResource(R.drawable.azerbaijani)
    } else if (language == "Basque") {
        img.setImageResource(R.drawable.basque)
    } else if (language == "Belarusian") {
        img.setImageResource(R.drawable.belarusian)
    } else if (language == "Bengali") {
        img.setImageResource(R.drawable.bangla)
    } else if (language == "Bosnian") {
        img.setImageResource(R.drawable.bosnian)
    } else if (language == "Bulgarian") {
        img.setImageResource(R.drawable.bulgarian)
    } else if (language == "Catalan") {
        img.setImageResource(R.drawable.catalan)
    } else if (language == "Cebuano") {
        img.setImageResource(R.drawable.cebuano)
    } else if (language == "Chinese") {
        img.setImageResource(R.drawable.chinese)
    } else if (language == "Corsican") {
        img.setImageResource(R.drawable.corsican)
    } else if (language == "Croatian") {
        img.setImageResource(R.drawable.croatian)
    } else if (language == "Czech") {
        img.setImageResource(R.drawable.czech)
    } else if (language == "Danish") {
        img.setImageResource(R.drawable.danish)
    } else if (language == "Dutch") {
        img.setImageResource(R.drawable.dutch)
    } else if (language == "English") {
        img.setImageResource(R.drawable.english)
    } else if (language == "Esperanto") {
        img.setImageResource(R.drawable.esperanto)
    } else if (language == "Estonian") {
        img.setImageResource(R.drawable.estonian)
    } else if (language == "Filipino") {
        img.setImageResource(R.drawable.filipino)
    } else if (language == "Finnish") {
        img.setImageResource(R.drawable.finnish)
    } else if (language == "French") {
        img.setImageResource(R.drawable.french)
    } else if (language == "Frisian") {
        img.setImageResource(R.drawable.frisian)
    } else if (language == "Galician") {
        img.setImageResource(R.drawable.galician)
    } else if (language == "Georgian") {
        img.setImageResource(R.drawable.georgian)
    } else if (language == "German") {
        img.setImageResource(R.drawable.german)
    } else if (language == "Greek") {
        img.setImageResource(R.drawable.greek)
    } else if (language == "Gujarati") {
        img.setImageResource(R.drawable.gujrati)
    } else if (language == "Haitian Creole") {
        img.setImageResource(R.drawable.haitian_creole)
    } else if (language == "Hausa") {
        img.setImageResource(R.drawable.hausa)
    } else if (language == "Hawaiian") {
        img.setImageResource(R.drawable.hawaiian)
    } else if (language == "Hebrew") {
        img.setImageResource(R.drawable.hebrew)
    } else if (language == "Hindi") {
        img.setImageResource(R.drawable.gujrati)
    } else if (language == "Hmong") {
        img.setImageResource(R.drawable.hmong)
    } else if (language == "Hungarian") {
        img.setImageResource(R.drawable.hungarian)
    } else if (language == "Icelandic") {
        img.setImageResource(R.drawable.icelandic)
    } else if (language == "Lgbo") {
        img.setImageResource(R.drawable.igbo)
    } else if (language == "Indonesian") {
        img.setImageResource(R.drawable.indonesia)
    } else if (language == "Irish") {
        img.setImageResource(R.drawable.irish)
    } else if (language == "Italian") {
        img.setImageResource(R.drawable.italian)
    } else if (language == "Japanese") {
        img.setImageResource(R.drawable.japanese)
    } else if (language == "Javanese") {
        img.setImageResource(R.drawable.indonesia)
    } else if (language == "Kannada") {
        img.setImageResource(R.drawable.gujrati)
    } else if (language == "Kazakh") {
        img.setImageResource(R.drawable.kazakh)
    } else if (language == "Khmer") {
        img.setImageResource(R.drawable.khmer)
    } else if (language == "Korean") {
        img.setImageResource(R.drawable.korean)
    } else if (language == "Kurdish") {
        img.setImageResource(R.drawable.kurdish)
    } else if (language == "Kyrgyz") {
        img.setImageResource(R.drawable.kyrgyz)
    } else if (language == "Latin") {
        img.setImageResource(R.drawable.latin)
    } else if (language == "Latvian") {
        img.setImageResource(R.drawable.latvian)
    } else if (language == "Lithuanian") {
        img.setImageResource(R.drawable.lithuanian)
    } else if (language == "Luxembourgish") {
        img.setImageResource(R.drawable.luxembourgish)
    } else if (language == "Macedonian") {
        img.setImageResource(R.drawable.macedonian)
    } else if (language == "Malagasy") {
        img.setImageResource(R.drawable.malagasy)
    } else if (language == "Malay") {
        img.setImageResource(R.drawable.malaysia)
    } else if (language == "Malayalam") {
        img.setImageResource(R.drawable.gujrati)
    } else if (language == "Maltese") {
        img.setImageResource(R.drawable.maltese)
    } else if (language == "Marathi") {
        img.setImageResource(R.drawable.gujrati)
    } else if (language == "Mongolian") {
        img.setImageResource(R.drawable.mongolian)
    } else if (language == "Myanmar") {
        img.setImageResource(R.drawable.myanmar)
    } else if (language == "Nepali") {
        img.setImageResource(R.drawable.nepali)
    } else if (language == "Norwegian") {
        img.setImageResource(R.drawable.norwegian)
    } else if (language == "Pashto") {
        img.setImageResource(R.drawable.sindhi)
    } else if (language == "Persian") {
        img.setImageResource(R.drawable.persian)
    } else if (language == "Polish") {
        img.setImageResource(R.drawable.polish)
    } else if (language == "Portuguese") {
        img.setImageResource(R.drawable.portuguese)
    } else if (language == "Punjabi") {
        img.setImageResource(R.drawable.gujrati)
    } else if (language == "Romanian") {
        img.setImageResource(R.drawable.romanian)
    } else if (language == "Russian") {
        img.setImageResource(R.drawable.russian)
    } else if (language == "Scots Gaelic") {
        img.setImageResource(R.drawable.scots_gaelic)
    } else if (language == "Serbian") {
        img.setImageResource(R.drawable.serbian)
    } else if (language == "Shona") {
        img.setImageResource(R.drawable.shona)
    } else if (language == "Sindhi") {
        img.setImageResource(R.drawable.sindhi)
    } else if (language == "Slovak") {
        img.setImageResource(R.drawable.slovak)
    } else if (language == "Slovenian") {
        img.setImageResource(R.drawable.slovenian)
    } else if (language == "Somali") {
        img.setImageResource(R.drawable.somali)
    } else if (language == "Spanish") {
        img.setImageResource(R.drawable.spanish)
    } else if (language == "Sundanese") {
        img.setImageResource(R.drawable.sundanese)
    } else if (language == "Swahili") {
        img.setImageResource(R.drawable.swahili)
    } else if (language == "Swedish") {
        img.setImageResource(R.drawable.swedish)
    } else if (language == "Tajik") {
        img.setImageResource(R.drawable.tajik)
    } else if (language == "Tamil") {
        img.setImageResource(R.drawable.gujrati)
    } else if (language == "Telugu") {
        img.setImageResource(R.drawable.gujrati)
    } else if (language == "Thai") {
        img.setImageResource(R.drawable.thai)
    } else if (language == "Turkish") {
        img.setImageResource(R.drawable.turkish)
    } else if (language == "Ukrainian") {
        img.setImageResource(R.drawable.ukrainian)
    } else if (language == "Urdu") {
        img.setImageResource(R.drawable.sindhi)
    } else if (language == "Vietnamese") {
        img.setImageResource(R.drawable.vietnamese)
    } else if (language == "Welsh") {
        img.setImageResource(R.drawable.welsh)
    } else if (language == "Xhosa") {
        img.setImageResource(R.drawable.afrikaans)
    } else if (language == "Yiddish") {
        img.setImageResource(R.drawable.hebrew)
    } else if (language == "Yoruba") {
        img.setImageResource(R.drawable.yoruba)
    } else {
        // Any name not listed, such as a native name like "Deutsch", falls through to the generic
        // no-language image.
        img.setImageResource(R.drawable.ic_no_language)
    }
}
