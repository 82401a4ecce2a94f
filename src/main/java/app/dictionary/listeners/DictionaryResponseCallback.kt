/*
 * Turns a dictionary lookup response into the dictionary fragment's result screen. It reads the
 * meanings of the first returned entry and pools their definitions, examples and synonyms into
 * lists obtained from the fragment. It then shows up to three definitions, three examples and four
 * synonyms. It also fills the part-of-speech and input-word labels and closes the fragment's
 * dialog. A missing body, no meanings, or a failed call each end in a message to the user instead.
 */
package app.dictionary.listeners

import app.util.hideView
import app.util.showView
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary.DictionaryAFragment
import com.alvolor.all.languages.translator.free.voice.translation.network.models.Definition
import com.alvolor.all.languages.translator.free.voice.translation.network.models.Dictionary
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment resolves the message strings and supplies the binding, the lists and the setters
 * that this callback fills.
 */
class DictionaryResponseCallback(
    private val fragment: DictionaryAFragment
) : Callback<List<Dictionary>> {

    override fun onResponse(call: Call<List<Dictionary>>, response: Response<List<Dictionary>>) {

        // A null body shows a message and returns before any view is touched.
        val dictionary = response.body() ?: run {
            DictionaryAFragment.showConnectionError(fragment, fragment.getString(2132017506))
            return
        }

        // Only the first entry's meanings are read; any further entries in the list are ignored.
        val meanings = dictionary.firstOrNull()?.meanings
        val binding = fragment.binding

        // The detail container is shown before the meanings check, so it stays visible even when
        // the no-meanings message follows.
        binding.detailContainer.showView()

        if (meanings.isNullOrEmpty()) {
            DictionaryAFragment.showConnectionError(fragment, fragment.getString(2132017506))
        } else {
            val sizeOfMeanings = meanings.size
            // These lists are appended to below and never cleared in this method.
            val mExample: MutableList<String> = fragment.wordItems
            val mDefinition: MutableList<String> = fragment.definitionItems
            val mSynonym: MutableList<String> = fragment.synonymItems
            // With several meanings, the last non-null part of speech wins; with one meaning it is
            // copied as is and may be null.
            var partOfSp: String? = ""

            // Definitions are pooled in meaning order. For example, a noun with two definitions
            // followed by a verb with one yields three definitions and the part of speech "verb".
            if (sizeOfMeanings > 1) {
                val definitions: MutableList<Definition> = mutableListOf()

                for (index in meanings.indices) {
                    if (meanings[index].partOfSpeech != null) {
                        partOfSp = meanings[index].partOfSpeech // getting part
                        // of speech
                    }
                    meanings[index].definitions?.let { definitions.addAll(it) }
                    meanings[index].synonyms?.let { mSynonym.addAll(it) }
                }

                // Entries with a null definition or a null example are skipped independently, so
                // an index in mDefinition need not match the same index in mExample.
                for (index in definitions.indices) {
                    if (definitions[index].definition != null)
                        mDefinition.add(definitions[index].definition!!)
                    if (definitions[index].example != null)
                        mExample.add(definitions[index].example!!)
                }
            } else if (sizeOfMeanings == 1) {
                partOfSp = meanings[0].partOfSpeech
                val definitions: MutableList<Definition> = mutableListOf()
                for (index in meanings.indices) {
                    meanings[index].definitions?.let { definitions.addAll(it) }
                    meanings[index].synonyms?.let { mSynonym.addAll(it) }
                }
                for (index in definitions.indices) {
                    if (definitions[index].definition != null)
                        mDefinition.add(definitions[index].definition!!)
                    if (definitions[index].example != null)
                        mExample.add(definitions[index].example!!)
                }
            }

            if (mDefinition.isNotEmpty()) {
                // Only the first three definitions are used. Only the third is passed through
                // cleanText, and it is shown only if it is non-empty and not the literal text
                // "null".
                if (mDefinition.size >= 3) {
                    fragment.setFirstDefinition(mDefinition[0])
                    fragment.setSecondDefinition(mDefinition[1])
                    val thirdDef = mDefinition[2]
                    if (thirdDef.isNotEmpty() && thirdDef != "null") {
                        fragment.thirdDefinition = with(fragment) { thirdDef.stripBrackets() }
                        binding.tvDefinitionThird.text = fragment.thirdDefinition
                        binding.layoutDefinitionThird.showView()
                    } else {
                        binding.layoutDefinitionThird.hideView()
                    }
                } else if (mDefinition.size >= 2) {
                    fragment.setFirstDefinition(mDefinition[0])
                    fragment.setSecondDefinition(mDefinition[1])
                } else if (mDefinition.size >= 1) {
                    fragment.setFirstDefinition(mDefinition[0])
                }
                // The definition section appears whenever at least one definition exists,
                // whichever branch above ran.
                binding.layoutWebDefinition.showView()
            }

            if (mExample.isNotEmpty()) {
                // Examples follow the same rule as definitions: at most three are used, and only
                // the third is cleaned and checked.
                if (mExample.size >= 3) {
                    fragment.setFirstExample(mExample[0])
                    fragment.setSecondExample(mExample[1])
                    val thirdExample = mExample[2]
                    if (thirdExample.isNotEmpty() && thirdExample != "null") {
                        fragment.thirdExample = with(fragment) { thirdExample.stripBrackets() }
                        binding.tvSentenceThird.text = fragment.thirdExample
                        binding.layoutSentenceThird.showView()
                    } else {
                        binding.layoutSentenceThird.hideView()
                    }
                } else if (mExample.size >= 2) {
                    fragment.setFirstExample(mExample[0])
                    fragment.setSecondExample(mExample[1])
                } else if (mExample.size >= 1) {
                    fragment.setFirstExample(mExample[0])
                }
                binding.layoutSentences.showView()
            }

            if (mSynonym.isNotEmpty()) {
                // Each synonym entry may hold several comma-separated words
                val finalSynonyms: MutableList<String> = mutableListOf()
                // Each entry is split on commas and trailing empty pieces are dropped, so
                // "big,large," becomes ["big", "large"]. Spaces are kept, so "a, b" becomes "a"
                // and " b".
                for (synoIndex in mSynonym.indices) {
                    finalSynonyms.addAll(
                        mSynonym[synoIndex].split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    )
                }

                // Synonym views are only shown, never hidden, here; with two synonyms, views three
                // and four keep whatever state they already had, and synonyms beyond four are
                // ignored.
                if (finalSynonyms.isNotEmpty()) {
                    binding.tvSynoOne.text = finalSynonyms[0]
                    binding.tvSynoOne.showView()

                    if (finalSynonyms.size > 1) {
                        binding.tvSynoTwo.text = finalSynonyms[1]
                        binding.tvSynoTwo.showView()
                    }
                    if (finalSynonyms.size > 2) {
                        binding.tvSynoThree.text = finalSynonyms[2]
                        binding.tvSynoThree.showView()
                    }
                    if (finalSynonyms.size > 3) {
                        binding.tvSynoFour.text = finalSynonyms[3]
                        binding.tvSynoFour.showView()
                    }

                    binding.layoutSynonyms.showView()
                }
            }

            binding.tvPartOfSpeech.text = partOfSp
            // The trim predicate removes spaces and control characters at both ends of the typed
            // word.
            binding.tvInputText.text = binding.searchEt.text.toString().trim { it <= ' ' }
            binding.layoutSpeakText.showView()

            // The dialog is dismissed only on this success path, and only while the activity is
            // alive and the dialog is showing.
            fragment.dismissProgress()
        }
    }

    /**
     * A network or conversion failure shows a different string resource from the empty-result
     * message.
     */
    override fun onFailure(call: Call<List<Dictionary>>, t: Throwable) {
        DictionaryAFragment.showConnectionError(fragment, fragment.getString(2132017975))
    }
}
