/*
 * Stand-in for the ad-mediation SDK's backend (xmediator/settings, xmediator/init, xmediator/waterfall,
 * xmediator/events, xmediator/purchase, /xmediator/ping). It keeps a small table of the ad networks each app mediates,
 * keyed by the org and app ids the SDK sends in its x3m-org-id / x3m-app-id headers, and answers
 * init with the networks of the calling app (their adapter class names and parameters), and
 * waterfall with the instances of those networks for the requested placement and ad type (a banner
 * waterfall also carries the banner's refresh interval, bannerRefreshMillis; the networks of
 * xmediator.networks stand first, in the order given, each for the ad types its network class makes
 * waterfall adapters for, see NETWORKS). The init answer also carries the capping rules set for the calling
 * app (setCappingRules), in the shape the SDK's CappingRuleDto reads, and how the app batches its
 * tracking events (setTracking; by default ad opportunities go at once, other events in tens or
 * after five idle seconds), in the shape of BatchNotifierConfigDTO. The events endpoint takes a batch
 * with an events array and refuses (400) a body without one. Settings: xmediator.scope
 * (the brand scope the init answer gives, none by default), xmediator.toggles (SDK toggles the
 * settings answer switches on for every app), xmediator.networks (further
 * networks the app mediates), xmediator.adrepository (the placements the init answer's ad
 * repository settings name, by cache type), xmediator.bid_placements (the placements bid on, see
 * bidPlacements: the client bidders of NETWORKS then bid on them on the client, AdMob and Moloco
 * with server tokens),
 * xmediator.auction_timeout (the time the SDK's prebid step may take) and xmediator.capping_rules
 * (capping rules for every app). A waterfall request's
 * client bids and server bidders' tokens (its "prebid" list) are auctioned: each bid becomes an
 * instance of its network ahead of the waterfall's, the highest price first. The debugging suite's
 * network icons (images/networks/NAME.png) are plain placeholder images. Every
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
     * What the backend knows of each network adapter xmediator.networks may name: the ids it starts
     * with (each made from the app key, e.g. game_id "game-KEY"), how it bids on bid placements
     * (client, server or not at all), the ad types its network class makes waterfall adapters for
     * (none for a network that renders only what it bid), the instance param its adapters read the
     * network's ad unit from and how that unit is named after the placement.
     */
    private record Network(List<String> initIds, String bidding, List<String> adTypes, String unitParam,
                           java.util.function.UnaryOperator<String> unit) {
        Network(String initIds, String bidding, String adTypes, String unitParam, java.util.function.UnaryOperator<String> unit) {
            this(List.of(initIds.split(",")), bidding, List.of(adTypes.split(",")), unitParam, unit);
        }
    }

    private static final String ALL_TYPES = "banner,interstitial,rewarded,native,app_open";
    private static final String FULLSCREEN_AND_BANNER = "banner,interstitial,rewarded";
    private static final java.util.function.UnaryOperator<String> SAME = placement -> placement;
    private static final String MEDIATION = "com.drabenex.xmediator.mediation.";
    private static final Map<String, Network> NETWORKS = Map.ofEntries(
            Map.entry(ADMOB_NETWORK, new Network("", "server", ALL_TYPES, "ad_unit_id", p -> "ca-app-pub-standin/" + p)),
            Map.entry(MEDIATION + "google_ads.XMediatorGoogleAdManagerMediationNetwork",
                    new Network("", "", FULLSCREEN_AND_BANNER, "ad_unit_id", p -> "/standin/" + p)),
            Map.entry(APPLOVIN_MAX_NETWORK, new Network("sdk_key", "", ALL_TYPES, "adunit_id", SAME)),
            Map.entry(MEDIATION + "applovin.XMediatorMaxMediationNetwork", new Network("sdk_key", "client", "", "", SAME)),
            Map.entry(MEDIATION + "applovin.XMediatorAppLovinMediationNetwork",
                    new Network("sdk_key", "", FULLSCREEN_AND_BANNER, "zone_id", SAME)),
            Map.entry(MEDIATION + "facebook.XMediatorFacebookMediationNetwork",
                    new Network("", "", FULLSCREEN_AND_BANNER, "placement_id", SAME)),
            Map.entry(MEDIATION + "unity.XMediatorUnityMediationNetwork",
                    new Network("game_id", "", FULLSCREEN_AND_BANNER, "placement_id", SAME)),
            Map.entry(MEDIATION + "levelplay.XMediatorLevelPlayMediation",
                    new Network("app_key", "", FULLSCREEN_AND_BANNER, "adunit_id", SAME)),
            Map.entry(MEDIATION + "ironsource.XMediatorIronSourceMediationNetwork",
                    new Network("app_key", "", FULLSCREEN_AND_BANNER, "instance_id", SAME)),
            Map.entry(MEDIATION + "mintegral.XMediatorMintegralMediationNetwork",
                    new Network("app_id,app_key", "", FULLSCREEN_AND_BANNER, "unit_id", SAME)),
            Map.entry(MEDIATION + "pangle.XMediatorPangleMediationNetwork",
                    new Network("app_id", "", FULLSCREEN_AND_BANNER, "placement_id", SAME)),
            Map.entry(MEDIATION + "pangle.XMediatorPangleC2SNetwork", new Network("app_id", "client", "", "", SAME)),
            Map.entry(MEDIATION + "vungle.XMediatorVungleMediationNetwork",
                    new Network("app_id", "", FULLSCREEN_AND_BANNER, "placement_id", SAME)),
            Map.entry(MEDIATION + "fyber.XMediatorFyberMediationNetwork",
                    new Network("app_id", "", FULLSCREEN_AND_BANNER, "spot_id", SAME)),
            // InMobi's placement ids are numbers, and it fills none of 0.
            Map.entry(MEDIATION + "inmobi.XMediatorInmobiMediationNetwork", new Network("account_id", "",
                    FULLSCREEN_AND_BANNER, "placement_id", p -> p.contains("nofill") ? "0" : String.valueOf(1 + Math.abs(p.hashCode() % 1_000_000)))),
            Map.entry(MEDIATION + "moloco.XMediatorMolocoMediationNetwork",
                    new Network("app_key,bid_mediation_name,bid_mediation_version", "server", "", "adunit_id", SAME)),
            Map.entry(MEDIATION + "ogury.XMediatorOguryMediationNetwork",
                    new Network("asset_key", "", "interstitial,rewarded", "adunit_id", SAME)),
            Map.entry(STACK_NETWORK, new Network("seller_id", "client", "", "", SAME)));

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
        } else if (path.startsWith("/xmediator/images/networks/") && path.endsWith(".png")) {
            networkIcon(exchange);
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
            local.addProperty("pattern", "%message%");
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
            // The ids the network starts with (an SDK key, a game id, a seller id …), here one per app;
            // Moloco's bid requests also name the mediation and its version.
            Network known = NETWORKS.get(entry.substring(colon + 1).trim());
            for (String id : known == null ? List.<String>of() : known.initIds()) {
                if (id.equals("bid_mediation_name")) otherParams.addProperty(id, "XMediator");
                else if (id.equals("bid_mediation_version")) otherParams.addProperty(id, sdkVersion(request));
                else if (!id.isEmpty() && !otherParams.has(id)) otherParams.addProperty(id, id.substring(0, id.indexOf('_')) + "-" + appKey);
            }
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
     * set, the client bidders of NETWORKS (Stack, the MAX bidder, Pangle C2S) bid on the client and
     * AdMob and Moloco with server tokens; otherwise each is a waterfall network.
     */
    private static String biddingMode(String networkEntry) {
        Network known = NETWORKS.get(networkEntry.substring(networkEntry.indexOf(':') + 1).trim());
        if (bidPlacements().isEmpty() || known == null || known.bidding().isEmpty()) return "enabled";
        return known.bidding() + "_bidding";
    }

    /** The SDK version an init request names, for the networks that pass it on to their bidders. */
    private static String sdkVersion(JsonObject request) {
        JsonObject sdk = request.has("sdk") && request.get("sdk").isJsonObject() ? request.getAsJsonObject("sdk") : null;
        return sdk != null && sdk.has("sdk_version") ? sdk.get("sdk_version").getAsString() : "";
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
                Network known = NETWORKS.get(instance.get("classname").getAsString());
                if (known != null && !known.unitParam().isEmpty()) params.addProperty(known.unitParam(), known.unit().apply(placementId));
                // The ad the bid won with, named after the token: AdMob's ad string, Moloco's bid response.
                params.addProperty("ad_string", "bid-" + Integer.toHexString(token.hashCode()));
                params.addProperty("bid_adm", "{\"adm\":\"bid-" + Integer.toHexString(token.hashCode()) + "\"}");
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
     * The instances of a placement: the bids its prebid list won (see auction), then one of each
     * network of xmediator.networks, in the order given, that makes waterfall adapters of the ad
     * type (its ad unit named after the placement, see NETWORKS), then one of the stand-in network,
     * which fills unless the placement id says "nofill"; a placement id that says "empty" has no
     * stand-in instances, and one that says "fallback" gets a stand-in instance without fill before it.
     */
    private static JsonObject waterfall(String appKey, String placementId, String adType, JsonObject request) {
        JsonArray items = auction(appKey, placementId, request);
        for (String entry : System.getProperty("xmediator.networks", "").split(",")) {
            int colon = entry.indexOf(':');
            Network known = colon <= 0 ? null : NETWORKS.get(entry.substring(colon + 1).trim());
            if (known == null || placementId == null || !known.adTypes().contains(adType)) continue;
            String name = entry.substring(0, colon).trim();
            JsonObject params = new JsonObject();
            params.addProperty(known.unitParam(), known.unit().apply(placementId));
            JsonObject item = new JsonObject();
            item.addProperty("id", name.toLowerCase() + "-" + placementId);
            item.addProperty("network", name);
            item.addProperty("classname", entry.substring(colon + 1).trim());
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

    /**
     * A network's icon for the debugging suite: a plain placeholder, one filled circle in a colour
     * made from the network's name, on a clear 64 by 64 PNG.
     */
    private static void networkIcon(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceAll(".*/|\\.png$", "");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setColor(java.awt.Color.getHSBColor(Math.floorMod(name.hashCode(), 360) / 360f, 0.6f, 0.8f));
        graphics.fillOval(4, 4, 56, 56);
        graphics.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        System.out.println("[xmediator backend] GET " + exchange.getRequestURI().getPath() + " -> 200");
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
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
