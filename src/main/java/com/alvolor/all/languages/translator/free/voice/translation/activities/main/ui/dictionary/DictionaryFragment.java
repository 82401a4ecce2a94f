/*
 * Drives a dictionary lookup screen. After a short delay it binds the layout's views, starts two
 * text-to-speech engines and wires click handlers, then runs a search when the user presses the
 * keyboard's done action or the search button. searchWord clears the result lists, hides every
 * result section, shows a progress dialog and queues a network request built by UrlBuilder.
 * Setters such as setWord, setSynonym, setAntonym and setExample then fill single sections, and
 * showConnectionError shows the failure state. Speaker icons and tappable texts read a section
 * aloud: the phonetic text through indianTts, everything else through englishTts, whose onInit
 * installs the listener that re-enables icons disabled while speaking.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.t_2;
import androidx.recyclerview.widget.r0;

import com.alvolor.all.languages.translator.free.voice.translation.R;
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity;
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.NativeAdPair;

import helpers.AdHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import network.ApiClient;

import utils.UrlBuilder;

/**
 * Implements OnInitListener so englishTts reports its own start-up to onInit; indianTts is created
 * with an empty listener instead.
 */
public class DictionaryFragment extends t_2 implements TextToSpeech.OnInitListener {

    public TextView originText, definitionText,
            exampleTextView, errorText,
            wordTextView, phoneticTextView,
            antonymTextView2, synonymTextView,
            originTextView, definitionTextView,
            exampleTextView2, antonymTextView, titleTextView;
    /**
     * Created in the delayed setup in P. searchWord shows it and showConnectionError dismisses it,
     * so it is null until that setup has run.
     */
    public ProgressDialog progressDialog;
    public int speechRate = 7;
    public FrameLayout adContainer;
    @SuppressLint("StaticFieldLeak")
    public MainActivity mainActivity;
    public NativeAdPair nativeAdPair;

    /**
     * Raw lists emptied at the start of each searchWord call so entries from a previous query do
     * not carry over.
     */
    public ArrayList wordList = new ArrayList();
    public ArrayList synonymList = new ArrayList();
    public ArrayList antonymList = new ArrayList();
    public EditText searchInput;
    /**
     * wordText, synonymText and antonymText hold the last values accepted by setWord, setSynonym
     * and setAntonym, and the speaker handlers read these fields rather than the TextViews. A
     * setter that gets a missing value hides its section but leaves the old string here.
     */
    public String wordText;
    /**
     * Must be non-null before the phonetic handlers run, because they pass it straight to
     * stripBrackets, which calls replace on it.
     */
    public String phoneticText;
    public String synonymText;
    public String antonymText;

    public String exampleText;
    /**
     * Engine for all speech except the phonetic text; created in the delayed setup with this
     * fragment as its init listener.
     */
    public TextToSpeech englishTts;
    public RelativeLayout noResultLayout, wordLayout, antonymLayout, exampleLayout, originLayout, definitionLayout,
            antonymTextLayout, exampleTextLayout, definitionTextLayout, originTextLayout, synonymLayout, pronunciationLayout,
            wordResultLayout, phoneticLayout, phoneticAudioLayout, exampleAudioLayout, originAudioLayout, rootLayout,
            titleLayout, titleAudioLayout;
    public ImageView wordSpeakerIcon, phoneticSpeakerIcon, synonymSpeakerIcon, antonymSpeakerIcon,
            titleSpeakerIcon, definitionSpeakerIcon, exampleSpeakerIcon, originSpeakerIcon;

    public static final int DEFAULT_MODE = AudioManager.MODE_NORMAL;
    /**
     * Engine used only by speakIndian for the phonetic text; created alongside englishTts.
     */
    public TextToSpeech indianTts;
    /**
     * Constructed during field initialization with this fragment, before any view exists.
     */
    public AdHelper adHelper = new AdHelper(this);
    /**
     * Last query searched through the done action. Because it starts as "", pressing done on an
     * empty box does nothing, since "" equalsIgnoreCase "" is true.
     */
    public String currentQuery = "";
    /**
     * Set in E so that the setup posted by P returns without touching views or creating engines.
     */
    private boolean destroyed;

