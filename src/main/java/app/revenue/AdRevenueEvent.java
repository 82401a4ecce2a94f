/*
 * Builds a JSON object describing one ad revenue event. It stores platform, currency and amount
 * under two sets of keys and flags the event as ad and revenue data. Construction failures are
 * logged rather than thrown.
 */
package app.revenue;

import app.lifecycle2.SingularLogger;

import org.json.JSONException;
import org.json.JSONObject;

// Builds a JSON object containing ad revenue information.
public final class AdRevenueEvent extends JSONObject {
    public static final SingularLogger logger;
    /**
     * Lists only the three ad_ keys, not the duplicated short keys or the flags that the
     * constructor also writes.
     */
    public final String[] keys = {"ad_platform", "ad_currency", "ad_revenue"};

    static {
        String simpleName = AdRevenueEvent.class.getSimpleName();
        logger = new SingularLogger(simpleName);
    }

    public AdRevenueEvent(String platform, String currency, double revenue) {
        try {
            put("ad_platform", platform);
            put("ad_currency", currency);
            put("ad_revenue", revenue);
            put("r", revenue);
            put("pcc", currency);
            put("is_admon_revenue", true);
            put("is_revenue_event", true);
            put("ad_mediation_platform", platform);
        } catch (JSONException e) {
            logger.logError("Error in constructing ad data", e);
        }
    }
}
