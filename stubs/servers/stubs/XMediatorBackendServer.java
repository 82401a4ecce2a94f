/*
 * Stand-in for the ad-mediation SDK's backend (xmediator/settings, xmediator/init, xmediator/waterfall,
 * xmediator/events, xmediator/purchase, /xmediator/ping). It keeps a small table of the ad networks each app mediates,
 * keyed by the org and app ids the SDK sends in its x3m-org-id / x3m-app-id headers, and answers
 * init with the networks of the calling app (their adapter class names and parameters), and
 * waterfall with the instances of those networks for the requested placement and ad type (a banner
 * waterfall also carries the banner's refresh interval, bannerRefreshMillis; placements whose id
 * says "admob" put an AdMob instance, ad unit named after the placement, first in their waterfall
 * when the app mediates AdMob, and so do placements whose id says "max" with an AppLovin MAX
 * instance when the app mediates MAX). The init answer also carries the capping rules set for the calling
 * app (setCappingRules), in the shape the SDK's CappingRuleDto reads, and how the app batches its
 * tracking events (setTracking; by default ad opportunities go at once, other events in tens or
 * after five idle seconds), in the shape of BatchNotifierConfigDTO. The events endpoint takes a batch
 * with an events array and refuses (400) a body without one. Settings: xmediator.scope
 * (the brand scope the init answer gives, none by default), xmediator.toggles (SDK toggles the
 * settings answer switches on for every app), xmediator.networks (further
 * networks the app mediates), xmediator.adrepository (the placements the init answer's ad
 * repository settings name, by cache type), xmediator.bid_placements (the placements bid on, see
 * bidPlacements: Stack then bids on them on the client, AdMob with server tokens),
 * xmediator.auction_timeout (the time the SDK's prebid step may take) and xmediator.capping_rules
 * (capping rules for every app). A waterfall request's
 * client bids and server bidders' tokens (its "prebid" list) are auctioned: each bid becomes an
 * instance of its network ahead of the waterfall's, the highest price first. Every
 * request it receives is kept for the tests to read.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class XMediatorBackendServer {

    /** A request the server received: its path, the calling app and its JSON body. */
    public static final class Received {
        public final String path;
        public final String appId;
        public final String placementId;
        public final JsonObject body;

        Received(String path, String appId, String placementId, JsonObject body) {
            this.path = path;
            this.appId = appId;
            this.placementId = placementId;
            this.body = body;
        }
    }

    /** The ad-quality service every app's init answer names; the SDK starts it under its toggle. */
    public static final String AD_QUALITY_SERVICE = "com.weldedor.xmediator.tools.mibefen.MibeFenTalneTix";

    /** The Stack (BidMachine) client-bidding network's adapter class. */
    public static final String STACK_NETWORK = "com.drabenex.xmediator.mediation.stack.XMediatorStackMediationNetwork";

    /** The stand-in network every app mediates here. */
    public static final String STAND_IN_NETWORK = "com.drabenex.xmediator.mediation.standin.XMediatorStandInMediationNetwork";

    /** The AdMob network's adapter class. */
    public static final String ADMOB_NETWORK = "com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdsMediationNetwork";

    /** The AppLovin MAX post-bid network's adapter class. */
    public static final String APPLOVIN_MAX_NETWORK = "com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork";

    /**
     * How often a shown banner is refreshed, as the backend configures it for banner waterfalls;
     * 0 (as here unless set) configures no refresh.
     */
    public static volatile long bannerRefreshMillis = 0L;

    /** The SDK toggles each app ("org-app" key) has switched on; none unless set. */
    public static final Map<String, Set<String>> TOGGLES = new ConcurrentHashMap<>();
    /** The capping rules of each app, by its app key ("org-app"), as JSON arrays of rules. */
    private static final java.util.Map<String, JsonArray> cappingRules = new java.util.concurrent.ConcurrentHashMap<>();
    /** The tracking config every app's init answer carries unless set for it. */
    private static final String DEFAULT_TRACKING =
            "{\"triggers\":[\"AdOpportunity\"],\"max_size\":10,\"max_idle_ms\":5000,\"ignore_ban_triggers\":true}";
    /** The tracking config of each app set by setTracking, by its app key ("org-app"). */
    private static final java.util.Map<String, JsonObject> tracking = new java.util.concurrent.ConcurrentHashMap<>();

    private static final Gson gson = new Gson();
    private static final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;

    private XMediatorBackendServer() {}

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", XMediatorBackendServer::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Sets the capping rules the init answer gives the app of this key, e.g.
     * [{"id":"r1","target":{"ad_types":["interstitial"],"ad_spaces":["home"]},"conditions":[]}];
     * null removes them.
     */
    public static void setCappingRules(String appKey, String rulesJson) {
        if (rulesJson == null) cappingRules.remove(appKey);
        else cappingRules.put(appKey, JsonParser.parseString(rulesJson).getAsJsonArray());
    }

    /**
     * Sets the tracking config the init answer gives the app of this key, e.g.
     * {"triggers":[],"max_size":3,"max_idle_ms":300,"ignore_ban_triggers":false}; null restores the default.
     */
    public static void setTracking(String appKey, String trackingJson) {
        if (trackingJson == null) tracking.remove(appKey);
        else tracking.put(appKey, JsonParser.parseString(trackingJson).getAsJsonObject());
    }

    public static List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public static List<Received> received(String path) {
        List<Received> result = new ArrayList<>();
        for (Received r : received()) if (r.path.equals(path)) result.add(r);
        return result;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String appId = exchange.getRequestHeaders().getFirst("x3m-app-id");
        String orgId = exchange.getRequestHeaders().getFirst("x3m-org-id");
        String placementId = exchange.getRequestHeaders().getFirst("x3m-placement-id");
        String adType = exchange.getRequestHeaders().getFirst("x3m-adtype");
        JsonObject body = readBody(exchange.getRequestBody());
        received.add(new Received(path, appId, placementId, body));

        if (path.equals("/xmediator/ping")) {
            reply(exchange, 200, "{}");
        } else if (appId == null || appId.isEmpty() || orgId == null || orgId.isEmpty()) {
            reply(exchange, 401, "{\"error\":\"missing app\"}");
        } else if (path.equals("/xmediator/init")) {
            reply(exchange, 200, gson.toJson(init(orgId + "-" + appId, body)));
        } else if (path.equals("/xmediator/settings")) {
            reply(exchange, 200, gson.toJson(settings(orgId + "-" + appId, body)));
        } else if (path.equals("/xmediator/debugging-suite/init")) {
            reply(exchange, 200, gson.toJson(debuggingSuiteInit(orgId + "-" + appId)));
        } else if (path.equals("/xmediator/waterfall") || path.equals("/xmediator/waterfall/next")) {
            reply(exchange, 200, gson.toJson(waterfall(orgId + "-" + appId, placementId, adType, body)));
        } else if (path.equals("/xmediator/purchase")) {
            purchase(exchange, body);
        } else if (path.equals("/xmediator/events")) {
            if (body.has("events") && body.get("events").isJsonArray()) reply(exchange, 200, "{}");
            else reply(exchange, 400, "{\"error\":\"no events\"}");
        } else if (path.equals("/xmediator/error")) {
            reply(exchange, 200, "{}");
        } else {
            reply(exchange, 404, "{}");
        }
    }

    /** What one unit of each currency the backend knows is worth in USD. */
    private static final java.util.Map<String, Double> USD_RATES =
            java.util.Map.of("USD", 1.0, "EUR", 1.08, "GBP", 1.27, "JPY", 0.0067, "INR", 0.012);

    /**
     * A purchase report: answers the purchase's amount in USD, or 400 for a currency the backend
     * does not know (or a report without a purchase).
     */
    private static void purchase(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject purchase = request.has("purchase") ? request.getAsJsonObject("purchase") : null;
        Double rate = purchase == null || !purchase.has("currency") ? null
                : USD_RATES.get(purchase.get("currency").getAsString());
        if (rate == null || !purchase.has("amount")) {
            reply(exchange, 400, "{\"error\":\"currency not valid\"}");
            return;
        }
        JsonObject response = new JsonObject();
        response.addProperty("value", Math.round(purchase.get("amount").getAsDouble() * rate * 100) / 100.0);
        reply(exchange, 200, gson.toJson(response));
    }

    /**
     * The settings of the calling app: the toggles set for it in {@link #TOGGLES}, and a local
     * logger at debug level when the start asks for verbose logs.
     */
    private static JsonObject settings(String appKey, JsonObject request) {
        JsonArray toggles = new JsonArray();
        for (String toggle : TOGGLES.getOrDefault(appKey, Collections.emptySet())) toggles.add(toggle);
        // The setting xmediator.toggles (comma-separated) switches toggles on for every app.
        for (String toggle : System.getProperty("xmediator.toggles", "").split(",")) {
            if (!toggle.isBlank()) toggles.add(toggle.trim());
        }
        JsonObject response = new JsonObject();
        response.add("toggles", toggles);
        if (request.has("verbose") && request.get("verbose").getAsBoolean()) {
            JsonObject local = new JsonObject();
            local.addProperty("pattern", "%m");
            local.addProperty("default_level", "DEBUG");
            JsonObject loggers = new JsonObject();
            loggers.add("local", local);
            response.add("loggers", loggers);
        }
        return response;
    }

    /** The networks the calling app mediates: here the stand-in network, set up for the app. */
    private static JsonObject init(String appKey, JsonObject request) {
        JsonObject params = new JsonObject();
        params.addProperty("app_key", appKey);
        params.addProperty("test", request.has("test") && request.get("test").getAsBoolean());
        JsonObject network = new JsonObject();
        network.addProperty("id", "standin-" + Math.abs(appKey.hashCode()));
        network.addProperty("name", "StandIn");
        network.addProperty("classname", STAND_IN_NETWORK);
        network.add("params", params);
        network.addProperty("early_init", false);
        network.addProperty("mode", "enabled");
        JsonArray networks = new JsonArray();
        networks.add(network);
        // Further networks the app mediates, from the setting xmediator.networks
        // ("Name:adapter class,…"), each set up with the app's key as the stand-in is.
        String more = System.getProperty("xmediator.networks", "");
        for (String entry : more.split(",")) {
            int colon = entry.indexOf(':');
            if (colon <= 0) continue;
            String name = entry.substring(0, colon).trim();
            JsonObject other = new JsonObject();
            other.addProperty("id", name.toLowerCase() + "-" + Math.abs(appKey.hashCode()));
            other.addProperty("name", name);
            other.addProperty("classname", entry.substring(colon + 1).trim());
            JsonObject otherParams = params.deepCopy();
            // AppLovin MAX starts with an SDK key, here one per app.
            if (entry.contains(APPLOVIN_MAX_NETWORK)) otherParams.addProperty("sdk_key", "sdk-" + appKey);
            // Stack (BidMachine) starts with a seller id, here one per app.
            if (entry.contains(STACK_NETWORK)) otherParams.addProperty("seller_id", "seller-" + appKey);
            other.add("params", otherParams);
            other.addProperty("early_init", false);
            other.addProperty("mode", biddingMode(entry));
            // A client bidder bids on each bid placement with one slot, named after the placement.
            if ("client_bidding".equals(biddingMode(entry))) {
                JsonObject bidConfig = new JsonObject();
                for (Map.Entry<String, String> placement : bidPlacements().entrySet()) {
                    JsonObject slot = new JsonObject();
                    slot.addProperty("id", name.toLowerCase() + "-slot-" + placement.getKey());
                    slot.addProperty("bid_id", placement.getKey());
                    slot.addProperty("ad_type", placement.getValue());
                    slot.addProperty("request_id", "req-" + placement.getKey());
                    JsonArray slots = new JsonArray();
                    slots.add(slot);
                    bidConfig.add(placement.getKey(), slots);
                }
                other.add("bid_config", bidConfig);
            }
            networks.add(other);
        }
        JsonObject response = new JsonObject();
        response.add("networks", networks);
        response.addProperty("init_timeout", 5000);
        String auctionTimeout = System.getProperty("xmediator.auction_timeout");
        if (auctionTimeout != null) response.addProperty("auction_timeout", Long.parseLong(auctionTimeout));
        JsonObject adQualityParams = new JsonObject();
        adQualityParams.addProperty("api_key", "aq-" + appKey);
        adQualityParams.addProperty("test", request.has("test") && request.get("test").getAsBoolean());
        JsonObject adQuality = new JsonObject();
        adQuality.addProperty("id", "adquality-" + Math.abs(appKey.hashCode()));
        adQuality.addProperty("name", "MibeFen");
        adQuality.addProperty("classname", AD_QUALITY_SERVICE);
        adQuality.add("params", adQualityParams);
        adQuality.addProperty("early_init", false);
        adQuality.addProperty("mode", "enabled");
        response.add("ad_quality", adQuality);
        // The brand scope the backend gives the app: none (the SDK's default, "mm") unless the
        // setting xmediator.scope names one.
        String scope = System.getProperty("xmediator.scope");
        if (scope != null) response.addProperty("scope", scope);
        JsonArray rules = cappingRules.get(appKey);
        // Rules for every app from the setting xmediator.capping_rules (a JSON array of rules),
        // where none were set for this app.
        String rulesSetting = System.getProperty("xmediator.capping_rules");
        if (rules == null && rulesSetting != null) rules = JsonParser.parseString(rulesSetting).getAsJsonArray();
        if (rules != null) response.add("capping_rules", rules);
        JsonObject adRepository = adRepository(System.getProperty("xmediator.adrepository", ""));
        if (adRepository.size() > 0) response.add("ad_repository", adRepository);
        response.add("tracking", tracking.getOrDefault(appKey, JsonParser.parseString(DEFAULT_TRACKING).getAsJsonObject()));
        return response;
    }

    /**
     * The ad repository settings of the init answer, from the setting xmediator.adrepository:
     * comma-separated cache type and placement pairs ("itt:inter-1,rew:reward-1"; types itt, rew,
     * apo, ban, ban_m, ban_a, nat_c, nat_s). Each named type keeps one to two ads of its
     * placements, filled at start, and retries a failed fill after 500 ms, doubling the wait up to
     * three times.
     */
    private static JsonObject adRepository(String setting) {
        JsonObject config = new JsonObject();
        for (String entry : setting.split(",")) {
            int colon = entry.indexOf(':');
            if (colon <= 0) continue;
            String type = entry.substring(0, colon).trim();
            JsonObject typeConfig = config.getAsJsonObject(type);
            if (typeConfig == null) {
                typeConfig = new JsonObject();
                typeConfig.addProperty("min", 1);
                typeConfig.addProperty("max", 2);
                typeConfig.add("eager_placements", new JsonArray());
                JsonObject retry = new JsonObject();
                retry.addProperty("initial_delay", 500);
                retry.addProperty("limit", 3);
                retry.addProperty("base", 2);
                typeConfig.add("retry", retry);
                config.add(type, typeConfig);
            }
            JsonObject placement = new JsonObject();
            placement.addProperty("id", entry.substring(colon + 1).trim());
            typeConfig.getAsJsonArray("eager_placements").add(placement);
        }
        return config;
    }

    /**
     * What the debugging suite asks of the app: the mediator its ads go through (this SDK), with
     * the networks of the init answer, each with its consent vendor id from {@link #VENDOR_IDS}.
     */
    private static JsonObject debuggingSuiteInit(String appKey) {
        JsonArray networks = new JsonArray();
        JsonArray mediatorNetworks = new JsonArray();
        for (var entry : init(appKey, new JsonObject()).getAsJsonArray("networks")) {
            JsonObject instance = entry.getAsJsonObject();
            String id = instance.get("id").getAsString();
            String name = instance.get("name").getAsString();
            JsonObject network = new JsonObject();
            network.addProperty("id", id);
            network.addProperty("name", name);
            Integer vendorId = VENDOR_IDS.get(name);
            if (vendorId != null) network.addProperty("tcf_vendor_id", vendorId);
            networks.add(network);
            JsonObject classnames = new JsonObject();
            classnames.addProperty("id", id);
            JsonArray adapters = new JsonArray();
            adapters.add(instance.get("classname").getAsString());
            classnames.add("adapter_classnames", adapters);
            mediatorNetworks.add(classnames);
        }
        JsonObject mediator = new JsonObject();
        mediator.addProperty("id", "xmediator");
        mediator.addProperty("name", "XMediator");
        mediator.addProperty("classname", "com.drabenex.xmediator.core.api.XMediatorSdk");
        mediator.add("networks", mediatorNetworks);
        JsonArray mediators = new JsonArray();
        mediators.add(mediator);
        JsonObject response = new JsonObject();
        response.add("mediators", mediators);
        response.add("networks", networks);
        response.add("ab_tests", abTests(appKey));
        response.add("placements", new JsonArray());
        return response;
    }

    /**
     * The A/B tests of an app: one test splitting the app's users evenly between the stand-in
     * mediation (group a) and the stand-in through MAX (group b); the app's key picks its group.
     */
    private static JsonArray abTests(String appKey) {
        JsonArray groups = new JsonArray();
        String[][] table = {{"a", "x3m"}, {"b", "max"}};
        for (String[] row : table) {
            JsonObject group = new JsonObject();
            group.addProperty("name", row[0]);
            group.addProperty("percent", 100 / table.length);
            JsonArray mediators = new JsonArray();
            mediators.add(row[1]);
            group.add("mediators", mediators);
            groups.add(group);
        }
        JsonObject test = new JsonObject();
        test.addProperty("id", 1);
        test.addProperty("name", "Waterfall mediation");
        test.addProperty("group", table[Math.floorMod(appKey.hashCode(), table.length)][0]);
        test.add("groups", groups);
        JsonArray tests = new JsonArray();
        tests.add(test);
        return tests;
    }

    /**
     * The placements the app's bidders bid on, by id, with their ad type, from the setting
     * xmediator.bid_placements ("ad type/placement id,…", e.g. "interstitial/bid-inter"); none unless
     * set.
     */
    private static Map<String, String> bidPlacements() {
        Map<String, String> placements = new java.util.LinkedHashMap<>();
        for (String entry : System.getProperty("xmediator.bid_placements", "").split(",")) {
            int slash = entry.indexOf('/');
            if (slash > 0) placements.put(entry.substring(slash + 1).trim(), entry.substring(0, slash).trim());
        }
        return placements;
    }

    /**
     * How a network of xmediator.networks ("Name:adapter class") takes part: with bid placements
     * set, Stack bids on the client and AdMob with server tokens; otherwise each is a waterfall
     * network.
     */
    private static String biddingMode(String networkEntry) {
        if (bidPlacements().isEmpty()) return "enabled";
        if (networkEntry.contains(STACK_NETWORK)) return "client_bidding";
        if (networkEntry.contains(ADMOB_NETWORK)) return "server_bidding";
        return "enabled";
    }

    /**
     * The auction of a waterfall request's prebid list: each client bid (with its eCPM) and each
     * server bidder's token (the backend's bid for it, priced from the token) that came without an
     * error becomes an instance of the bidding network, carrying the bid's params (a server bid
     * also the ad it won with, named after the token), highest price first. Bidders are looked up
     * in the app's init answer by their instance id; on a placement that is not bid on there is
     * no auction.
     */
    private static JsonArray auction(String appKey, String placementId, JsonObject request) {
        List<JsonObject> bids = new ArrayList<>();
        if (placementId == null || !bidPlacements().containsKey(placementId) || !request.has("prebid")) return new JsonArray();
        Map<String, JsonObject> instances = new java.util.HashMap<>();
        for (var entry : init(appKey, new JsonObject()).getAsJsonArray("networks")) {
            instances.put(entry.getAsJsonObject().get("id").getAsString(), entry.getAsJsonObject());
        }
        for (var entry : request.getAsJsonArray("prebid")) {
            JsonObject bid = entry.getAsJsonObject();
            JsonObject instance = instances.get(bid.get("id").getAsString());
            if (instance == null || (bid.has("error") && !bid.get("error").isJsonNull())) continue;
            JsonObject params = bid.has("params") ? bid.getAsJsonObject("params").deepCopy() : new JsonObject();
            double price;
            if ("server".equals(bid.has("type") ? bid.get("type").getAsString() : null)) {
                if (!params.has("buyer_uid")) continue;
                String token = params.get("buyer_uid").getAsString();
                price = 0.10 + Math.abs(token.hashCode() % 990) / 100.0;
                params.addProperty("ad_unit_id", "ca-app-pub-standin/" + placementId);
                params.addProperty("ad_string", "bid-" + Integer.toHexString(token.hashCode()));
            } else {
                if (!bid.has("ecpm") || bid.get("ecpm").isJsonNull()) continue;
                price = bid.get("ecpm").getAsDouble();
            }
            params.addProperty("placement_id", placementId);
            JsonObject item = new JsonObject();
            item.addProperty("id", instance.get("id").getAsString());
            item.addProperty("network", instance.get("name").getAsString());
            item.addProperty("classname", instance.get("classname").getAsString());
            item.add("params", params);
            item.addProperty("ecpm", price);
            bids.add(item);
        }
        bids.sort((a, b) -> Double.compare(b.get("ecpm").getAsDouble(), a.get("ecpm").getAsDouble()));
        // One line per auction, so a run of the start driver shows the bids and the winner.
        System.out.println("[xmediator backend] auction of " + placementId + ": " + bids.size() + " bids"
                + (bids.isEmpty() ? "" : ", won by " + bids.get(0).get("network").getAsString() + " at " + bids.get(0).get("ecpm")));
        JsonArray items = new JsonArray();
        bids.forEach(items::add);
        return items;
    }

    /** The IAB TCF vendor ids of the networks the stand-in names. */
    private static final java.util.Map<String, Integer> VENDOR_IDS = java.util.Map.of("StandIn", 1001);

    /**
     * The instances of a placement: the bids its prebid list won (see auction), then one of the
     * stand-in network, which fills unless the placement id says "nofill"; a placement id that says "empty" has no instances at all, and
     * one that says "fallback" gets an instance without fill before it.
     */
    private static JsonObject waterfall(String appKey, String placementId, String adType, JsonObject request) {
        JsonArray items = auction(appKey, placementId, request);
        if (System.getProperty("xmediator.networks", "").contains(ADMOB_NETWORK)
                && placementId != null && placementId.contains("admob")) {
            JsonObject params = new JsonObject();
            params.addProperty("ad_unit_id", "ca-app-pub-standin/" + placementId);
            params.addProperty("placement_id", placementId);
            JsonObject item = new JsonObject();
            item.addProperty("id", "admob-" + placementId);
            item.addProperty("network", "AdMob");
            item.addProperty("classname", ADMOB_NETWORK);
            item.add("params", params);
            items.add(item);
        }
        if (System.getProperty("xmediator.networks", "").contains(APPLOVIN_MAX_NETWORK)
                && placementId != null && placementId.contains("max")) {
            JsonObject params = new JsonObject();
            params.addProperty("adunit_id", placementId);
            JsonObject item = new JsonObject();
            item.addProperty("id", "applovin-" + placementId);
            item.addProperty("network", "AppLovin");
            item.addProperty("classname", APPLOVIN_MAX_NETWORK);
            item.add("params", params);
            items.add(item);
        }
        if (placementId != null && !placementId.contains("empty")) {
            if (placementId.contains("fallback")) {
                items.add(instance(placementId, adType, "standin-nofill-" + placementId, false));
            }
            items.add(instance(placementId, adType, "standin-" + placementId, !placementId.contains("nofill")));
        }
        JsonObject response = new JsonObject();
        response.addProperty("id", "wf-" + (placementId == null ? "" : placementId));
        response.add("items", items);
        if ("banner".equals(adType) && bannerRefreshMillis > 0) response.addProperty("refreshMillis", bannerRefreshMillis);
        return response;
    }

    private static JsonObject instance(String placementId, String adType, String id, boolean fill) {
        JsonObject params = new JsonObject();
        params.addProperty("placement_id", placementId);
        params.addProperty("ad_type", adType);
        params.addProperty("fill", fill);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("network", "StandIn");
        item.addProperty("classname", STAND_IN_NETWORK);
        item.add("params", params);
        return item;
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        if (text.isEmpty()) return new JsonObject();
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        // One line per request, so a run of the start driver shows what the SDK asked for.
        System.out.println("[xmediator backend] " + exchange.getRequestMethod() + " "
                + exchange.getRequestURI().getPath() + " -> " + code);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
