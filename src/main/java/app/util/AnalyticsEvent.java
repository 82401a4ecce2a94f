/*
 * Gives each analytics event its own final subclass with one shared instance, whose eventName
 * holds a snake_case string such as app_open. Equality goes by class alone: equals accepts any
 * object of the same subclass, and hashCode returns a constant chosen per class, so the two stay
 * consistent whatever eventName an instance carries. toString returns an Event-prefixed camel-case
 * label instead of eventName, so printed output and the stored name differ. The public
 * constructors let code build further instances, and those compare equal to the shared one.
 */
package app.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract base that holds only the name; each subclass adds its shared instance and its own
 * equals, hashCode and toString.
 */
public abstract class AnalyticsEvent {

    /**
     * Final, so it is fixed at construction; each shared instance sets it from the literal passed
     * to its constructor.
     */
    @NotNull
    public final String eventName;

    /**
     * Stores the name as given; no check on null or format is made here.
     */
    public AnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Event whose eventName is ac_ad_impression; its members set the pattern that every sibling
     * below repeats.
     */
    public static final class AcAdImpressionEvent extends AnalyticsEvent {

        /**
         * Shared instance named ac_ad_impression. Because of equals below, any other
         * AcAdImpressionEvent equals it, so callers can compare with equals rather than relying on
         * identity.
         */
        public static final AcAdImpressionEvent instance = new AcAdImpressionEvent("ac_ad_impression");

        public AcAdImpressionEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // The identity test is only a shortcut; instanceof decides everything else, and since
            // instanceof is false for null, equals(null) returns false without an explicit null
            // check.
            return this == other || other instanceof AcAdImpressionEvent;
        }

        @Override
        public int hashCode() {
            // The same value comes back for every instance, which meets the equals contract
            // because all instances are equal; the code uses it only as a constant for this class.
            return -890019890;
        }

