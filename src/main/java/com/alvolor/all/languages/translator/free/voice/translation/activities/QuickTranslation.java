/*
 * Shows a floating overlay that translates text passed in by an intent into a target language
 * picked from a spinner. The text comes from a "clip_board_data" extra when "from" is "service",
 * and from the system process-text extra otherwise. onCreate reads the text and the saved language
 * settings, fills the views, and calls fetchTranslation when the device is online. onItemSelected
 * saves a new target and fetches again; a result is shown only if tarLangCode still matches the
 * language it was requested in. Two TextToSpeech engines, translationTts (used by
 * speakTranslation) and wordTts (set to US English), are created in onResume and shut down in
 * onPause, which also finishes the activity.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.NativeAdLayout;
import com.alvolor.all.languages.translator.free.voice.translation.R;
import com.alvolor.all.languages.translator.free.voice.translation.models.LanguageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.ads.loader.AdType;
import com.ads.loader.AdLoader;
import com.alvolor.all.languages.translator.free.voice.translation.ui.ShowResultRunnable;
import com.alvolor.all.languages.translator.free.voice.translation.ui.ShowLoadingRunnable;
import com.alvolor.all.languages.translator.free.voice.translation.ui.SpeakStartRunnable;
import com.alvolor.all.languages.translator.free.voice.translation.ui.SpeakDoneRunnable;
import com.alvolor.all.languages.translator.free.voice.translation.ui.AdCallback;
import com.alvolor.all.languages.translator.free.voice.translation.ui.SpeakWordListener;
import com.alvolor.all.languages.translator.free.voice.translation.ui.MoreClickListener;
import com.alvolor.all.languages.translator.free.voice.translation.ui.CrossClickListener;
import com.alvolor.all.languages.translator.free.voice.translation.ui.ViewClipClickListener;
import com.alvolor.all.languages.translator.free.voice.translation.ui.UtteranceListener;
import com.alvolor.all.languages.translator.free.voice.translation.ui.SpeakTranslationListener;
import com.alvolor.all.languages.translator.free.voice.translation.ui.IconClickListener;
import com.alvolor.all.languages.translator.free.voice.translation.ui.BaseActivity;
import com.alvolor.all.languages.translator.free.voice.translation.adapters.LanguageAdapter;
import com.alvolor.all.languages.translator.free.voice.translation.network.NetworkUtil;
import com.alvolor.all.languages.translator.free.voice.translation.utils.LanguageRepository;
import com.alvolor.all.languages.translator.free.voice.translation.utils.PrefManager;
import com.alvolor.all.languages.translator.free.voice.translation.utils.TranslateTask;

/**
 * The activity is the spinner's selection listener and the init listener for wordTts only;
 * translationTts reports to ttsInitListener instead.
 */
public class QuickTranslation extends BaseActivity implements AdapterView.OnItemSelectedListener, TextToSpeech.OnInitListener {

    public TextView copiedWordText;
    public TextToSpeech wordTts;
    public TextToSpeech translationTts;
    /**
     * The target code that fetchTranslation and speakTranslation read; onCreate and onItemSelected
     * overwrite it and store it under "tar_lang_code".
     */
    public String tarLangCode;
    public AppCompatSpinner langSpinner;
    public RelativeLayout switchControlLayout;
    public ImageView closeIcon;
    public ImageView moreIcon;
    public ProgressBar progressBar;
    public ImageView appIcon;
    public String clipText;
    public String translatedText;
    public TextView clipTranslationText;
    public String srcLangCode, srcLangName, tarLangName;
    public boolean enableCopy;
    public SwitchCompat clipSwitch;
    public NativeAdLayout clipBanner;
    public boolean adShown;
    /**
     * The speaking flags start false; when set, the fetch paths stop the matching engine, clear
     * the flag and recolor its icon with colorPrimary.
     */
    public boolean wordSpeaking;
    public boolean translationSpeaking;
    public ImageView wordSpeakerIcon, translationSpeakerIcon;
    public TextView sourceTitle;
    public RelativeLayout adContainer;

