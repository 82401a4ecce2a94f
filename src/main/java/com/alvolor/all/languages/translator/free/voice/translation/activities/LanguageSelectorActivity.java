/*
 * Lets the user pick a source or target translation language from a list and hands the choice back
 * to the calling screen as a result. onCreate reads which side is being chosen from the "from"
 * extra, fills a RecyclerView through the adapter, and registers this activity as the adapter's
 * LanguageSelectorInterface so the adapter can call back into it. A text-to-speech engine is
 * created in onResume and shut down in onPause. onSpeakClicked and the utterance callbacks share
 * isSpeaking, speakingPosition and selectedPosition to toggle the highlight on the row being
 * spoken. A pick is saved to SharedPrefs, sent back with setResult, and the activity finishes.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.alvolor.all.languages.translator.free.voice.translation.R;
import com.alvolor.all.languages.translator.free.voice.translation.models.LanguageModel;

import j.h.b.b;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.ads.nativead.AdPlacement;
import app.ads.nativead.NativeAdLoader;
import com.alvolor.all.languages.translator.free.voice.translation.adapters.LanguageAdapter;
import com.alvolor.all.languages.translator.free.voice.translation.interfaces.LanguageSelectorInterface;
import com.alvolor.all.languages.translator.free.voice.translation.ui.BaseActivity;
import com.alvolor.all.languages.translator.free.voice.translation.ui.LanguageNativeAdListener;
import com.alvolor.all.languages.translator.free.voice.translation.ui.LanguageSearchQueryListener;
import com.alvolor.all.languages.translator.free.voice.translation.ui.LanguageSearchViewListener;
import com.alvolor.all.languages.translator.free.voice.translation.utils.LanguageUtils;
import com.alvolor.all.languages.translator.free.voice.translation.utils.SharedPrefs;

import l.f.b.c;

public final class LanguageSelectorActivity extends BaseActivity implements LanguageSelectorInterface, TextToSpeech.OnInitListener {

    public static final int DEFAULT_CODE = 0;

    /**
     * Result code passed to setResult when a language is picked. The constructor fixes it at 3,
     * which is not RESULT_OK (-1).
     */
    public final int resultCode;

    public LanguageAdapter languageAdapter;

    /**
     * True from an utterance's start callback until its done or error callback, or until
     * onSpeakClicked or onPause clears it. It decides whether a speaker tap stops speech or starts
     * it.
     */
    public boolean isSpeaking;

    public TextToSpeech textToSpeech;

    public Locale locale;

    public String langName;

    public String langCode;

    public String flagCode;

    /**
     * Filled once in onCreate from LanguageUtils. speakingPosition indexes into it to flag the row
     * being spoken.
     */
    public List<? extends LanguageModel> langList;

    /**
     * Read from the "from" extra of the launching intent. "from_source" and "from_target" are the
     * values the code acts on: they choose the toolbar title and which SharedPrefs keys a pick
     * writes.
     */
    public String origin;

    /**
     * Assigned together with speakingPosition every time speech starts, so both hold the same
     * index. speakingPosition picks the list item to flag, and selectedPosition is the value
     * handed to the adapter.
     */
    public int selectedPosition;

    public int speakingPosition;

    public HashMap viewCache;

    public LanguageSelectorActivity() {
        this.resultCode = 3;
    }

    /**
     * Static accessor that returns the list, and never returns normally when onCreate has not
     * filled it yet.
     */
    public static final List getLangList(LanguageSelectorActivity activity) {
        List list = activity.langList;
        if (list != null) {
            return list;
        }
        c.h("langList");
        throw null;
    }

    /**
     * Creates the cache on first use. A miss calls findViewById and stores the result even when it
     * is null, so a view absent from the layout is looked up again on every call. A found view is
     * reused, for example search_view, which is fetched many times below.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Maps the language code to a Locale, sets it on the engine, then speaks the text with queue
     * mode 0 (QUEUE_FLUSH), which drops anything still queued. Some codes get a region: "tl"
     * becomes Locale("fil","PH") and "ur" becomes Locale("ur","PK"). Any code not listed becomes a
     * language-only Locale, so "de" gives Locale("de"). The setLanguage result is not checked, and
     * each engine call is skipped when the engine is null.
     */
    public final void speak(String text, String languageCode) {
        switch (languageCode) {
            case "en":
                Locale englishLocale = new Locale("en", "US");
                this.locale = englishLocale;
                if (this.textToSpeech != null) {
                    this.textToSpeech.setLanguage(englishLocale);
                }
                break;
            case "fr":
                if (this.textToSpeech != null) {
                    this.textToSpeech.setLanguage(Locale.FRANCE);
                }
                break;
            case "id":
                Locale indonesianLocale = new Locale("id", "ID");
                this.locale = indonesianLocale;
                if (this.textToSpeech != null) {
                    this.textToSpeech.setLanguage(indonesianLocale);
                }
                break;
            case "sq":
                Locale albanianLocale = new Locale("sq", "AL");
                this.locale = albanianLocale;
                if (this.textToSpeech != null) {
                    this.textToSpeech.setLanguage(albanianLocale);
                }
                break;
            case "tl":
                Locale filipinoLocale = new Locale("fil", "PH");
                this.locale = filipinoLocale;
                if (this.textToSpeech != null) {
                    this.textToSpeech.setLanguage(filipinoLocale);
                }
                break;
            case "ur":
                Locale urduLocale = new Locale("ur", "PK");
                this.locale = urduLocale;
                if (this.textToSpeech != null) {
                    this.textToSpeech.setLanguage(urduLocale);
                }
                break;
            case "zh":
                if (this.textToSpeech != null) {
                    this.textToSpeech.setLanguage(Locale.CHINA);
                }
                break;
            default:
                Locale defaultLocale = new Locale(languageCode);
                this.locale = defaultLocale;
                if (this.textToSpeech != null) {
                    this.textToSpeech.setLanguage(defaultLocale);
                }
                break;
        }
        // Every utterance carries the same id. The progress callbacks ignore the id and act on
        // speakingPosition, so the constant id does not affect which row they update.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("utteranceId", "UniqueID");
        if (this.textToSpeech != null) {
            this.textToSpeech.speak(text, 0, hashMap);
        }
    }

    /**
     * Adapter callback after the list is set. Nothing happens here, although onCreate invokes it
     * through the adapter.
     */
    @Override
    public void onListChanged(boolean changed) {
    }

    /**
     * Also reached from the toolbar back icon wired up in onCreate.
     */
    @Override
    public void onBackPressed() {
        // Close the search view first if it is open, otherwise go back.
        if (((MaterialSearchView) findCachedViewById(R.id.search_view)).c) {
            ((MaterialSearchView) findCachedViewById(R.id.search_view)).a();
        } else {
            f.a();
        }
    }

    /**
     * Called by the engine once it has bound; status 0 is TextToSpeech.SUCCESS. On success it sets
     * the speech rate to 0.7, slower than the normal 1.0, and the pitch to 1.0, then installs the
     * progress listener. Any other status is only logged.
     */
    @Override
    public void onInit(int status) {
        if (status == 0) {
            if (this.textToSpeech != null) {
                this.textToSpeech.setSpeechRate(0.7f);
            }
            if (this.textToSpeech != null) {
                this.textToSpeech.setPitch(1.0f);
            }
            if (this.textToSpeech != null) {
                // The engine calls these methods off the main thread, so each callback that
                // touches the list or the adapter posts its work with runOnUiThread.
                this.textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onBeginSynthesis(String utteranceId, int sampleRateInHz, int audioFormat, int channelCount) {
                        super.onBeginSynthesis(utteranceId, sampleRateInHz, audioFormat, channelCount);
                        Log.i("tts onBeginSynthesis", "" + utteranceId);
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        c.d(utteranceId, "utteranceId");
                        LanguageSelectorActivity.this.runOnUiThread(() -> {
                            isSpeaking = false;
                            langList.get(speakingPosition).setSelected(false);
                            if (languageAdapter != null) {
                                languageAdapter.c(selectedPosition);
                            }
                        });
                    }

                    @Override
                    public void onError(String utteranceId) {
                        c.d(utteranceId, "utteranceId");
                        Log.e("tts error", "" + utteranceId);
                        LanguageSelectorActivity.this.runOnUiThread(() -> {
                            isSpeaking = false;
                            langList.get(speakingPosition).setSelected(false);
                            if (languageAdapter != null) {
                                languageAdapter.c(selectedPosition);
                            }
                        });
                    }

                    @Override
                    public void onStart(String utteranceId) {
                        c.d(utteranceId, "utteranceId");
                        LanguageSelectorActivity.this.runOnUiThread(() -> {
                            isSpeaking = true;
                            langList.get(speakingPosition).setSelected(true);
                            if (languageAdapter != null) {
                                languageAdapter.c(selectedPosition);
                            }
                        });
                    }

                    @Override
                    public void onStop(String utteranceId, boolean interrupted) {
                        super.onStop(utteranceId, interrupted);
                        Log.d("tts Stop", "" + utteranceId);
                    }

                    @Override
                    public void onError(String utteranceId, int errorCode) {
                        super.onError(utteranceId, errorCode);
                        Log.e("tts error with code", "" + utteranceId);
                        LanguageSelectorActivity.this.runOnUiThread(() -> {
                            isSpeaking = false;
                            langList.get(speakingPosition).setSelected(false);
                            if (languageAdapter != null) {
                                languageAdapter.c(selectedPosition);
                            }
                        });
                    }
                });
            }
            // US English is only a default, since speak sets a locale for each row before talking.
            // A result of -1 (LANG_MISSING_DATA) or -2 (LANG_NOT_SUPPORTED) is logged and nothing
            // else changes.
            Integer language = this.textToSpeech != null ? Integer.valueOf(this.textToSpeech.setLanguage(Locale.US)) : null;
            if ((language != null && language.intValue() == -1) || (language != null && language.intValue() == -2)) {
                Log.e("TTS", "This Language is not supported");
                return;
            }
            return;
        }
        Log.e("TTS", "Initilization Failed!");
    }

    /**
     * Ends speech and releases the engine when the screen leaves the foreground, and onResume
     * builds a fresh engine. stop runs before shutdown so a playing utterance is cut first. The
     * flag and row highlight are then cleared here directly, so no row is left marked as speaking
     * when the user returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        Boolean speaking;
        if (this.textToSpeech != null) {
            speaking = Boolean.valueOf(this.textToSpeech.isSpeaking());
        } else {
            speaking = null;
        }
        c.b(speaking);
        if (speaking.booleanValue()) {
            if (this.textToSpeech != null) {
                this.textToSpeech.stop();
            }
        }
        if (this.textToSpeech != null) {
            this.textToSpeech.shutdown();
        }
        if (this.isSpeaking) {
            this.isSpeaking = false;
            this.langList.get(this.speakingPosition).setSelected(false);
            if (this.languageAdapter != null) {
                this.languageAdapter.c(this.selectedPosition);
            }
        }
    }

    /**
     * A new engine is built on every resume because onPause shuts the previous one down. The
     * three-argument constructor asks for a specific engine package, and onInit runs once that
     * engine is ready.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.textToSpeech = new TextToSpeech(this, this, "com.google.android.tts");
    }

    @Override
    public void onLanguageSelected(String name, String code, String countryCode, String extra, int position) {
        this.langName = String.valueOf(name);
        this.langCode = String.valueOf(code);
        this.flagCode = String.valueOf(countryCode);
        String currentOrigin = this.origin;
        if (currentOrigin != null) {
            int hashCode = currentOrigin.hashCode();
            // The hash test only narrows the case and the equals call decides, so an origin
            // matching neither name saves nothing but still returns a result. "from_target" writes
            // the tar_ keys and "from_source" writes the src_ keys. Only the name and code are
            // stored.
            if (hashCode != 207632976) {
                if (hashCode == 223232966 && currentOrigin.equals("from_target")) {
                    SharedPrefs.getInstance(this).putString("tar_lang_name", name);
                    SharedPrefs.getInstance(this).putString("tar_lang_code", code);
                }
            } else if (currentOrigin.equals("from_source")) {
                SharedPrefs.getInstance(this).putString("src_lang_name", name);
                SharedPrefs.getInstance(this).putString("src_lang_code", code);
            }
            ((MaterialSearchView) findCachedViewById(R.id.search_view)).a();
            // The result carries source, language_name, language_code, country_code and
            // language_position. setResult sends it with resultCode 3, and finish closes the
            // screen.
            Intent intent = new Intent();
            String source = this.origin;
            if (source != null) {
                intent.putExtra("source", source);
                String name1 = this.langName;
                if (name1 != null) {
                    intent.putExtra("language_name", name1);
                    String code1 = this.langCode;
                    if (code1 != null) {
                        intent.putExtra("language_code", code1);
                        String flag = this.flagCode;
                        if (flag != null) {
                            intent.putExtra("country_code", flag);
                            intent.putExtra("language_position", position);
                            setResult(this.resultCode, intent);
                            finish();
                            return;
                        }
                        c.h("flagCode");
                        throw null;
                    }
                    c.h("langCode");
                    throw null;
                }
                c.h("langName");
                throw null;
            }
            c.h("origin");
            throw null;
        }
        c.h("origin");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_language_selector);
        Bundle extras = new Bundle();
        Intent intent = getIntent();
        c.c(intent, "intent");
        extras = intent.getExtras();
        c.b(extras);
        String from = extras.getString("from");
        c.b(from);
        this.origin = from;
        ((MaterialSearchView) findCachedViewById(R.id.search_view)).setVoiceSearch(false);
        ((MaterialSearchView) findCachedViewById(R.id.search_view)).setHint(getString(R.string.search_lang));
        ((MaterialSearchView) findCachedViewById(R.id.search_view)).setHintTextColor(b.a(this, R.color.status_bar_color));
        ((MaterialSearchView) findCachedViewById(R.id.search_view)).setCursorDrawable(R.drawable.custom_cursor);
        ((MaterialSearchView) findCachedViewById(R.id.search_view)).setBackgroundColor(-1);
        ((MaterialSearchView) findCachedViewById(R.id.search_view)).setEllipsize(true);
        ((MaterialSearchView) findCachedViewById(R.id.search_view)).setOnQueryTextListener(new LanguageSearchQueryListener(this));
        ((MaterialSearchView) findCachedViewById(R.id.search_view)).setOnSearchViewListener(new LanguageSearchViewListener(this));
        ((ImageView) findCachedViewById(R.id.ivToolbarIcon)).setImageResource(R.drawable.ic_arrow_back);
        String currentOrigin = this.origin;
        if (currentOrigin != null) {
            if (c.a((Object) currentOrigin, (Object) "from_source")) {
                TextView textView = (TextView) findCachedViewById(R.id.title_toolbar);
                c.c(textView, "title_toolbar");
                textView.setText(getResources().getString(R.string.translate_from));
            } else {
                TextView textView = (TextView) findCachedViewById(R.id.title_toolbar);
                c.c(textView, "title_toolbar");
                textView.setText(getResources().getString(R.string.translate_to));
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerLanguage);
            c.c(recyclerView, "recyclerLanguage");
            recyclerView.setLayoutManager(linearLayoutManager);
            this.languageAdapter = new LanguageAdapter();
            RecyclerView languageRecycler = (RecyclerView) findCachedViewById(R.id.recyclerLanguage);
            c.c(languageRecycler, "recyclerLanguage");
            languageRecycler.setAdapter(this.languageAdapter);
            // The native ad loads only when the is_premium preference is false or missing, since a
            // missing value defaults to false.
            if (!SharedPrefs.getInstance(this).preferences.getBoolean("is_premium", false)) {
                new NativeAdLoader(this, R.layout.layout_languages_native, (NativeAdLayout) findCachedViewById(R.id.native_ad_langs), AdPlacement.LANGUAGES_FB, new LanguageNativeAdListener(this));
            }
            // Hands the list to the adapter, then sets this activity as the adapter's
            // selectorInterface so the adapter can call back here. The following
            // onListChanged(true) call goes through that interface and lands in the empty method
            // above.
            this.langList = LanguageUtils.getLanguages();
            LanguageAdapter adapter = this.languageAdapter;
            c.b(adapter);
            List<? extends LanguageModel> list = this.langList;
            if (list != null) {
                adapter.setLanguageList(list);
                LanguageAdapter interfaceAdapter = this.languageAdapter;
                c.b(interfaceAdapter);
                c.d(this, "selectorInterface");
                interfaceAdapter.selectorInterface = this;
                LanguageAdapter refreshAdapter = this.languageAdapter;
                c.b(refreshAdapter);
                LanguageSelectorInterface selectorInterface = refreshAdapter.selectorInterface;
                if (selectorInterface != null) {
                    selectorInterface.onListChanged(true);
                }
                refreshAdapter.a_3.a();
                ((ImageView) findCachedViewById(R.id.iv_filter)).setOnClickListener(view ->
                        findCachedViewById(R.id.search_view).setVisibility(View.VISIBLE));
                ((ImageView) findCachedViewById(R.id.ivToolbarIcon)).setOnClickListener(view -> onBackPressed());
                return;
            }
            c.h("langList");
            throw null;
        }
        c.h("origin");
        throw null;
    }

    /**
     * Works as a toggle. When idle it records the position and speaks. When already speaking it
     * stops, clears the old row, and starts the tapped row only if it differs from the one
     * speaking. For example, while row 2 speaks, tapping row 5 stops row 2 and speaks row 5, while
     * tapping row 2 again just stops it.
     */
    @Override
    public void onSpeakClicked(String language, String languageCode, int position) {
        if (this.isSpeaking) {
            if (this.textToSpeech != null) {
                this.textToSpeech.stop();
            }
            this.isSpeaking = false;
            List<? extends LanguageModel> list = this.langList;
            if (list != null) {
                list.get(this.speakingPosition).setSelected(false);
                LanguageAdapter adapter = this.languageAdapter;
                if (adapter != null) {
                    adapter.c(this.selectedPosition);
                }
                // A tap on the row already speaking is a stop request, so nothing restarts.
                if (this.speakingPosition != position) {
                    this.selectedPosition = position;
                    this.speakingPosition = position;
                    speak(String.valueOf(language), String.valueOf(languageCode));
                }
            } else {
                c.h("langList");
                throw null;
            }
        } else {
            this.selectedPosition = position;
            this.speakingPosition = position;
            speak(String.valueOf(language), String.valueOf(languageCode));
        }
    }
}
