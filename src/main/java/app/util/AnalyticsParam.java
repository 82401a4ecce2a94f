/*
 * Defines a fixed set of analytics parameter types, each a final nested subclass that carries a
 * key string and exposes a ready-made static instance. Callers pass these singletons around, and
 * the key is the text that identifies the parameter. toString returns a separate readable label
 * instead of the key. Equality goes by subclass rather than by key, so any two objects of the same
 * subclass compare equal. Each hashCode returns a per-class constant to stay consistent with that.
 */
package app.util;

import org.jetbrains.annotations.NotNull;

public abstract class AnalyticsParam {

    /**
     * Set once by the constructor. The NotNull annotation is not checked at runtime, so passing
     * null to the constructor stores null.
     */
    @NotNull
    public final String key;

    public AnalyticsParam(String str) {
        this.key = str;
    }

    /**
     * Key con_count. The constructor stays public, so further objects can be built with any key,
     * yet they still equal instance.
     */
    public static final class ConCountParam  extends AnalyticsParam {
        @NotNull
        public static final ConCountParam instance = new ConCountParam("con_count");

        public ConCountParam(String key) {
            super(key);
        }

        @Override
        public boolean equals(@org.jetbrains.annotations.Nullable Object obj) {
            // The identity check is a shortcut. Otherwise any ConCountParam equals this one
            // whatever its key, and a null argument gives false because instanceof is false for
            // null.
            if (this == obj) {
                return true;
            }
            return obj instanceof ConCountParam;
        }

        @Override
        public int hashCode() {
            // A fixed value shared by every ConCountParam, so objects that equals treats as equal
            // always hash alike.
            return -2143950125;
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public String toString() {
            // This label differs from the key, so logs or string concatenation show this text and
            // never con_count.
            return "ParamConCount";
        }
    }

    /**
     * Follows the ConCountParam pattern with key dic_count: equality by class, a constant hash and
     * its own label.
     */
    public static final class DiscCountParam  extends AnalyticsParam {
        @NotNull
        public static final DiscCountParam instance = new DiscCountParam("dic_count");

        public DiscCountParam(String key) {
            super(key);
        }

        @Override
        public boolean equals(@org.jetbrains.annotations.Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof DiscCountParam;
        }

        @Override
        public int hashCode() {
            return -399482092;
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public String toString() {
            return "ParamDiscCount";
        }
    }

    /**
     * Follows the same pattern with key tr_count. Its label uses the capitalised TR form.
     */
    public static final class TrCountParam  extends AnalyticsParam {
        @NotNull
        public static final TrCountParam instance = new TrCountParam("tr_count");

        public TrCountParam(String key) {
            super(key);
        }

        @Override
        public boolean equals(@org.jetbrains.annotations.Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof TrCountParam;
        }

        @Override
        public int hashCode() {
            return -674802069;
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public String toString() {
            return "ParamTRCount";
        }
    }

    /**
     * Same pattern, with key sc_count.
     */
    public static final class ScanCountParam  extends AnalyticsParam {
        @NotNull
        public static final ScanCountParam instance = new ScanCountParam("sc_count");

        public ScanCountParam(String key) {
            super(key);
        }

        @Override
        public boolean equals(@org.jetbrains.annotations.Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof ScanCountParam;
        }

        @Override
        public int hashCode() {
            return -2088699092;
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public String toString() {
            return "ParamScanCount";
        }
    }

    /**
     * Same pattern, with key native.
     */
    public static final class NativeAdParam  extends AnalyticsParam {
        @NotNull
        public static final NativeAdParam instance = new NativeAdParam("native");

        public NativeAdParam(String key) {
            super(key);
        }

        @Override
        public boolean equals(@org.jetbrains.annotations.Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof NativeAdParam;
        }

        @Override
        public int hashCode() {
            return 514005184;
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public String toString() {
            return "ParamNativeAd";
        }
    }

    /**
     * Same pattern, with key app_open. Its label ends in AppOpenAd rather than matching the key.
     */
    public static final class AppOpenParam  extends AnalyticsParam {
        @NotNull
        public static final AppOpenParam instance = new AppOpenParam("app_open");

        public AppOpenParam(String key) {
            super(key);
        }

        @Override
        public boolean equals(@org.jetbrains.annotations.Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof AppOpenParam;
        }

        @Override
        public int hashCode() {
            return 1143810088;
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public String toString() {
            return "ParamAppOpenAd";
        }
    }

    /**
     * Same pattern, with key quiz_duration.
     */
    public static final class QuizDurationParam  extends AnalyticsParam {
        @NotNull
        public static final QuizDurationParam instance = new QuizDurationParam("quiz_duration");

        public QuizDurationParam(String key) {
            super(key);
        }

        @Override
        public boolean equals(@org.jetbrains.annotations.Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof QuizDurationParam;
        }

        @Override
        public int hashCode() {
            return -598632913;
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public String toString() {
            return "ParamQuizDuration";
        }
    }
}