    /**
     * Holds only the latest task, since fetchTranslation overwrites it on every call.
     */
    public TranslateTask translateTask;
    private List<String> list=new ArrayList<>();
    public static final int DEFAULT_VALUE = 0;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        getDelegate().setLocalNightMode(AppCompatDelegate.
                MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);
        setContentView(R.layout.floating_overlay_layout);

        // Set true for as long as the activity lives; onDestroy sets it back to false.
        PrefManager.get(this).putBoolean("is_lock_screen_active", true);

        Intent intent = getIntent();
        String from = intent.getStringExtra("from");

        // If neither extra supplies text, clipText stays null, so the word view shows nothing and
        // the task gets a null text.
        if (from != null && from.equals("service")) {
            clipText = intent.getStringExtra("clip_board_data");
        } else {
            try {
                // Any exception while reading the selection extra is printed and leaves clipText
                // unset instead of ending onCreate.
                CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);

                if (text != null) {
                    clipText = text.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SwitchCompat switchQuickTrans = findViewById(R.id.switch_quick_translate);
        findViewById(R.id.switch_view_quick);
        copiedWordText = findViewById(R.id.tv_copied_word);
        progressBar = findViewById(R.id.progress_easy_dialog);
        langSpinner = findViewById(R.id.spinner_lang);
        clipTranslationText = findViewById(R.id.tv_clip_board_translation);
        closeIcon = findViewById(R.id.iv_cross);
        wordSpeakerIcon = findViewById(R.id.iv_speaker_word);
        translationSpeakerIcon = findViewById(R.id.iv_speaker_translation);
        sourceTitle = findViewById(R.id.tv_title_source);
        switchControlLayout = findViewById(R.id.layout_switch_control);
        switchControlLayout.setVisibility(View.GONE);
        moreIcon = findViewById(R.id.iv_more_quick);
        clipBanner = findViewById(R.id.clip_banner);
        adContainer = findViewById(R.id.container_ad_clip);
        appIcon = findViewById(R.id.iv_icon);
        clipSwitch = findViewById(R.id.switch_clip);
        clipSwitch.setVisibility(View.VISIBLE);
        // Defaults to true when the preference was never written, so the switch starts checked on
        // first use.
        enableCopy = PrefManager.get(this).prefs.getBoolean("enable_copy", true);
        clipSwitch.setChecked(enableCopy);
        findViewById(R.id.view_clip).setOnClickListener(new ViewClipClickListener(this));
        RelativeLayout rootLay = findViewById(R.id.root_layout);
        try {

            // The private field name comes from a string resource; if the lookup, access or cast
            // fails, the catch below leaves the spinner with its default popup height.
            java.lang.reflect.Field popup = Spinner.class.getDeclaredField(
                    getResources().getString(R.string.mpopUp));
            popup.setAccessible(true);

            // Get the spinner's private popup field and cast it to ListPopupWindow
            android.widget.ListPopupWindow popupWindow =
                    (android.widget.ListPopupWindow) popup.get(langSpinner);

            // Limit the popup height to half the screen height
            popupWindow.setHeight(Resources.getSystem().getDisplayMetrics().heightPixels / 2);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
        copiedWordText.setText(clipText);
        wordSpeakerIcon.setOnClickListener(new SpeakWordListener(this));
        translationSpeakerIcon.setOnClickListener(new SpeakTranslationListener(this));


        // Lollipop and later tint the bar white, while older versions put a colorPrimary filter on
        // the indeterminate drawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

        progressBar.setVisibility(View.GONE);


        String defaultTarLang = "";


        // On first run the stored value is empty, so "fr" is chosen and saved for later launches.
        tarLangCode = PrefManager.get(QuickTranslation.this).prefs.getString("tar_lang_code", defaultTarLang);

        if (tarLangCode == null || tarLangCode.equals("")) {
            tarLangCode = "fr";
            PrefManager.get(QuickTranslation.this).putString("tar_lang_code", tarLangCode);
        }

        srcLangCode = "en";
        srcLangName = "English";

        // The adapter and languageCodes are both built from LanguageRepository.getLanguages(), so
        // a code's index equals its spinner position as long as that call returns the same order.
        LanguageAdapter detectorAdapter = new LanguageAdapter(this, LanguageRepository.getLanguages());

        List<LanguageModel> languages;
        languages = LanguageRepository.getLanguages();

        ArrayList<String> languageCodes = new ArrayList<>();
        for (LanguageModel model : languages) {
            languageCodes.add(model.getLanguageCode());
        }

        // indexOf gives -1 when the stored code is not in the repository list.
        int defaultSelectIndex = languageCodes.indexOf(tarLangCode);


        langSpinner.setAdapter(detectorAdapter);
        langSpinner.setSelection(defaultSelectIndex);

        // The listener is added after setSelection, but the spinner can still report the selection
        // once it lays out; the resulting fetchTranslation call then cancels the task started
        // below.
        langSpinner.setOnItemSelectedListener(this);
        closeIcon.setOnClickListener(new CrossClickListener(this));
        moreIcon.setOnClickListener(new MoreClickListener(this));
        appIcon.setOnClickListener(new IconClickListener(this));



        // These reads replace the hard-coded source values set above; each empty or missing
        // preference falls back to a default that is also saved.
        srcLangName = PrefManager.get(QuickTranslation.this).prefs.getString("src_lang_name",
                "");



        if (srcLangName == null || srcLangName.equals("")) {
            srcLangName = "English";
            PrefManager.get(QuickTranslation.this).putString("src_lang_name", srcLangName);
        }


        sourceTitle.setText(srcLangName);


        srcLangCode = PrefManager.get(QuickTranslation.this).prefs.getString("src_lang_code",
                "");



        if (srcLangCode == null || srcLangCode.equals("")) {
            srcLangCode = "en";
            PrefManager.get(QuickTranslation.this).putString("src_lang_code", srcLangCode);
        }


        tarLangName = PrefManager.get(QuickTranslation.this).prefs.getString("tar_lang_name",
                "");



        if (tarLangName == null || tarLangName.equals("")) {
            tarLangName = "French";
            PrefManager.get(QuickTranslation.this).putString("tar_lang_name", tarLangName);
        }


        // Reads back the code saved earlier in this method, so tarLangCode ends up as the stored
        // code or "fr".
        tarLangCode = PrefManager.get(QuickTranslation.this).prefs.getString("tar_lang_code",
                "");



        if (tarLangCode == null || tarLangCode.equals("")) {
            tarLangCode = "fr";
            PrefManager.get(QuickTranslation.this).putString("tar_lang_code", tarLangCode);
        }






        // The loading state hides the old translation, the more icon and the translation speaker
        // until a result or the offline message arrives.
        progressBar.setVisibility(View.VISIBLE);
        clipTranslationText.setVisibility(View.GONE);
        moreIcon.setVisibility(View.GONE);

        // Both flags are still false at this point and the engines are only created in onResume,
        // so these stop branches do nothing during onCreate.
        if (wordSpeaking) {
            wordTts.stop();
            wordSpeaking = false;
            wordSpeakerIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
        if (translationSpeaking) {
            translationTts.stop();
            translationSpeaking = false;
            translationSpeakerIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }

        translationSpeakerIcon.setVisibility(View.GONE);

        // Offline, no task is started and the error text replaces the translation.
        if (NetworkUtil.isOnline(this)) {

            fetchTranslation();
        } else {

            progressBar.setVisibility(View.GONE);
            clipTranslationText.setVisibility(View.VISIBLE);

            clipTranslationText.setText(getResources().getString(R.string.network_error));
        }


        // The ARGB value has alpha 0x60, 96 of 255, so the page behind the overlay shows through a
        // partly opaque black layer.
        getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#60000000")));


        // Ads load only when "is_premium" is false, which is also the default when the flag was
        // never stored.
        boolean isPremiumVersion = PrefManager.get(QuickTranslation.this).prefs.getBoolean("is_premium", false);

        if (!isPremiumVersion) {


            // The loader gets the banner container, a native layout and an AdCallback; the
            // reference is not kept after onCreate.
            AdLoader adLoader = new AdLoader(this, R.layout.layout_languages_native, clipBanner,
                    AdType.CLIP_FB, new AdCallback(this));
        }


    }

    /**
     * Each call cancels the earlier task before replacing translateTask. onDestroy only cancels
     * the most recent task. tarLangCode is read at call time, so callers update it first.
     */
    public final void fetchTranslation() {

        // Cancelling with true asks the running task to be interrupted as well.
        if (translateTask != null) {
            translateTask.cancel(true);
        }
        // Captured so a late result can be compared with the target that is current when it
        // arrives.
        final String requestLang = tarLangCode;

        // The source language passed to the task is always English
        translateTask = new TranslateTask(new TranslateTask.Callback() {

            @Override
            public void onStarted() {
                // runOnUiThread runs the runnable at once when already on the main thread and
                // posts it there otherwise.
                runOnUiThread(new ShowLoadingRunnable(this));

            }

            @Override
            public void onTranslated( String result) {
                // Example: a request for "fr" is still running when the user picks "de"; when the
                // "fr" result comes back it no longer matches tarLangCode and is dropped.
                if (!requestLang.equals(tarLangCode)) {
                    return;
                }
                runOnUiThread(new ShowResultRunnable(this, result));

            }
        }, clipText, "en", tarLangCode);
        translateTask.execute();
    }

    public void speakTranslation() {
        // A few codes get an explicit locale, such as "tl", which maps to Filipino ("fil", "PH");
        // any other code becomes a locale made from the code alone.
        switch (tarLangCode) {
            case "zh":
                translationTts.setLanguage(Locale.CHINESE);
                break;

            case "fr":
                translationTts.setLanguage(Locale.FRANCE);
                break;

            case "en":
                Locale localeEn = new Locale("en", "US");
                translationTts.setLanguage(localeEn);
                break;

            case "sq":
                Locale SQlocale = new Locale("sq", "AL");
                translationTts.setLanguage(SQlocale);
                break;

            case "ur":
                Locale urlocale = new Locale("ur", "PK");
                translationTts.setLanguage(urlocale);
                break;

            case "tl":
                Locale filLocale = new Locale("fil", "PH");
                translationTts.setLanguage(filLocale);
                break;

            case "id":
                Locale inlocale = new Locale("id", "ID");
                translationTts.setLanguage(inlocale);
                break;

            default:
                translationTts.setLanguage(new Locale(tarLangCode));
        }

        // Setting an utterance ID in the params map is what makes the engine report progress for
        // this utterance to its UtteranceProgressListener.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UniqueID");
        // QUEUE_FLUSH drops anything still queued on this engine, so a new request interrupts the
        // previous one; translationTts must have been created in onResume before this runs.
        translationTts.speak(translatedText, TextToSpeech.QUEUE_FLUSH, map);
    }

    @Override
    public void onBackPressed() {
        // Passes back handling to the dispatcher, so any registered callbacks run before the
        // default back behavior.
        getOnBackPressedDispatcher().onBackPressed();
    }


    @Override
    public void onInit(int stat) {

        // Until this runs with SUCCESS, wordTts has no rate, pitch, listener or language set here.
        if (stat == TextToSpeech.SUCCESS) {
            // A rate of 0.7 is slower than the normal rate of 1.0, while a pitch of 1 keeps the
            // normal pitch.
            wordTts.setSpeechRate(0.7f);
            wordTts.setPitch(1f);


            wordTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {

                    runOnUiThread(new SpeakStartRunnable(this));
                }

                @Override
                public void onDone(String utteranceId) {

                    runOnUiThread(new SpeakDoneRunnable(this));
                }

                // Errors are ignored, so no done callback is raised for a failed utterance.
                @Override
                public void onError(String utteranceId) {

                }
            });

            int result = wordTts.setLanguage(Locale.US);
            // An unsupported or missing US voice is only logged; the engine stays in use.
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

   // The position indexes the same repository list the adapter was built from, so code and name
   // belong to the chosen row.
   tarLangCode = LanguageRepository.getLanguages()
           .get(position)
           .getLanguageCode();

        tarLangName = LanguageRepository.getLanguages()
                .get(position)
                .getLanguageName();



        // Saves the position along with the name and code, and the code is saved before
        // fetchTranslation reads it below.
        PrefManager.get(QuickTranslation.this).putInt("clip_board_tar_lang_position", position);
        PrefManager.get(this).putString("tar_lang_name", tarLangName);
        PrefManager.get(this).putString("tar_lang_code", tarLangCode);

        progressBar.setVisibility(View.VISIBLE);
        clipTranslationText.setVisibility(View.GONE);
        moreIcon.setVisibility(View.GONE);

        translationSpeakerIcon.setVisibility(View.GONE);
        // Stops speech in either language so the icons don't stay in their speaking state while a
        // new translation loads.
        if (wordSpeaking) {
            wordTts.stop();
            wordSpeaking = false;
            wordSpeakerIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
        if (translationSpeaking) {
            translationTts.stop();
            translationSpeaking = false;
            translationSpeakerIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }

        if (NetworkUtil.isOnline(this)) {

            fetchTranslation();
        } else {

            progressBar.setVisibility(View.GONE);
            clipTranslationText.setVisibility(View.VISIBLE);

            clipTranslationText.setText(getResources().getString(R.string.network_error));
        }

    }

    @Override
    public void onDestroy() {
        // The null checks cover a failed onResume, where the engines may never have been created.
        if (wordTts != null) {
            wordTts.stop();
            wordTts.shutdown();
        }

        if (translationTts != null) {
            translationTts.stop();
            translationTts.shutdown();
        }

        // Only the latest task is cancelled here, because earlier ones were already cancelled when
        // they were replaced.
        if(translateTask!=null)
        {
            translateTask.cancel(true);
        }

        // Cleared before super.onDestroy to pair with the true set in onCreate.
        PrefManager.get(this).putBoolean("is_lock_screen_active", false);
        super.onDestroy();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onPause()
    {
        // The engines are released as soon as the activity leaves the foreground; onResume builds
        // new ones.
        if(wordTts != null){
            wordTts.stop();
            wordTts.shutdown();
        }
        if(translationTts != null){
            translationTts.stop();
            translationTts.shutdown();
        }

        // Finishing here closes the overlay whenever it is paused, so this instance never comes
        // back to onResume.
        finish();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Both engines ask for the Google text-to-speech package by name; setup is
            // asynchronous, and each reports to its own init listener.
            translationTts= new TextToSpeech(this, ttsInitListener, "com.google.android.tts");
            wordTts= new TextToSpeech(this, this, "com.google.android.tts");

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Inside this listener, translationTts refers to the activity's field, which onResume assigns
     * when it builds the engine.
     */
    public TextToSpeech.OnInitListener ttsInitListener= new TextToSpeech.OnInitListener()
    {
        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {

                // Uses the same slowed rate and normal pitch as wordTts.
                translationTts.setSpeechRate(0.7f);
                translationTts.setPitch(1f);


                translationTts.setOnUtteranceProgressListener(new UtteranceListener(this));

                // Starts in US English; speakTranslation switches to the target locale before each
                // utterance.
                int result = translationTts.setLanguage(Locale.US);
                if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "This Language is not supported");
                }

            } else {
                Log.e("TTS", "Initialization Failed!");
            }
        }
    };
}
