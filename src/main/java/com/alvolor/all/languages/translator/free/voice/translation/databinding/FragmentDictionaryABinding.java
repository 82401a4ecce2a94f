/*
 * View binding for fragment_dictionary_a (DictionaryAFragment and its response callback): one field
 * per view the fragment reads, found by id under the root.
 */
package com.alvolor.all.languages.translator.free.voice.translation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvolor.all.languages.translator.free.voice.translation.R;

/**
 * Every view is looked up once, under one inflated root, so an instance belongs to that single
 * view tree.
 */
public final class FragmentDictionaryABinding implements ViewBinding {
    /**
     * This is the layout's top LinearLayout. bind casts to it, so a root of any other type throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * The search box. The fragment reads the query from it.
     */
    @NonNull
    public final EditText searchEt;
    @NonNull
    public final FrameLayout adsCont;
    @NonNull
    public final LinearLayout detailContainer;
    /**
     * The container for the failed-lookup state, with failedTitleTv as its title.
     */
    @NonNull
    public final LinearLayout layoutResultFailed;
    @NonNull
    public final TextView failedTitleTv;
    /**
     * The block with the input word, its part of speech and six speaker icons.
     */
    @NonNull
    public final LinearLayout layoutSpeakText;
    @NonNull
    public final TextView tvInputText;
    @NonNull
    public final TextView tvPartOfSpeech;
    @NonNull
    public final ImageView ivSpeakerOne;
    @NonNull
    public final ImageView ivSpeakerTwo;
    @NonNull
    public final ImageView ivSpeakerThree;
    @NonNull
    public final ImageView ivSpeakerFour;
    @NonNull
    public final ImageView ivSpeakerFive;
    @NonNull
    public final ImageView ivSpeakerSix;
    /**
     * Three definition slots, each a LinearLayout holding one TextView.
     */
    @NonNull
    public final LinearLayout layoutWebDefinition;
    @NonNull
    public final LinearLayout layoutDefinitionFirst;
    @NonNull
    public final TextView oneDefinitionTv;
    @NonNull
    public final LinearLayout layoutDefinitionSecond;
    @NonNull
    public final TextView twDefinitionTv;
    @NonNull
    public final LinearLayout layoutDefinitionThird;
    @NonNull
    public final TextView tvDefinitionThird;
    /**
     * Three example-sentence slots, built the same way as the definitions.
     */
    @NonNull
    public final LinearLayout layoutSentences;
    @NonNull
    public final LinearLayout layoutSentenceFirst;
    @NonNull
    public final TextView oneExampleTv;
    @NonNull
    public final LinearLayout layoutSentenceSecond;
    @NonNull
    public final TextView twExampleTv;
    @NonNull
    public final LinearLayout layoutSentenceThird;
    @NonNull
    public final TextView tvSentenceThird;
    /**
     * Four synonym TextViews, together with four plain views named synoOne to synoFour.
     */
    @NonNull
    public final LinearLayout layoutSynonyms;
    @NonNull
    public final TextView tvSynoOne;
    @NonNull
    public final TextView tvSynoTwo;
    @NonNull
    public final TextView tvSynoThree;
    @NonNull
    public final TextView tvSynoFour;
    @NonNull
    public final View synoOne;
    @NonNull
    public final View synoTwo;
    @NonNull
    public final View synoThree;
    @NonNull
    public final View synoFour;
    @NonNull
    public final LinearLayout layoutWiki;

    private FragmentDictionaryABinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        searchEt = rootView.findViewById(R.id.searchEt);
        adsCont = rootView.findViewById(R.id.adsCont);
        detailContainer = rootView.findViewById(R.id.detailContainer);
        layoutResultFailed = rootView.findViewById(R.id.layoutResultFailed);
        failedTitleTv = rootView.findViewById(R.id.failedTitleTv);
        layoutSpeakText = rootView.findViewById(R.id.layoutSpeakText);
        tvInputText = rootView.findViewById(R.id.tvInputText);
        tvPartOfSpeech = rootView.findViewById(R.id.tvPartOfSpeech);
        ivSpeakerOne = rootView.findViewById(R.id.ivSpeakerOne);
        ivSpeakerTwo = rootView.findViewById(R.id.ivSpeakerTwo);
        ivSpeakerThree = rootView.findViewById(R.id.ivSpeakerThree);
        ivSpeakerFour = rootView.findViewById(R.id.ivSpeakerFour);
        ivSpeakerFive = rootView.findViewById(R.id.ivSpeakerFive);
        ivSpeakerSix = rootView.findViewById(R.id.ivSpeakerSix);
        layoutWebDefinition = rootView.findViewById(R.id.layoutWebDefinition);
        layoutDefinitionFirst = rootView.findViewById(R.id.layoutDefinitionFirst);
        oneDefinitionTv = rootView.findViewById(R.id.oneDefinitionTv);
        layoutDefinitionSecond = rootView.findViewById(R.id.layoutDefinitionSecond);
        twDefinitionTv = rootView.findViewById(R.id.twDefinitionTv);
        layoutDefinitionThird = rootView.findViewById(R.id.layoutDefinitionThird);
        tvDefinitionThird = rootView.findViewById(R.id.tvDefinitionThird);
        layoutSentences = rootView.findViewById(R.id.layoutSentences);
        layoutSentenceFirst = rootView.findViewById(R.id.layoutSentenceFirst);
        oneExampleTv = rootView.findViewById(R.id.oneExampleTv);
        layoutSentenceSecond = rootView.findViewById(R.id.layoutSentenceSecond);
        twExampleTv = rootView.findViewById(R.id.twExampleTv);
        layoutSentenceThird = rootView.findViewById(R.id.layoutSentenceThird);
        tvSentenceThird = rootView.findViewById(R.id.tvSentenceThird);
        layoutSynonyms = rootView.findViewById(R.id.layoutSynonyms);
        tvSynoOne = rootView.findViewById(R.id.tvSynoOne);
        tvSynoTwo = rootView.findViewById(R.id.tvSynoTwo);
        tvSynoThree = rootView.findViewById(R.id.tvSynoThree);
        tvSynoFour = rootView.findViewById(R.id.tvSynoFour);
        synoOne = rootView.findViewById(R.id.synoOne);
        synoTwo = rootView.findViewById(R.id.synoTwo);
        synoThree = rootView.findViewById(R.id.synoThree);
        synoFour = rootView.findViewById(R.id.synoFour);
        layoutWiki = rootView.findViewById(R.id.layoutWiki);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDictionaryABinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so the layout's own root is returned, then
        // added by hand when asked. Attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_dictionary_a, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentDictionaryABinding bind(@NonNull View rootView) {
        return new FragmentDictionaryABinding((LinearLayout) rootView);
    }
}
