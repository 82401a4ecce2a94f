/*
 * Holds shared references to callbacks, listeners and helpers in public static fields, so code in
 * different places can reach the same objects without passing them along. Every field starts null,
 * and nothing here sets, resets or checks them, so readers must handle null until some other code
 * assigns a value. The fields are neither volatile nor guarded by locks, so a write on one thread
 * is not guaranteed to be visible on another without outside synchronisation.
 */
package app.util;

import app.callbacks.DispatchFunction1;
import app.conversation.actions.FragmentCallback;
import app.conversation.actions.SpeakToggleCallback;
import app.database.schema.SearchedHistoryEntity;
import app.dictionary.listeners.DictionaryListener;
import app.dispatch.SwitchedResultFunction1;
import app.languages.ConversationSelectCallback;
import app.languages.ConversationSpeakCallback;
import app.languages.LanguageSelectCallback;
import app.languages.LanguageSpeakCallback;
import app.main.listeners.BindingVisibilityAction;
import app.main.listeners.NetworkMonitorAction;
import app.main.listeners.SizeTextVisibilityAction;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.o1;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.p1;
import com.drabenex.xmediator.core.infrastructure.repositories.b0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public final class ServiceRegistry {

    public static @Nullable NetworkMonitorAction networkMonitor;
    /**
     * Takes no arguments and returns Unit; a reader must check for null before invoking it.
     */
    public static @Nullable Function0<Unit> onShutdownCallback;

    public static @Nullable androidx.navigation.internal.g navigator;
    public static @Nullable com.drabenex.xmediator.core.utils.h_2 utilsHelper;
    public static @Nullable DictionaryListener engineHost;

    public static @Nullable LanguageSelectCallback adapterRegistry;
    public static @Nullable LanguageSpeakCallback adapterFactory;

    public static @Nullable androidx.navigation.internal.d_2 mediatorRegistry;
    /**
     * Receives a SearchedHistoryEntity and returns Unit; the ? super bound lets a function
     * accepting any supertype be stored here.
     */
    public static @Nullable Function1<? super SearchedHistoryEntity, Unit> mediatorListener;
    /**
     * Receives a String and a boxed Integer; the wildcards accept functions whose parameter types
     * are wider.
     */
    public static @Nullable Function2<? super String, ? super Integer, Unit> errorListener;
    public static @Nullable ConversationSelectCallback adapterCallbacks;
    public static @Nullable ConversationSpeakCallback adapterStatus;

    public static @Nullable DispatchFunction1 auctionBidder;
    public static @Nullable SwitchedResultFunction1 auctionService;
    public static @Nullable FragmentCallback analyticsTracker;

    public static @Nullable BindingVisibilityAction consentManager;
    public static @Nullable SpeakToggleCallback consentProvider;
    public static @Nullable androidx.lifecycle.i lifecycleOwner;
    public static @Nullable SizeTextVisibilityAction sessionStore;
    public static @Nullable b0_2 configRepository;

    public static @Nullable o1 adRepository;
    public static @Nullable p1 adRepositoryFactory;

    public static @Nullable com.drabenex.xmediator.core.utils.g utilsProvider;
}
