/*
 * Shows a floating overlay that translates text handed to it, either by a service through the
 * "clip_board_data" extra or by the system text-selection action, into a target language picked
 * from a spinner. onCreate reads the input, wires the views, loads language settings from
 * PrefsManager and starts the first translate(). Each spinner choice saves the new target and runs
 * translate() again. translate() keeps only the newest TranslationTask and drops callbacks whose
 * target language has changed since the request. Two TextToSpeech engines, one for the copied word
 * and one for the translation, are built in onResume and shut down in onPause, which also finishes
 * the activity, so the overlay closes once it leaves the foreground.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.NativeAdLayout;
import com.alvolor.all.languages.translator.free.voice.translation.R;
import com.alvolor.all.languages.translator.free.voice.translation.models.LanguageModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.ads.common.AdPlacement;
import app.ads.common.NativeAdLoader;
import app.translator.engine.core.common.shared.base.main.adapters.PopUpArrayAdapter;
import app.translator.engine.core.common.shared.base.main.network.NetworkUtils;
import app.translator.engine.core.common.shared.base.main.screens.BaseActivity;
import app.translator.engine.core.common.shared.base.main.screens.ClipNativeAdListener;
import app.translator.engine.core.common.shared.base.main.screens.CloseClickListener;
import app.translator.engine.core.common.shared.base.main.screens.IconClickListener;
import app.translator.engine.core.common.shared.base.main.screens.MoreClickListener;
import app.translator.engine.core.common.shared.base.main.screens.TranslationErrorRunnable;
import app.translator.engine.core.common.shared.base.main.screens.TranslationResultRunnable;
import app.translator.engine.core.common.shared.base.main.screens.TranslationSpeakerClickListener;
import app.translator.engine.core.common.shared.base.main.screens.WordSpeakerClickListener;
import app.translator.engine.core.common.shared.base.main.utils.LanguageUtils;
import app.translator.engine.core.common.shared.base.main.utils.PrefsManager;
import app.translator.engine.core.common.shared.base.main.utils.TranslationTask;

/**
 * Acts as the spinner's selection listener, so each new target language triggers a translation,
 * and as the init listener for translationTts, which is built with this as its callback in
 * onResume.
 */
public class ClipBoardTranslation extends BaseActivity implements AdapterView.OnItemSelectedListener,TextToSpeech.OnInitListener {

    public RelativeLayout adContainer;
    public AppCompatSpinner languageSpinner;
    public ImageView closeButton;
    /**
     * Text to translate, set in onCreate from one of two extras; it stays null if the chosen extra
     * is absent.
     */
    public String inputText;
    public TextView copiedWordView, translationView, sourceTitle;
    public ProgressBar progressBar;
    /**
     * Holds only the most recent task; translate() cancels the previous one before replacing it,
     * and onDestroy cancels whatever is left.
     */
    public TranslationTask translateTask;
    public RelativeLayout switchControlLayout;
    /**
     * The source fields only feed the title text; translate() sends the literal "en" as the source
     * language. translatedText is what speakTranslation() reads aloud.
     */
    public String  sourceLangCode, sourceLangName, targetLangCode, targetLangName,translatedText;
    public ImageView moreButton,iconView,translationSpeaker,wordSpeaker;
    /**
     * wordTts reads the copied text and translationTts reads the result; both are created anew in
     * each onResume and shut down in onPause.
     */
    public TextToSpeech wordTts, translationTts;
    /**
     * The speaking flags are set and cleared by the utterance callbacks on the UI thread and
     * decide whether playback must be stopped before a new translation.
     */
    public boolean isReady = false, isWordSpeaking=false, isTranslationSpeaking=false;
    public static final int STATE_IDLE = 0;

    public NativeAdLayout bannerAdLayout;

    @Override
    public void onBackPressed() {
        f.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        w().j(1);
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.floating_overlay_layout);
        // Set to true here and back to false in onDestroy, so code reading this key can tell
        // whether the overlay is open.
        PrefsManager.getInstance(this).putBoolean("is_lock_screen_active", true);
        Intent intent = getIntent();
        String from=intent.getStringExtra("from");