    @Override
    public final void B(@NonNull Context context) {
        super.B(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public final void E() {
        if (englishTts != null) {
            englishTts.stop();  // Stop any ongoing speech
            englishTts.shutdown();
        }
        if (indianTts != null) {
            indianTts.stop();  // Stop Indian English TTS
            indianTts.shutdown();
        }
        // Must be set here so that a setup still waiting in the Handler queue sees it and bails
        // out.
        destroyed = true;
        Z = true;
    }

    @Override
    public final void J() {
        stopSpeech();
        Z = true;
    }

    @Override
    public final void C(Bundle bundle) {
        super.C(bundle);
    }

    @Nullable
    @Override
    public final View D(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dictionary, container, false);
    }

    @Override
    public final void P(@NonNull View view) {
        new Handler().postDelayed(() -> {
            // Returns early if E ran in the meantime, so no engines are created that would never
            // be shut down.
            if (destroyed) return;
            progressDialog = new ProgressDialog(mainActivity);
            progressDialog.setMessage("Searching...");
            progressDialog.setCancelable(true);

            // Shuts down any engines left from an earlier call before replacing them, so repeated
            // setup does not leave old engine connections open.
            if (englishTts != null) englishTts.shutdown();
            if (indianTts != null) indianTts.shutdown();
            englishTts = new TextToSpeech(mainActivity, this);
            // The Indian-English engine gets an empty init listener. Its progress listener is
            // attached only from englishTts's onInit.
            indianTts = new TextToSpeech(mainActivity, status -> {});

            searchInput = view.findViewById(R.id.searchInput);
            wordTextView = view.findViewById(R.id.wordText);
            phoneticTextView = view.findViewById(R.id.phoneticText);
            antonymTextView2 = view.findViewById(R.id.antonymText);
            synonymTextView = view.findViewById(R.id.synonymText);
            originTextView = view.findViewById(R.id.originText);
            definitionTextView = view.findViewById(R.id.definitionText);
            exampleTextView = view.findViewById(R.id.exampleText);
            // These four lines make two field names refer to the same view: originText and
            // originTextView, definitionText and definitionTextView, antonymTextView and
            // antonymTextView2, exampleTextView2 and exampleTextView. Writing through either name
            // changes one widget.
            originText = originTextView;
            definitionText = definitionTextView;
            antonymTextView = antonymTextView2;
            exampleTextView2 = exampleTextView;
            titleTextView = view.findViewById(R.id.titleText);
            errorText = view.findViewById(R.id.errorText);

            wordSpeakerIcon = view.findViewById(R.id.wordSpeaker);
            phoneticSpeakerIcon = view.findViewById(R.id.phoneticSpeaker);
            antonymSpeakerIcon = view.findViewById(R.id.antonymSpeaker);
            synonymSpeakerIcon = view.findViewById(R.id.synonymSpeaker);
            originSpeakerIcon = view.findViewById(R.id.originSpeaker);
            exampleSpeakerIcon = view.findViewById(R.id.exampleSpeaker);
            definitionSpeakerIcon = view.findViewById(R.id.definitionSpeaker);
            titleSpeakerIcon = view.findViewById(R.id.titleSpeaker);
            titleAudioLayout = view.findViewById(R.id.titleAudio);

            noResultLayout = view.findViewById(R.id.noResultLayout);
            titleLayout = view.findViewById(R.id.titleLayout);
            wordResultLayout = view.findViewById(R.id.wordResultLayout);
            wordLayout = view.findViewById(R.id.wordLayout);
            phoneticLayout = view.findViewById(R.id.phoneticLayout);
            antonymLayout = view.findViewById(R.id.antonymLayout);
            synonymLayout = view.findViewById(R.id.synonymLayout);
            exampleAudioLayout = view.findViewById(R.id.exampleAudioLayout);
            pronunciationLayout = view.findViewById(R.id.pronunciationLayout);
            originLayout = view.findViewById(R.id.originLayout);
            definitionLayout = view.findViewById(R.id.definitionLayout);
            exampleLayout = view.findViewById(R.id.exampleLayout);
            phoneticAudioLayout = view.findViewById(R.id.phoneticAudioLayout);
            originAudioLayout = view.findViewById(R.id.originAudioLayout);
            antonymTextLayout = view.findViewById(R.id.antonymTextLayout);
            exampleTextLayout = view.findViewById(R.id.exampleTextLayout);
            definitionTextLayout = view.findViewById(R.id.definitionTextLayout);
            originTextLayout = view.findViewById(R.id.originTextLayout);
            rootLayout = view.findViewById(R.id.rootLayout);
            // Icon handlers reset the icons, disable the tapped icon until onDone re-enables it,
            // then speak. The text-view handlers do the same without disabling anything.
            wordSpeakerIcon.setOnClickListener(v -> {
                resetSpeakerIcons();
                v.setEnabled(false);
                // Passing "" as the gender selects the female en-GB voice in speakWithGender.
                speakWithGender(wordText, "");
            });
            wordTextView.setOnClickListener(v -> {
                resetSpeakerIcons();
                speakWithGender(wordText, "");
            });
            titleSpeakerIcon.setOnClickListener(v -> {
                resetSpeakerIcons();
                v.setEnabled(false);
                speakWithGender(wordText, "");
            });
            titleTextView.setOnClickListener(v -> {
                resetSpeakerIcons();
                speakWithGender(wordText, "");
            });

            definitionSpeakerIcon.setOnClickListener(v -> {
                resetSpeakerIcons();
                v.setEnabled(false);
                // Reads the current text of the definition view rather than a stored field, so
                // after hideResults it speaks "".
                speakWithGender(definitionText.getText().toString(), "");
            });

            exampleSpeakerIcon.setOnClickListener(v -> {
                resetSpeakerIcons();
                v.setEnabled(false);
                speakWithGender(exampleTextView.getText().toString(), "");
            });

            originSpeakerIcon.setOnClickListener(v -> {
                resetSpeakerIcons();
                v.setEnabled(false);
                speakWithGender(originText.getText().toString(), "");
            });
            originTextView.setOnClickListener(v -> {
                resetSpeakerIcons();
                speakWithGender(originText.getText().toString(), "");
            });

            // Phonetic text goes to the Indian-English engine with its brackets removed, e.g.
            // "[hello]" becomes "hello".
            phoneticTextView.setOnClickListener(v -> {
                resetSpeakerIcons();
                speakIndian(stripBrackets(phoneticText));
            });

            phoneticSpeakerIcon.setOnClickListener(v -> {
                resetSpeakerIcons();
                v.setEnabled(false);
                speakIndian(stripBrackets(phoneticText));
            });

            synonymSpeakerIcon.setOnClickListener(v -> {
                resetSpeakerIcons();
                v.setEnabled(false);
                speakWithGender(synonymText, "");
            });

            synonymTextView.setOnClickListener(v -> {
                resetSpeakerIcons();
                speakWithGender(synonymText, "");
            });

            antonymSpeakerIcon.setOnClickListener(v -> {
                resetSpeakerIcons();
                v.setEnabled(false);
                speakWithGender(antonymText, "");
            });

            antonymTextView2.setOnClickListener(v -> {
                resetSpeakerIcons();
                speakWithGender(antonymText, "");
            });

            // This is the same view the example icon reads, but this handler speaks the stored
            // exampleText, which setExample has already stripped of brackets.
            exampleTextView2.setOnClickListener(v -> {
                resetSpeakerIcons();
                speakWithGender(exampleText, "");
            });

            // Only the done action triggers a search. Returning true marks it handled; any other
            // action returns false so default handling still runs.
            searchInput.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (isActivityAlive()) {
                        hideKeyboard();
                        String query = searchInput.getText().toString().trim();
                        // Skips repeat searches, ignoring case and surrounding spaces. With
                        // currentQuery "Apple", typing " apple " trims to "apple", matches, and
                        // nothing is fetched.
                        if (!query.equalsIgnoreCase(currentQuery)) {
                            stopSpeech();  // Stop any ongoing speech before searching
                            currentQuery = query;
                            searchWord();
                        }
                    }
                    return true;
                }
                return false;
            });

            RelativeLayout back = view.findViewById(R.id.back);
            // Hides the keyboard and clears focus before going back, and forces the soft input
            // hidden so it does not reappear on the next screen.
            back.setOnClickListener(v -> {
                if (searchInput != null) {
                    InputMethodManager imm = (InputMethodManager) mainActivity
                            .getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    }
                    searchInput.clearFocus();
                }
                mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
               mainActivity.onBackPressed();
            });

