/*
 * One entry of the app-language lists: the name shown in the row and the locale code that is
 * stored as "selected_language" when the row is picked.
 */
package app.languages

data class Language(val name: String, val code: String)