        // A launch marked as coming from "service" carries plain text in "clip_board_data"; any
        // other launch is treated as the text-selection action, whose text arrives as a
        // CharSequence under the process-text extra.
        if (from != null && from.equals("service")) {
            inputText=intent.getStringExtra("clip_board_data");

        }else {
            // A failure while reading the extra is only printed, and inputText stays null.
            try {
                CharSequence charSequence = intent.getCharSequenceExtra("android.intent.extra.PROCESS_TEXT");
                if (charSequence != null) {
                    inputText = charSequence.toString();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        SwitchCompat quickSwitch = (SwitchCompat) findViewById(R.id.switch_quick_translate);
        findViewById(R.id.switch_view_quick);
        copiedWordView = (TextView) findViewById(R.id.tv_copied_word);

        progressBar = findViewById(R.id.progress_easy_dialog);
        languageSpinner = (AppCompatSpinner) findViewById(R.id.spinner_lang);
        translationView = findViewById(R.id.tv_clip_board_translation);
        closeButton = findViewById(R.id.iv_cross);
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        wordSpeaker = findViewById(R.id.iv_speaker_word);
        translationSpeaker = findViewById(R.id.iv_speaker_translation);
        sourceTitle = findViewById(R.id.tv_title_source);
        switchControlLayout = findViewById(R.id.layout_switch_control);
        // The quick-translate switch row is not shown on this screen.
        switchControlLayout.setVisibility(View.GONE);
        moreButton = findViewById(R.id.iv_more_quick);
        bannerAdLayout=findViewById(R.id.clip_banner);
        adContainer=findViewById(R.id.container_ad_clip);
        iconView=findViewById(R.id.iv_icon);

        // Limit the spinner's dropdown to half the screen height
        try {
            // The name of Spinner's private popup field comes from a string resource. If the field
            // is missing or its value is not a ListPopupWindow, the catch below swallows the error
            // and the dropdown keeps its default height. On a 1920-pixel-tall display the height
            // becomes 960.
            Field popup = Spinner.class.getDeclaredField(getResources().getString(R.string.mpopUp));
            popup.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(languageSpinner);
            popupWindow.setHeight(Resources.getSystem().getDisplayMetrics().heightPixels/2);

        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {

        }


        // Shows the original text on top; a null inputText leaves the view empty.
        copiedWordView.setText(inputText);
        wordSpeaker.setOnClickListener(new WordSpeakerClickListener(this));
        translationSpeaker.setOnClickListener(new TranslationSpeakerClickListener(this));
        // On API 21 and above the progress bar is tinted white; older versions use a colour filter
        // on the indeterminate drawable.
        if (Build.VERSION.SDK_INT >= 21) {
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }
        progressBar.setVisibility(View.GONE);
        // The target code has to be known before the adapter is built so the stored language can
        // be preselected; a missing value becomes "fr" and is saved.
        targetLangCode = PrefsManager.getInstance(this).preferences.getString("tar_lang_code", "");
        if (targetLangCode == null || targetLangCode.equals("")) {
            targetLangCode = "fr";
            PrefsManager.getInstance(this).putString("tar_lang_code", targetLangCode);
        }
        sourceLangCode = "en";
        sourceLangName = "English";

        PopUpArrayAdapter dataAdapter1=new PopUpArrayAdapter(ClipBoardTranslation.this, LanguageUtils.getLanguages());
        List<LanguageModel> itemList = LanguageUtils.getLanguages();

        ArrayList<String> items = new ArrayList<>();
        for (LanguageModel model : itemList) {
            items.add(model.getLanguageCode());
        }
        // The codes are collected from the same getLanguages() list as the adapter, so this index
        // is also the spinner position. A code that is not in the list gives -1.
        int pos = items.indexOf(targetLangCode);

        languageSpinner.setAdapter(dataAdapter1);
        languageSpinner.setSelection(pos);
        // The listener is attached after the initial selection has been set.
        languageSpinner.setOnItemSelectedListener(this);

        closeButton.setOnClickListener(new CloseClickListener(this));
        moreButton.setOnClickListener(new MoreClickListener(this));
        iconView.setOnClickListener(new IconClickListener(this));

        // Each setting below follows the same pattern: read it from preferences, and if it is
        // empty use a default and write it back so later reads find a value. This replaces the
        // hard-coded source values set above.
        sourceLangName = PrefsManager.getInstance(this).preferences.getString("src_lang_name", "");
        if (sourceLangName == null || sourceLangName.equals("")) {
            sourceLangName = "English";
            PrefsManager.getInstance(this).putString("src_lang_name", sourceLangName);
        }
        sourceTitle.setText(sourceLangName);

        sourceLangCode = PrefsManager.getInstance(this).preferences.getString("src_lang_code", "");
        if (sourceLangCode == null || sourceLangCode.equals("")) {
            sourceLangCode = "en";
            PrefsManager.getInstance(this).putString("src_lang_code", sourceLangCode);
        }

        targetLangName = PrefsManager.getInstance(this).preferences.getString("tar_lang_name", "");
        if (targetLangName == null || targetLangName.equals("")) {
            targetLangName = "French";
            PrefsManager.getInstance(this).putString("tar_lang_name", targetLangName);
        }

        targetLangCode = PrefsManager.getInstance(this).preferences.getString("tar_lang_code", "");
        if (targetLangCode == null || targetLangCode.equals("")) {
            targetLangCode = "fr";
            PrefsManager.getInstance(this).putString("tar_lang_code", targetLangCode);
        }

        // Result views stay hidden and the progress bar spins until a result or an error arrives.
        progressBar.setVisibility(View.VISIBLE);
        translationView.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        translationSpeaker.setVisibility(View.GONE);

        // Stops any playback so that speech for old text does not run over the new translation.
        if(isTranslationSpeaking)
        {
            translationTts.stop();
            isTranslationSpeaking=false;
            wordSpeaker.setColorFilter(ContextCompat.getColor(ClipBoardTranslation.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }

        if(isWordSpeaking)
        {
            wordTts.stop();
            isWordSpeaking=false;
            translationSpeaker.setColorFilter(ContextCompat.getColor(ClipBoardTranslation.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }

        // Without a network no task is started, and the network error message takes the place of
        // the result.
        if (NetworkUtils.isNetworkAvailable(ClipBoardTranslation.this)) {
            translate();
        }
        else{
            progressBar.setVisibility(View.GONE);
            translationView.setVisibility(View.VISIBLE);
            translationView.setText(getResources().getString(R.string.network_error));
        }

        // A translucent window background lets the screen beneath show around the overlay.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#60000000")));

        // Non-premium users get a native ad loaded into the overlay's ad view, with
        // ClipNativeAdListener reacting to its load events.
        if (!PrefsManager.getInstance(this).preferences.getBoolean("is_premium", false)) {
            new NativeAdLoader(this, R.layout.layout_languages_native, bannerAdLayout, AdPlacement.CLIP_FB, new ClipNativeAdListener(this));
        }

    }

    /**
     * Releases both speech engines, cancels any pending translation and clears the overlay flag
     * before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        if (translationTts != null) {
            translationTts.stop();
            translationTts.shutdown();
        }
        if (wordTts != null) {
            wordTts.stop();
            wordTts.shutdown();
        }
        if (translateTask != null) {
            translateTask.cancel(true);
        }

        PrefsManager.getInstance(this).putBoolean("is_lock_screen_active", false);
        super.onDestroy();

    }

    /**
     * Configures wordTts once its engine is ready: slower speech at 0.7, normal pitch and US
     * English. Utterance callbacks run off the main thread, so icon and flag changes go through
     * runOnUiThread. The check is strictly greater than 21, so on API 21 the icon tint is never
     * updated. onError does nothing, so after an error the icon and isWordSpeaking keep their
     * speaking state.
     */
    public TextToSpeech.OnInitListener wordInitListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                wordTts.setSpeechRate(0.7f);
                wordTts.setPitch(1f);
                wordTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                        if(Build.VERSION.SDK_INT>21) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isWordSpeaking = true;
                                    wordSpeaker.setColorFilter(ContextCompat.getColor(ClipBoardTranslation.this, R.color.solid_bg_default), PorterDuff.Mode.SRC_IN);
                                }
                            });
                        }
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        if(Build.VERSION.SDK_INT>21) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isWordSpeaking = false;
                                    wordSpeaker.setColorFilter(ContextCompat.getColor(ClipBoardTranslation.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String utteranceId) {

                    }
                });
                wordTts.setLanguage(Locale.US);

            }

        }
    };


    /**
     * Calling finish() here means the overlay never comes back after losing focus. A new launch
     * creates a new instance, whose onResume builds fresh engines. onDestroy then calls stop and
     * shutdown again on the same engine objects.
     */
    @Override
    public void onPause()
    {
        if (translationTts != null) {
            translationTts.stop();
            translationTts.shutdown();
        }
        if (wordTts != null) {
            wordTts.stop();
            wordTts.shutdown();
        }
        finish();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Both engines ask for a specific engine package by name. If construction throws, the
        // error is printed and the fields keep whatever they held before.
        super.onResume();
        try {
            wordTts = new TextToSpeech(ClipBoardTranslation.this, wordInitListener,
                    "com.google.android.tts");
            translationTts = new TextToSpeech(ClipBoardTranslation.this, ClipBoardTranslation.this,
                    "com.google.android.tts");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * The target code is captured when the request starts, and each callback compares it with the
     * current targetLangCode. For example, if the user picks "de" and then "es" before the first
     * reply arrives, the "de" result sees "de" differ from "es" and is dropped, so only the newest
     * choice updates the view. The source is always "en".
     */
    public final void translate() {
        if (translateTask != null) {
            translateTask.cancel(true);
        }
        final String requestLang = targetLangCode;
        translateTask = new TranslationTask(new TranslationTask.Callback() {
            @Override
            public void onSuccess(String s) {
                if (!requestLang.equals(targetLangCode)) {
                    return;
                }
                runOnUiThread(new TranslationResultRunnable(this, s));

            }
                @Override
            public void onFailure() {
                if (!requestLang.equals(targetLangCode)) {
                    return;
                }
                runOnUiThread(new TranslationErrorRunnable(this));
            }
        }, inputText, "en", targetLangCode);
        // Each call cancels the earlier task and creates a new one. Only the latest one is kept in
        // translateTask and cancelled in onDestroy.
        translateTask.execute();
    }

    /**
     * Maps the target code to a speech locale. Albanian, Indonesian, English and Urdu get an
     * explicit country, "fr" and "zh" use the built-in constants, "tl" is spoken as Filipinese
     * ("fil", "PH"), and every other code becomes a language-only Locale. The utterance id is
     * needed for the progress listener to receive onStart and onDone. QUEUE_FLUSH drops anything
     * still queued, so a second tap restarts playback.
     */
    public void speakTranslation() {

        switch (targetLangCode) {
            case "sq":
                Locale locale0 = new Locale("sq", "AL");
                translationTts.setLanguage(locale0);
                break;
            case "id":
                Locale locale = new Locale("id", "ID");
                translationTts.setLanguage(locale);
                break;
            case "en":
                Locale locale1 = new Locale("en", "US");
                translationTts.setLanguage(locale1);
                break;
            case "ur":
                Locale locale2 = new Locale("ur", "PK");
                translationTts.setLanguage(locale2);
                break;
            case "fr":
                translationTts.setLanguage(Locale.FRANCE);
                break;
            case "zh":
                translationTts.setLanguage(Locale.CHINESE);
                break;
            case "tl":
                Locale locale4 = new Locale("fil", "PH");
                translationTts.setLanguage(locale4);
                break;
            default:
                translationTts.setLanguage(new Locale(targetLangCode));
                break;
        }
        HashMap<String, String> myHashAlarm = new HashMap();
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UniqueID");
        translationTts.speak(translatedText, TextToSpeech.QUEUE_FLUSH, myHashAlarm);

    }

    /**
     * Runs when translationTts is ready. It sets the same rate and pitch as the word engine, but
     * its icon callbacks run on every API level. The engine starts in US English and only logs if
     * that locale is unusable; speakTranslation() later switches it to the current target before
     * each utterance.
     */
    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            translationTts.setSpeechRate(0.7f);
            translationTts.setPitch(1f);
            translationTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isTranslationSpeaking = true;
                            translationSpeaker.setColorFilter(ContextCompat.getColor(ClipBoardTranslation.this, R.color.solid_bg_default), PorterDuff.Mode.SRC_IN);
                        }
                    });
                }

                @Override
                public void onDone(String utteranceId) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isTranslationSpeaking = false;
                            translationSpeaker.setColorFilter(ContextCompat.getColor(ClipBoardTranslation.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                        }
                    });
                }

                @Override
                public void onError(String utteranceId) {
                }
            });


            int result = translationTts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    /**
     * The position indexes LanguageUtils.getLanguages(), the same list the adapter shows, to get
     * the new code and name. The position, name and code are saved so the next launch preselects
     * this language. Playback is then stopped and the text is translated again, or the network
     * error is shown.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        targetLangCode = LanguageUtils.getLanguages().get(i).getLanguageCode();
        targetLangName = LanguageUtils.getLanguages().get(i).getLanguageName();
        PrefsManager.getInstance(this).putInt("clip_board_tar_lang_position", i);
        PrefsManager.getInstance(this).putString("tar_lang_name", targetLangName);
        PrefsManager.getInstance(this).putString("tar_lang_code", targetLangCode);

        progressBar.setVisibility(View.VISIBLE);
        translationView.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        translationSpeaker.setVisibility(View.GONE);
        if(isTranslationSpeaking)
        {
            translationTts.stop();
            isTranslationSpeaking=false;
            translationSpeaker.setColorFilter(ContextCompat.getColor(ClipBoardTranslation.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }

        if(isWordSpeaking)
        {
            wordTts.stop();
            isWordSpeaking=false;
            wordSpeaker.setColorFilter(ContextCompat.getColor(ClipBoardTranslation.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }

        if (NetworkUtils.isNetworkAvailable(ClipBoardTranslation.this)) {
            translate();
        }
        else{
            progressBar.setVisibility(View.GONE);
            translationView.setVisibility(View.VISIBLE);
            translationView.setText(getResources().getString(R.string.network_error));
        }
    }

    /**
     * A selection cannot be cleared here, so no action is needed.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


}