            RelativeLayout search = view.findViewById(R.id.search);
            // Unlike the done action, this path neither compares with nor updates currentQuery, so
            // it searches again even for the same text. Speech is stopped before the activity
            // check.
            search.setOnClickListener(v -> {
                stopSpeech();
                if (isActivityAlive()) {
                    hideKeyboard();
                    searchWord();
                }
            });
        }, 700);
    }
    /**
     * Hides every result section and the no-result layout. It also empties the origin, definition,
     * example and antonym views, so icon handlers that read view text find nothing left from the
     * previous result.
     */
    public final void hideResults(){
        wordResultLayout.setVisibility(View.GONE);
        wordLayout.setVisibility(View.GONE);
        antonymLayout.setVisibility(View.GONE);
        definitionLayout.setVisibility(View.GONE);
        phoneticAudioLayout.setVisibility(View.GONE);
        exampleAudioLayout.setVisibility(View.GONE);
        originLayout.setVisibility(View.GONE);
        exampleLayout.setVisibility(View.GONE);
        antonymTextLayout.setVisibility(View.GONE);
        exampleTextLayout.setVisibility(View.GONE);
        definitionTextLayout.setVisibility(View.GONE);
        originTextLayout.setVisibility(View.GONE);
        synonymLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        pronunciationLayout.setVisibility(View.GONE);
        phoneticLayout.setVisibility(View.GONE);
        originAudioLayout.setVisibility(View.GONE);

        originText.setText("");
        definitionText.setText("");
        exampleTextView.setText("");
        antonymTextView.setText("");
    }
    /**
     * Needs the delayed setup in P to have run, because it touches searchInput, progressDialog and
     * the layouts directly. It reads the trimmed input again instead of using currentQuery.
     */
    public final void searchWord() {
        noResultLayout.setVisibility(View.GONE);
        String query = searchInput.getText().toString().trim();

        if (isActivityAlive()) {
            // Shown before the request is queued; showConnectionError is where it gets dismissed.
            progressDialog.show();
            antonymList.clear();
            synonymList.clear();
            wordList.clear();
            hideResults();
            String baseUrl = UrlBuilder.buildDictionaryUrl(query);
            // The request is queued asynchronously, so this method returns at once with the dialog
            // showing and all result sections hidden.
            ApiClient.fetch(baseUrl).enqueue(new r0(this, 1));
        }
    }

    /**
     * Sets six icons back to the blue speaker image. Each is null-checked because stopSpeech can
     * call this before the delayed setup binds them.
     */
    public final void resetSpeakerIcons() {
        if (wordSpeakerIcon != null)
            wordSpeakerIcon.setImageResource(R.drawable.ic_speaker_blue);
        if (phoneticSpeakerIcon != null)
            phoneticSpeakerIcon.setImageResource(R.drawable.ic_speaker_blue);
        if (titleSpeakerIcon != null)
            titleSpeakerIcon.setImageResource(R.drawable.ic_speaker_blue);
        if (definitionSpeakerIcon != null)
            definitionSpeakerIcon.setImageResource(R.drawable.ic_speaker_blue);
        if (originSpeakerIcon != null)
            originSpeakerIcon.setImageResource(R.drawable.ic_speaker_blue);
        if (exampleSpeakerIcon != null)
            exampleSpeakerIcon.setImageResource(R.drawable.ic_speaker_blue);

    }


    /**
     * Returns false at the first whitespace character; null and "" both return true. For example,
     * "ice cream" gives false and "ice" gives true.
     */
    public final boolean isSingleWord(String text) {
        boolean flag = true;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (Character.isWhitespace(text.charAt(i))) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * requireNonNull throws NullPointerException if the input method service is unavailable. The
     * soft input mode is also set to always hidden so the keyboard stays closed when the window
     * regains focus.
     */
    public final void hideKeyboard() {
        Object systemService = mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(systemService);
        InputMethodManager imm = (InputMethodManager) systemService;
        imm.hideSoftInputFromWindow(searchInput.getApplicationWindowToken(), 0);
        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    public final boolean isNetworkAvailable(Activity activity) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Selects a female en-IN voice before each call, then speaks with QUEUE_FLUSH, which drops
     * anything still queued on this engine. The "UniqueID" utterance id makes onDone re-enable
     * every icon.
     */
    public final void speakIndian(String str) {
        Set<String> set = new HashSet<>();
        set.add("female");
        Voice voice = new Voice("en-IN-language", new Locale("en", "IN"), 400, 200, true, set);
        indianTts.setVoice(voice);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("utteranceId", "UniqueID");
        indianTts.speak(str, TextToSpeech.QUEUE_FLUSH, hashMap);
    }

    /**
     * Stops an engine only if it is currently speaking, and always resets the icons. Null engines
     * are skipped, so it can run before the delayed setup.
     */
    public final void stopSpeech() {
        if (englishTts != null && englishTts.isSpeaking()) {
            englishTts.stop();
        }
        if (indianTts != null && indianTts.isSpeaking()) {
            indianTts.stop();
        }
        resetSpeakerIcons();
    }

    /**
     * Removes every square bracket wherever it appears, e.g. "[big, large]" becomes "big, large".
     * A null input throws NullPointerException.
     */
    public final String stripBrackets(String str) {
        return str.replace("[", "").replace("]", "");
    }

    /**
     * Treats null, "" and the literal text "null" as missing and hides the section. Otherwise it
     * stores the bracket-free word, which both the word and title speakers read.
     */
    public final void setWord(String wString) {
        if (wString != null && !wString.isEmpty() && !wString.equals("null")) {
            this.wordText = stripBrackets(wString);
            wordTextView.setText(wordText);
            wordLayout.setVisibility(View.VISIBLE);
        } else {
            wordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same missing-value rule as setWord, but stores the value unchanged, without
     * removing brackets. It shows or hides phoneticAudioLayout to match.
     */
    public final void setSynonym(String str) {
        if (str != null && !str.isEmpty() && !str.equals("null")) {
            this.synonymText = str;
            synonymTextView.setText(synonymText);
            phoneticAudioLayout.setVisibility(View.VISIBLE);

        } else {
            phoneticAudioLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same missing-value rule as setWord. The stripped text goes to the view that
     * antonymTextView also names.
     */
    public final void setAntonym(String str) {
        if (str != null && !str.isEmpty() && !str.equals("null")) {
            this.antonymText = stripBrackets(str);
            antonymTextView2.setText(antonymText);
            antonymLayout.setVisibility(View.VISIBLE);
        } else {
            antonymLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            englishTts.setSpeechRate(0.7f);
            englishTts.setPitch(1.0f);

            // Re-enable the matching speaker icon once an utterance finishes, on either engine
            UtteranceProgressListener listener = new UtteranceProgressListener() {

                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    // Progress callbacks arrive off the main thread, so icon updates are posted to
                    // the UI thread.
                    mainActivity.runOnUiThread(() -> {
                        switch (utteranceId) {

                            // Both speak methods use this id, so the end of any utterance
                            // re-enables all eight icons without changing their images.
                            case "UniqueID":
                                wordSpeakerIcon.setEnabled(true);
                                titleSpeakerIcon.setEnabled(true);
                                definitionSpeakerIcon.setEnabled(true);
                                originSpeakerIcon.setEnabled(true);
                                exampleSpeakerIcon.setEnabled(true);
                                synonymSpeakerIcon.setEnabled(true);
                                antonymSpeakerIcon.setEnabled(true);
                                phoneticSpeakerIcon.setEnabled(true);
                                break;
                            case "WORD_ID":
                                wordSpeakerIcon.setEnabled(true);
                                wordSpeakerIcon.setImageResource(R.drawable.ic_speaker_blue);
                                titleSpeakerIcon.setEnabled(true);
                                titleSpeakerIcon.setImageResource(R.drawable.ic_speaker_blue);
                                break;
                            case "DEFINITION_ID":
                                definitionSpeakerIcon.setEnabled(true);
                                definitionSpeakerIcon.setImageResource(R.drawable.ic_speaker_blue);
                                break;
                            case "ORIGIN_ID":
                                originSpeakerIcon.setEnabled(true);
                                originSpeakerIcon.setImageResource(R.drawable.ic_speaker_blue);
                                break;
                            case "EXAMPLE_ID":
                                exampleSpeakerIcon.setEnabled(true);
                                exampleSpeakerIcon.setImageResource(R.drawable.ic_speaker_blue);
                                break;
                            case "SYNONYM_ID":
                                synonymSpeakerIcon.setEnabled(true);
                                synonymSpeakerIcon.setImageResource(R.drawable.ic_speaker_blue);
                                break;
                            case "ANTONYM_ID":
                                antonymSpeakerIcon.setEnabled(true);
                                antonymSpeakerIcon.setImageResource(R.drawable.ic_speaker_blue);
                                break;
                            case "PHONETIC_ID":
                                phoneticSpeakerIcon.setEnabled(true);
                                phoneticSpeakerIcon.setImageResource(R.drawable.ic_speaker_blue);
                                break;
                        }
                    });
                }


                @Override
                public void onError(String utteranceId) {
                }
            };
            englishTts.setOnUtteranceProgressListener(listener);
            // indianTts shares the same listener, but it is attached only after englishTts starts
            // successfully.
            indianTts.setOnUtteranceProgressListener(listener);

            Locale locale = new Locale("en", "US");
            // setLanguage returns a status code. Missing data or an unsupported locale is only
            // logged, and no other locale is tried.
            int result = englishTts.setLanguage(locale);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    /**
     * Uses the same missing-value rule as setWord. The stripped text feeds both exampleTextView2
     * and the stored exampleText, and exampleAudioLayout is shown or hidden to match.
     */
    public final void setExample(String str) {
        if (str != null && !str.isEmpty() && !str.equals("null")) {
            this.exampleText = stripBrackets(str);
            exampleTextView2.setText(exampleText);
            exampleAudioLayout.setVisibility(View.VISIBLE);
        } else {
            exampleAudioLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing once the activity is finishing or destroyed. Otherwise it dismisses the
     * progress dialog if it is showing, then shows the root and no-result layouts with the
     * connection failure message. Each view is null-checked, so it can run before the delayed
     * setup binds them.
     */
    public final void showConnectionError() {
        if (!isActivityAlive()) return;

        Activity activity = mainActivity;
        Dialog dialog = progressDialog;

        // Dismiss dialog if not destroyed
        if (!activity.isDestroyed() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Show no result layout and error
        if (rootLayout != null)
            rootLayout.setVisibility(View.VISIBLE);

        if (noResultLayout != null)
            noResultLayout.setVisibility(View.VISIBLE);

        if (errorText != null) {
            errorText.setText(r().getString(R.string.connection_failed));
        }
    }

    /**
     * False when mainActivity is null, finishing or destroyed; callers skip searches and dialog
     * work in that case.
     */
    public final boolean isActivityAlive() {
        return mainActivity != null && !mainActivity.isFinishing() && !mainActivity.isDestroyed();
    }

    /**
     * Only the exact string "male" selects the male en-US voice. Anything else, including the ""
     * every handler here passes, selects the female en-GB voice, and a null gender throws
     * NullPointerException. The voice is set again before each speak, and QUEUE_FLUSH cuts off
     * anything still queued on englishTts.
     */
    public final void speakWithGender(String str, String gender) {
        if (gender.equals("male")) {
            Set<String> set = new HashSet<>();
            set.add("male");
            Voice voice = new Voice("en-us-x-sfg#male_3-local", new Locale("en", "US"), 400, 200, true, set);
            englishTts.setVoice(voice);
        } else {
            Set<String> set = new HashSet<>();
            set.add("female");
            // The Locale is en-GB, the region the voice name refers to.
            Voice voice = new Voice("en-gb-x-rjs#female_3-local", new Locale("en", "GB"), 400, 200, true, set);
            englishTts.setVoice(voice);
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("utteranceId", "UniqueID");
        englishTts.speak(str, TextToSpeech.QUEUE_FLUSH, hashMap);
    }

}
