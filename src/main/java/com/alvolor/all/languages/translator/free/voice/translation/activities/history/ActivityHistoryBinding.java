/*
 * View binding of the history screen (layout activity_history).
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.history;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the history screen's views. The constructor stores each one as given, and getRoot hands
 * back the ConstraintLayout at the top of the layout.
 */
public final class ActivityHistoryBinding implements ViewBinding {
    @NonNull
    public final FrameLayout frameQuiz;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RelativeLayout headerLayout;
    /**
     * Private, unlike the other views, so callers reach the root only through getRoot, the one
     * method ViewBinding requires.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;

    public ActivityHistoryBinding(@NonNull FrameLayout frameQuiz, @NonNull ImageView backButton, @NonNull RelativeLayout headerLayout,
                                  @NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView) {
        this.frameQuiz = frameQuiz;
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