        @Override
        public String toString() {
            // Differs from eventName: printing the shared instance gives EventAcAdImpression,
            // while eventName reads ac_ad_impression.
            return "EventAcAdImpression";
        }
    }

    public static final class AcOpenEvent extends AnalyticsEvent {

        /**
         * Shared instance with eventName ac_open. A new AcOpenEvent built with some other name
         * would still equal it, because equals checks only the class, not the name.
         */
        public static final AcOpenEvent instance = new AcOpenEvent("ac_open");

        public AcOpenEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof AcOpenEvent;
        }

        @Override
        public int hashCode() {
            return 1134689676;
        }

        @Override
        public String toString() {
            // Returns EventAcOpen whatever eventName holds, so an instance built with a different
            // name still prints with this label.
            return "EventAcOpen";
        }
    }

    public static final class AdImpressionEvent extends AnalyticsEvent {

        /**
         * eventName is ad_impression, distinct from ac_ad_impression above; since both classes are
         * final siblings, an AdImpressionEvent and an AcAdImpressionEvent never compare equal.
         */
        public static final AdImpressionEvent instance = new AdImpressionEvent("ad_impression");

        public AdImpressionEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof AdImpressionEvent;
        }

        @Override
        public int hashCode() {
            // No other class here uses this constant, so each event type gets its own hash value
            // when several types share one hash table.
            return -656334196;
        }

        @Override
        public String toString() {
            return "EventAdImpression";
        }
    }

    public static final class AllRequiredAcGrantedEvent extends AnalyticsEvent {

        /**
         * Shared instance named all_required_ac_granted; toString gives EventAllRequiredAcGranted,
         * which is the name in camel case behind an Event prefix.
         */
        public static final AllRequiredAcGrantedEvent instance = new AllRequiredAcGrantedEvent("all_required_ac_granted");

        public AllRequiredAcGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // A different event object fails this check even when it holds the same eventName
            // string, because only the class is tested.
            return this == other || other instanceof AllRequiredAcGrantedEvent;
        }

        @Override
        public int hashCode() {
            return -695016519;
        }

        @Override
        public String toString() {
            return "EventAllRequiredAcGranted";
        }
    }

    public static final class AnswerPhoneCallsGrantedEvent extends AnalyticsEvent {

        /**
         * eventName answer_phone_calls_granted; like the other *_granted events, it differs from
         * its siblings only in name, label and hash value.
         */
        public static final AnswerPhoneCallsGrantedEvent instance = new AnswerPhoneCallsGrantedEvent("answer_phone_calls_granted");

        public AnswerPhoneCallsGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof AnswerPhoneCallsGrantedEvent;
        }

        @Override
        public int hashCode() {
            // Positive, while some siblings use negative constants; the sign has no effect, only
            // that the value never changes for this class.
            return 289622934;
        }

        @Override
        public String toString() {
            return "EventAnswerPhoneCallsGranted";
        }
    }

    public static final class AppOpenEvent extends AnalyticsEvent {

        /**
         * Shared instance named app_open; being static final, it is created once when AppOpenEvent
         * is first initialised and is never reassigned.
         */
        public static final AppOpenEvent instance = new AppOpenEvent("app_open");

        public AppOpenEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof AppOpenEvent;
        }

        @Override
        public int hashCode() {
            return 1217324043;
        }

        @Override
        public String toString() {
            // EventAppOpen is only the printed label; code that needs app_open must read
            // eventName, not call toString.
            return "EventAppOpen";
        }
    }

    public static final class CmpGrantedEvent extends AnalyticsEvent {

        /**
         * eventName is cmp_granted, all in lower case, while the label below writes CMP in
         * capitals.
         */
        public static final CmpGrantedEvent instance = new CmpGrantedEvent("cmp_granted");

        public CmpGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof CmpGrantedEvent;
        }

        @Override
        public int hashCode() {
            return -1351684459;
        }

        @Override
        public String toString() {
            // EventCMPGranted keeps CMP fully capitalised rather than following the camel-case
            // form of the other labels, so code matching labels must use this exact spelling.
            return "EventCMPGranted";
        }
    }

    public static final class CallPhoneGrantedEvent extends AnalyticsEvent {

        /**
         * Shared instance for call_phone_granted; like every instance here, it is a public static
         * final field that is read directly, with no accessor.
         */
        public static final CallPhoneGrantedEvent instance = new CallPhoneGrantedEvent("call_phone_granted");

        public CallPhoneGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Because the class is final, only CallPhoneGrantedEvent objects pass instanceof, and
            // no subclass can exist to make equals asymmetric.
            return this == other || other instanceof CallPhoneGrantedEvent;
        }

        @Override
        public int hashCode() {
            return 1035035371;
        }

        @Override
        public String toString() {
            return "EventCallPhoneGranted";
        }
    }

    public static final class ConversationCountEvent extends AnalyticsEvent {

        /**
         * Shared instance named conversation_count; it carries no count value, because the class
         * holds nothing beyond eventName.
         */
        public static final ConversationCountEvent instance = new ConversationCountEvent("conversation_count");

        public ConversationCountEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof ConversationCountEvent;
        }

        @Override
        public int hashCode() {
            // Every ConversationCountEvent returns this, and all of them are equal, so several of
            // them used as HashMap keys collapse into one entry.
            return 258254412;
        }

        @Override
        public String toString() {
            return "EventConversationCount";
        }
    }

    public static final class DictionaryCountEvent extends AnalyticsEvent {

        /**
         * eventName dictionary_count; as with ConversationCountEvent, the object has no field for
         * a number, only the name string.
         */
        public static final DictionaryCountEvent instance = new DictionaryCountEvent("dictionary_count");

        public DictionaryCountEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof DictionaryCountEvent;
        }

        @Override
        public int hashCode() {
            return 1119331865;
        }

        @Override
        public String toString() {
            // Prints EventDictionaryCount for every instance, including ones built through the
            // public constructor.
            return "EventDictionaryCount";
        }
    }

    public static final class FirstOpenCustomEvent extends AnalyticsEvent {

        /**
         * Shared instance named first_open_custom; nothing in the class records whether it was
         * used before, so the class puts no limit on how often it is used.
         */
        public static final FirstOpenCustomEvent instance = new FirstOpenCustomEvent("first_open_custom");

        public FirstOpenCustomEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof FirstOpenCustomEvent;
        }

        @Override
        public int hashCode() {
            return 1612781867;
        }

        @Override
        public String toString() {
            // The label EventFirstOpenCustom keeps the Custom suffix of the name.
            return "EventFirstOpenCustom";
        }
    }

    public static final class FirstTranslationEvent extends AnalyticsEvent {

        /**
         * Shared instance named first_translation; equality and hashing follow the class, so
         * repeated uses of it cannot be told apart.
         */
        public static final FirstTranslationEvent instance = new FirstTranslationEvent("first_translation");

        public FirstTranslationEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof FirstTranslationEvent;
        }

        @Override
        public int hashCode() {
            // Unique to this class among the event constants here.
            return 917968787;
        }

        @Override
        public String toString() {
            return "EventFristTranslation";
        }
    }

    public static final class GetAccountsGrantedEvent extends AnalyticsEvent {

        /**
         * eventName get_accounts_granted; the instance is built through the public constructor,
         * the same path any other caller could take.
         */
        public static final GetAccountsGrantedEvent instance = new GetAccountsGrantedEvent("get_accounts_granted");

        public GetAccountsGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof GetAccountsGrantedEvent;
        }

        @Override
        public int hashCode() {
            // A negative constant works as well as a positive one for hashing; only its
            // consistency with equals matters.
            return -1030304321;
        }

        @Override
        public String toString() {
            return "EventGetAccountsGranted";
        }
    }

    public static final class InternetGrantedEvent extends AnalyticsEvent {

        /**
         * Shared instance named internet_granted; toString yields EventInternetGranted for it.
         */
        public static final InternetGrantedEvent instance = new InternetGrantedEvent("internet_granted");

        public InternetGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Returns true for the shared instance and for any InternetGrantedEvent built
            // elsewhere, and false for every other event class and for null.
            return this == other || other instanceof InternetGrantedEvent;
        }

        @Override
        public int hashCode() {
            return -1430776774;
        }

        @Override
        public String toString() {
            return "EventInternetGranted";
        }
    }

    public static final class ManageOwnCallsGrantedEvent extends AnalyticsEvent {

        /**
         * eventName manage_own_calls_granted; the label EventManageOwnCallsGranted is built from
         * the same words.
         */
        public static final ManageOwnCallsGrantedEvent instance = new ManageOwnCallsGrantedEvent("manage_own_calls_granted");

        public ManageOwnCallsGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof ManageOwnCallsGrantedEvent;
        }

        @Override
        public int hashCode() {
            // Used only by this class; changing it does no harm as long as every instance still
            // returns one and the same value.
            return -1515542105;
        }

        @Override
        public String toString() {
            return "EventManageOwnCallsGranted";
        }
    }

    public static final class OnboardingScreen1Event extends AnalyticsEvent {

        /**
         * Shared instance named onboarding_screen_1; the three onboarding classes differ only in
         * the trailing digit of their name and label.
         */
        public static final OnboardingScreen1Event instance = new OnboardingScreen1Event("onboarding_screen_1");

        public OnboardingScreen1Event(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof OnboardingScreen1Event;
        }

        @Override
        public int hashCode() {
            // The constants of the three onboarding classes run one apart, ending in 82, 81 and
            // 80. equals does not need them to be distinct, but being distinct keeps the three
            // types apart in hash tables.
            return -1635159382;
        }

        @Override
        public String toString() {
            return "EventOnboardingScreen1";
        }
    }

    public static final class OnboardingScreen2Event extends AnalyticsEvent {

        /**
         * eventName onboarding_screen_2; an OnboardingScreen1Event never equals this, despite the
         * shared prefix, since equals tests the exact class.
         */
        public static final OnboardingScreen2Event instance = new OnboardingScreen2Event("onboarding_screen_2");

        public OnboardingScreen2Event(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof OnboardingScreen2Event;
        }

        @Override
        public int hashCode() {
            return -1635159381;
        }

        @Override
        public String toString() {
            // Prints EventOnboardingScreen2 with no separator before the digit, while eventName
            // puts an underscore there.
            return "EventOnboardingScreen2";
        }
    }

    public static final class OnboardingScreen3Event extends AnalyticsEvent {

        /**
         * eventName onboarding_screen_3, the last of the three onboarding events.
         */
        public static final OnboardingScreen3Event instance = new OnboardingScreen3Event("onboarding_screen_3");

        public OnboardingScreen3Event(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof OnboardingScreen3Event;
        }

        @Override
        public int hashCode() {
            // One above OnboardingScreen2Event's constant, and still distinct from it.
            return -1635159380;
        }

        @Override
        public String toString() {
            return "EventOnboardingScreen3";
        }
    }

    public static final class OverlayGrantedEvent extends AnalyticsEvent {

        /**
         * Shared instance named overlay_granted; it holds no state beyond its final name, so
         * sharing it across threads involves no mutation.
         */
        public static final OverlayGrantedEvent instance = new OverlayGrantedEvent("overlay_granted");

        public OverlayGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof OverlayGrantedEvent;
        }

        @Override
        public int hashCode() {
            return 1586366539;
        }

        @Override
        public String toString() {
            // EventOverlayGranted, formed as Event plus the name in camel case.
            return "EventOverlayGranted";
        }
    }

    public static final class PostNotificationsGrantedEvent extends AnalyticsEvent {

        /**
         * eventName post_notifications_granted; the plural in the name carries over unchanged to
         * the label EventPostNotificationsGranted.
         */
        public static final PostNotificationsGrantedEvent instance = new PostNotificationsGrantedEvent("post_notifications_granted");

        public PostNotificationsGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // No cross-class match is possible: an OverlayGrantedEvent or any other sibling
            // returns false here.
            return this == other || other instanceof PostNotificationsGrantedEvent;
        }

        @Override
        public int hashCode() {
            return 466983283;
        }

        @Override
        public String toString() {
            return "EventPostNotificationsGranted";
        }
    }

    public static final class QuizFinishEvent extends AnalyticsEvent {

        /**
         * Shared instance named quiz_finish; it pairs by name with QuizStartEvent below, but the
         * two classes are unrelated as far as equals is concerned.
         */
        public static final QuizFinishEvent instance = new QuizFinishEvent("quiz_finish");

        public QuizFinishEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof QuizFinishEvent;
        }

        @Override
        public int hashCode() {
            // Fixed for QuizFinishEvent; two quiz events of different types hash differently and
            // compare unequal.
            return -1705312440;
        }

        @Override
        public String toString() {
            return "EventQuizFinish";
        }
    }

    public static final class QuizMenuOpenEvent extends AnalyticsEvent {

        /**
         * eventName quiz_menu_open; the label EventQuizMenuOpen joins the three words of the name
         * in camel case.
         */
        public static final QuizMenuOpenEvent instance = new QuizMenuOpenEvent("quiz_menu_open");

        public QuizMenuOpenEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Matches any QuizMenuOpenEvent, whatever name it was built with; QuizStartEvent and
            // QuizFinishEvent objects return false.
            return this == other || other instanceof QuizMenuOpenEvent;
        }

        @Override
        public int hashCode() {
            return 1941995966;
        }

        @Override
        public String toString() {
            return "EventQuizMenuOpen";
        }
    }

    public static final class QuizStartEvent extends AnalyticsEvent {

        /**
         * Shared instance named quiz_start; it compares unequal to QuizFinishEvent and
         * QuizMenuOpenEvent, although all three share the quiz prefix.
         */
        public static final QuizStartEvent instance = new QuizStartEvent("quiz_start");

        public QuizStartEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof QuizStartEvent;
        }

        @Override
        public int hashCode() {
            // The most negative of the constants here; its size has no effect on correctness.
            return -2120898803;
        }

        @Override
        public String toString() {
            return "EventQuizStart";
        }
    }

    public static final class ReadCallLogGrantedEvent extends AnalyticsEvent {

        /**
         * eventName read_call_log_granted; as with the other read_* events, only the name, label
         * and hash constant set it apart.
         */
        public static final ReadCallLogGrantedEvent instance = new ReadCallLogGrantedEvent("read_call_log_granted");

        public ReadCallLogGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof ReadCallLogGrantedEvent;
        }

        @Override
        public int hashCode() {
            return 511954699;
        }

        @Override
        public String toString() {
            // The label EventReadCallLogGranted merges Call and Log into camel case, while
            // eventName keeps them as separate underscore-joined words.
            return "EventReadCallLogGranted";
        }
    }

    public static final class ReadContactsGrantedEvent extends AnalyticsEvent {

        /**
         * Shared instance named read_contacts_granted; being a static final field, the same object
         * is returned every time the field is read.
         */
        public static final ReadContactsGrantedEvent instance = new ReadContactsGrantedEvent("read_contacts_granted");

        public ReadContactsGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof ReadContactsGrantedEvent;
        }

        @Override
        public int hashCode() {
            // Constant for this class alone; tests that compare hash values across event types can
            // rely on it differing from every sibling shown here.
            return -2050637198;
        }

        @Override
        public String toString() {
            return "EventReadContactsGranted";
        }
    }

    public static final class ReadExternalStorageGrantedEvent extends AnalyticsEvent {

        /**
         * eventName read_external_storage_granted; WriteExternalStorageGrantedEvent at the end has
         * a matching name with write in place of read, but the two never compare equal.
         */
        public static final ReadExternalStorageGrantedEvent instance = new ReadExternalStorageGrantedEvent("read_external_storage_granted");

        public ReadExternalStorageGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof ReadExternalStorageGrantedEvent;
        }

        @Override
        public int hashCode() {
            return -1881139807;
        }

        @Override
        public String toString() {
            // Prints EventReadExternalStorageGranted for every instance of this class.
            return "EventReadExternalStorageGranted";
        }
    }

    public static final class ReadMediaImagesGrantedEvent extends AnalyticsEvent {

        /**
         * Shared instance named read_media_images_granted; the object carries only this string,
         * with no detail of what was granted.
         */
        public static final ReadMediaImagesGrantedEvent instance = new ReadMediaImagesGrantedEvent("read_media_images_granted");

        public ReadMediaImagesGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Any ReadMediaImagesGrantedEvent passes, so a set holding the shared instance already
            // counts as containing one built elsewhere.
            return this == other || other instanceof ReadMediaImagesGrantedEvent;
        }

        @Override
        public int hashCode() {
            return 1896537045;
        }

        @Override
        public String toString() {
            return "EventReadMediaImagesGranted";
        }
    }

    public static final class ReadPhoneNumbersGrantedEvent extends AnalyticsEvent {

        /**
         * eventName read_phone_numbers_granted; ReadPhoneStateGrantedEvent below shares the
         * read_phone_ prefix but is a separate class that never compares equal to this one.
         */
        public static final ReadPhoneNumbersGrantedEvent instance = new ReadPhoneNumbersGrantedEvent("read_phone_numbers_granted");

        public ReadPhoneNumbersGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof ReadPhoneNumbersGrantedEvent;
        }

        @Override
        public int hashCode() {
            // The largest positive constant here; like every other, it matters only in being
            // fixed.
            return 2129550505;
        }

        @Override
        public String toString() {
            return "EventReadPhoneNumbersGranted";
        }
    }

    public static final class ReadPhoneStateGrantedEvent extends AnalyticsEvent {

        /**
         * Shared instance named read_phone_state_granted; its label, EventReadPhoneStateGranted,
         * follows the usual camel-case pattern.
         */
        public static final ReadPhoneStateGrantedEvent instance = new ReadPhoneStateGrantedEvent("read_phone_state_granted");

        public ReadPhoneStateGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // False for ReadPhoneNumbersGrantedEvent despite the shared prefix, because the
            // instanceof test names this exact final class.
            return this == other || other instanceof ReadPhoneStateGrantedEvent;
        }

        @Override
        public int hashCode() {
            return -1451958654;
        }

        @Override
        public String toString() {
            return "EventReadPhoneStateGranted";
        }
    }

    public static final class ReadSyncSettingsGrantedEvent extends AnalyticsEvent {

        /**
         * eventName read_sync_settings_granted; like the other shared instances, it is created
         * once when the class is initialised.
         */
        public static final ReadSyncSettingsGrantedEvent instance = new ReadSyncSettingsGrantedEvent("read_sync_settings_granted");

        public ReadSyncSettingsGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof ReadSyncSettingsGrantedEvent;
        }

        @Override
        public int hashCode() {
            // Close in size to ReadPhoneNumbersGrantedEvent's constant but not equal to it, so the
            // two types still hash apart.
            return 2121030535;
        }

        @Override
        public String toString() {
            return "EventReadSyncSettingsGranted";
        }
    }

    public static final class ScanCountEvent extends AnalyticsEvent {

        /**
         * Shared instance named scan_count; like the other count events, it holds no number of its
         * own.
         */
        public static final ScanCountEvent instance = new ScanCountEvent("scan_count");

        public ScanCountEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof ScanCountEvent;
        }

        @Override
        public int hashCode() {
            return -1615206254;
        }

        @Override
        public String toString() {
            // EventScanCount is the label; eventName stays scan_count whichever of the two a
            // caller reads.
            return "EventScanCount";
        }
    }

    public static final class TranslateCountEvent extends AnalyticsEvent {

        /**
         * eventName translate_count; unrelated for equality to FirstTranslationEvent, even though
         * both concern translation by name.
         */
        public static final TranslateCountEvent instance = new TranslateCountEvent("translate_count");

        public TranslateCountEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || other instanceof TranslateCountEvent;
        }

        @Override
        public int hashCode() {
            // Returned by every TranslateCountEvent, keeping hashCode consistent with the
            // class-only equals above.
            return 536299617;
        }

        @Override
        public String toString() {
            return "EventTranslateCount";
        }
    }

    public static final class WriteExternalStorageGrantedEvent extends AnalyticsEvent {

        /**
         * Shared instance named write_external_storage_granted, the last event type declared here.
         */
        public static final WriteExternalStorageGrantedEvent instance = new WriteExternalStorageGrantedEvent("write_external_storage_granted");

        public WriteExternalStorageGrantedEvent(String eventName) {
            super(eventName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Only a WriteExternalStorageGrantedEvent passes; the read counterpart above fails,
            // since the classes are distinct.
            return this == other || other instanceof WriteExternalStorageGrantedEvent;
        }

        @Override
        public int hashCode() {
            return -1122511062;
        }

        @Override
        public String toString() {
            // Prints EventWriteExternalStorageGranted, the camel-case form of the name after
            // Event.
            return "EventWriteExternalStorageGranted";
        }
    }
}
