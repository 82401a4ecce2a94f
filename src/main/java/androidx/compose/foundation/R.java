package androidx.compose.foundation;

public final class R {
    private R() {
    }

    public static final class string {
        public static int tooltip_description = 2132017996;
        public static int tooltip_label = 2132017997;

        private string() {
        }
    }
}
