/*
 * View binding of the conversation language picker (layout activity_conversation_lang).
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * This binding has no inflate or bind, so a caller builds it from views it has already found.
 * getRoot returns the ConstraintLayout passed in.
 */
public final class ConversationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RelativeLayout adLayout;
    @NonNull
    public final FrameLayout nativeAdLangsCon;
    @NonNull
    public final RecyclerView conversationList;
    @NonNull
    public final SearchViewBinding toolbar;

    /**
     * The constructor stores the five references as given. toolbar is a nested SearchViewBinding,
     * so the search bar's children are reached through it, not through this class.
     */
    public ConversationBinding(@NonNull ConstraintLayout root, @NonNull RelativeLayout adLayout, @NonNull FrameLayout nativeAdLangsCon,
                               @NonNull RecyclerView conversationList, @NonNull SearchViewBinding toolbar) {
        this.root = root;
        this.adLayout = adLayout;
        this.nativeAdLangsCon = nativeAdLangsCon;
        this.conversationList = conversationList;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
