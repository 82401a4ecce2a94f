/*
 * Holds shared references to callbacks, listeners and helpers in public static fields, so code in
 * different places can reach the same objects without passing them along. Every field starts null,
 * and nothing here sets, resets or checks them, so readers must handle null until some other code
 * assigns a value. The fields are neither volatile nor guarded by locks, so a write on one thread
 * is not guaranteed to be visible on another without outside synchronisation.
 */
package app.util;

import app.database.schema.SearchedHistoryEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;

import org.jetbrains.annotations.Nullable;

// Fields whose declared type no class in the build holds (decompiler short names, or listener
// classes bound to screens that may be outside the build) are typed by the function interface
// those classes implement, or Object where nothing tells the type.
public final class ServiceRegistry {

    public static @Nullable Object networkMonitor;
    /**
     * Takes no arguments and returns Unit; a reader must check for null before invoking it.
     */
    public static @Nullable Function0<Unit> onShutdownCallback;

    public static @Nullable Function0<Unit> navigator;
    public static @Nullable Object utilsHelper;
    public static @Nullable Object engineHost;

    /** The language picker's row pick (LanguageSelectCallback) and sample speaker (LanguageSpeakCallback). */
    public static @Nullable Function5<? super String, ? super String, ? super String, ? super String, ? super Integer, Unit> adapterRegistry;
    public static @Nullable Function3<? super String, ? super String, ? super Integer, Unit> adapterFactory;
    /** Told (true) when the language list is shown; LanguageSelectorActivity then resets it. */
    public static @Nullable Function1<? super Boolean, Unit> mItemClickListener;

    public static @Nullable Object mediatorRegistry;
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
    /** The conversation picker's row pick (ConversationSelectCallback) and sample speaker (ConversationSpeakCallback). */
    public static @Nullable Function6<? super String, ? super String, ? super String, ? super String, ? super Integer, ? super String, Unit> adapterCallbacks;
    public static @Nullable Function4<? super String, ? super String, ? super Integer, ? super String, Unit> adapterStatus;

    public static @Nullable Function1<Object, Object> auctionBidder;
    public static @Nullable Function1<Object, Object> auctionService;
    public static @Nullable Function1<Object, Unit> analyticsTracker;

    public static @Nullable Function1<? super Boolean, Unit> consentManager;
    public static @Nullable Function3<? super Integer, ? super String, ? super String, Unit> consentProvider;
    public static @Nullable Object lifecycleOwner;
    /** Shows the count of selected conversation notes (true when more than one). */
    public static @Nullable Function2<? super Boolean, ? super String, Unit> sessionStore;
    public static @Nullable Object configRepository;

    public static @Nullable Object adRepository;
    public static @Nullable Object adRepositoryFactory;

    public static @Nullable Object utilsProvider;
}
