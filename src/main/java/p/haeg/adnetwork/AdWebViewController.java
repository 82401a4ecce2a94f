/*
 * Watches an ad's WebView, injects a configured script into it and passes what the page reports on
 * to an AdEventHandler. A WebView arrives through attachAd, the container's hierarchy listener,
 * onWebViewChanged or canAttach. handleWebView records it, then either polls until the document
 * has content or injects at once, and resetState runs the script. onScriptResult reports the
 * result, then scheduleRetry opens a message channel on newer WebViews or starts a getEntries
 * polling loop on older ones. Work is scheduled on a private executor, every WebView call hops to
 * the main thread, and the enabled, stopped and scriptLoaded flags gate each step.
 */
package p.haeg.adnetwork;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdWebViewController {

    /**
     * Runs the delayed steps. Each task only hops back to the main thread, and once shutdownNow
     * has run, every scheduling helper returns early, so a destroyed controller cannot start
     * polling again.
     */
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4);
    /**
     * Kept so that resetWithFlag, destroy and onWebViewDestroyed can cancel every pending
     * scheduled step.
     */
    public final List<Future<?>> futures = new ArrayList<>();
    /**
     * Number of getEntries polls so far, used by nextDelay to pick the delay step; resetWithFlag
     * sets it back to zero.
     */
    public int pollCount = 0;
    /**
     * Position in the retry-delay table for the content probe; it only grows until resetWithFlag
     * clears it.
     */
    public int retryIndex = 0;

    /**
     * Master switch checked before every injection and report; destroy and onWebViewDestroyed
     * clear it, and resetWithFlag sets it again.
     */
    public final AtomicBoolean enabled = new AtomicBoolean(true);
    /**
     * Set when the controller is torn down, so that in-flight main-thread steps stop.
     */
    public final AtomicBoolean stopped = new AtomicBoolean(false);

    public String script;
    public AdContainer adContainer;
    public AdEventHandler eventHandler;

    public HierarchyListenerWrapper hierarchyListenerWrapper;
    public final ViewGroup.OnHierarchyChangeListener childChangeListener = new HierarchyListener(this);
    public ScheduledFuture<?> timeoutFuture;
    public WebViewClientWrapper webViewClientWrapper;
    public WebView webView;
    public final ControllerCallbackInterface controllerCallback = new ControllerCallback(this);
    public WebMessagePort messagePort;
    public WebMessagePort replyPort;
    /**
     * Chooses what handleWebView does with a new WebView: wait for the document to have content
     * (true) or inject the script immediately (false).
     */
    public final boolean canReport;
    public final AdFormat adFormat;
    /**
     * True once the injected script has answered; it blocks a second injection and makes
     * canReportBlocking false.
     */
    public final AtomicBoolean scriptLoaded = new AtomicBoolean(false);
    /**
     * Counts failed createWebMessageChannel attempts; closeMessagePorts resets it, so each new
     * channel gets five attempts again.
     */
    public int retryCount = 0;

    public AdWebViewController(@NonNull AdEventHandler eventHandler,
                               @NonNull AdFormat adFormat,
                               boolean canReport) {
        this.eventHandler = eventHandler;
        this.adFormat = adFormat;
        this.canReport = canReport;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public boolean onViewAttached(@Nullable View newChild) {
        if (newChild != null && enabled.get() && !TextUtils.isEmpty(script)) {
            WebView wv = ActivityHolder.findWebView(newChild);
            return handleWebView(wv);
        }
        return false;
    }

    /**
     * Only banner ads get a hierarchy listener and immediate handling of a WebView already
     * present; other formats must supply their WebView through onWebViewChanged or canAttach. The
     * script is loaded first because the later steps need it to be set.
     */
    public void attachAd(@NonNull AdContainer container) {
        this.adContainer = container;
        loadScript();
        if (AdFormat.BANNER == this.adFormat) {
            attachHierarchyListener();
            if (enabled.get() && script != null) {
                ViewGroup adView = adContainer.getAdView();
                if (adView != null && adContainer.hasAdView()) {
                    WebView view = ActivityHolder.findWebView(adView);
                    if (view != null) {
                        notifyAdLoaded(view);
                        handleWebView(view);
                    }
                }
            }
        }
    }

    /**
     * Tears down the current WebView with the port-closing path, then clears all state but keeps
     * the loaded script.
     */
    public void restart() {
        notifyReset(true);
        resetWithFlag(false);
    }

    /**
     * Clears the script as well, reloads it from the configuration and tells the handler before
     * trying the current WebView again.
     */
    public void reloadAndRefresh() {
        this.resetWithFlag(true);
        loadScript();
        if (this.eventHandler != null) {
            this.eventHandler.onReload();
        }
        WebView current = this.webView;
        this.webView = null;
        if (current != null && !canAttach(current)) {
            this.webView = current;
        }
    }

    /**
     * Nulls the handler first, so that any reports arriving later find no receiver and are
     * dropped. Shutting the executor down makes this permanent, because every schedule helper
     * checks isShutdown.
     */
    public void destroy() {
        this.eventHandler = null;

        this.enabled.set(false);
        this.stopped.set(true);
        this.scriptLoaded.set(false);

        for (int i = 0; i < futures.size(); i++) {
            if (futures.get(i) != null) {
                futures.get(i).cancel(true);
            }
        }
        if (this.timeoutFuture != null && !this.timeoutFuture.isDone()) {
            this.timeoutFuture.cancel(false);
        }
        futures.clear();
        this.executor.shutdownNow();

        if (this.adContainer != null && this.adContainer.getAdView() != null) {
            if (this.hierarchyListenerWrapper != null) {
                this.hierarchyListenerWrapper.release();
                this.hierarchyListenerWrapper = null;
            }
            this.adContainer.getAdView().setOnHierarchyChangeListener(null);
        }
        notifyReset(true);
        this.adContainer = null;
    }

    public boolean canAttach(@NonNull WebView webView) {
        if (this.enabled.get() && !TextUtils.isEmpty(this.script)) {
            return handleWebView(webView);
        }
        return false;
    }

    /**
     * Called after every script result. It opens a message channel when isWebViewSupported is
     * true, and otherwise starts polling with no initial delay. In both cases a two-second timer
     * fires onTimeout on the handler, and nothing in this class cancels that timer except destroy.
     */
    public final void scheduleRetry() {
        MibeFenState state = MibeFenState.INSTANCE;
        if (state.isStopped() || this.webView == null) {
            return;
        }
        boolean supports = isWebViewSupported();
        if (supports) {
            scheduleTask();
        } else {
            scheduleDelayed(0);
        }
        this.timeoutFuture = TaskExecutor.getInstance().scheduleFuture(new SafeRunnable(this::notifyHandlerRefresh), 2L, TimeUnit.SECONDS);
    }

    @TargetApi(23)
    public final void scheduleTask() {
        if (executor.isShutdown()) {
            return;
        }
        // Scheduled with zero delay only so that the future is tracked and can be cancelled; the
        // channel itself is created on the main thread.
        ScheduledFuture<?> future = executor.schedule(() -> createMessageChannelAsync(), 0L, TimeUnit.MILLISECONDS);
        futures.add(future);
    }

    private void createMessageChannelAsync() {
        ClassUtils.runOnMainThread(this::createMessageChannel);
    }

    /**
     * Gives up after five tries spaced 100 ms apart if the channel cannot be created, for example
     * when the page is not ready yet.
     */
    private void createMessageChannel() {
        if (this.webView == null || !this.enabled.get() || this.stopped.get()) {
            return;
        }
        WebMessagePort[] ports = this.webView.createWebMessageChannel();
        if (ports == null || ports.length < 2) {
            // The channel is not available yet; try again a limited number of times.
            if (this.retryCount < 5) {
                this.retryCount++;
                TaskExecutor.getInstance().schedule(new SafeRunnable(this::createMessageChannelAsync), 100L, TimeUnit.MILLISECONDS);
            }
            return;
        }
        // Any earlier channel is closed before the new ports are stored, so that only one callback
        // stays registered.
        closeMessagePorts();
        this.messagePort = ports[0];
        this.replyPort = ports[1];
        // The page receives replyPort together with the request; whatever it sends back arrives on
        // messagePort and is handled by MessageCallback on the main thread.
        WebMessage msg = new WebMessage("ge_request", new WebMessagePort[]{this.replyPort});
        this.webView.postWebMessage(msg, Uri.EMPTY);
        this.messagePort.setWebMessageCallback(new MessageCallback(this), new ThreadHandler(ThreadType.MAIN));
    }

    // The polling delay grows every 20 polls until the last configured step.
    public final long nextDelay() {
        // Integer division makes the step rise once every 20 polls: polls 0 to 19 use step 0 and
        // polls 20 to 39 use step 1. Any count beyond the table is clamped to its last entry.
        int count = Double.valueOf(Math.floor(pollCount++ / 20L)).intValue();
        int[] list = DelayConfig.POLL_DELAYS;
        return list[Math.min(count, list.length - 1)];
    }

    /**
     * Returns a delay in milliseconds, not an index. For example, the first call returns
     * RETRY_DELAYS[0], and once retryIndex passes the end of the table the last delay is repeated.
     */
    public final int nextRetryIndex() {
        int[] retries = DelayConfig.RETRY_DELAYS;
        int index = Math.min(retryIndex, retries.length - 1);
        retryIndex++;
        return retries[index];
    }

    /**
     * Injects the script. If the controller is stopped or the script has already answered, the
     * call clears stopped and returns without injecting, so one pending stop is consumed per call.
     */
    public final void resetState() {
        if (this.stopped.get() || this.scriptLoaded.get()) {
            this.stopped.set(false);
            return;
        }
        if (this.webView == null || !enabled.get()) {
            return;
        }
        // JavaScript and DOM storage are switched on here because evaluateJavascript needs them
        // for the script to run.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.evaluateJavascript(script, new SafeValueCallback<>(this::onScriptResult));
    }

    public void onWebViewChanged(@Nullable WebView webView) {
        if (shouldAttach(webView)) {
            resetWithFlag(false);
            notifyAdLoaded(webView);
            canAttach(webView);
        }
    }

    public final boolean shouldAttach(@Nullable WebView webView) {
        // True only for a non-null WebView that differs from the one currently held, which keeps
        // the same view from being reset twice.
        return enabled.get() && webView != null && (this.webView == null || !this.webView.equals(webView));
    }

    /**
     * When attachWebView rejects the view (it is null or already current), nothing is scheduled
     * and the method returns false.
     */
    public final boolean handleWebView(WebView newWebView) {
        if (!attachWebView(newWebView)) {
            return false;
        }
        if (canReport) {
            scheduleHandling(newWebView, 0, nextRetryIndex());
        } else {
            cleanupWebView(newWebView);
        }
        return true;
    }

    /**
     * With fullReset the script is cleared too, so it must be loaded again before any injection.
     * Futures are cancelled without a null check, because only schedule results are ever added to
     * the list.
     */
    public final void resetWithFlag(boolean fullReset) {
        if (fullReset) {
            this.script = null;
        }
        this.enabled.set(true);
        this.stopped.set(false);
        this.scriptLoaded.set(false);
        for (int i = 0; i < futures.size(); i++) {
            futures.get(i).cancel(true);
        }
        futures.clear();
        this.pollCount = 0;
        this.retryIndex = 0;
        if (this.eventHandler != null) {
            this.eventHandler.onReset();
        }
    }

    public final void loadScript() {
        this.script = ConfigProvider2.INSTANCE.getScriptConfig().getScript();
    }

    public final void notifyReset(boolean fullReset) {
        ClassUtils.runOnMainThread(() -> finishLoad(fullReset));
    }

    public final void notifyAdLoaded(Object adObject) {
        if (this.adContainer != null) {
            this.adContainer.onAdLoaded(adObject);
        }
        if (this.eventHandler != null) {
            this.eventHandler.onAdLoaded();
        }
    }

    /**
     * Replacing a different WebView tears down the old one's client wrapper without the
     * port-closing path, and cancels the steps still scheduled for the old view.
     */
    public final boolean attachWebView(@Nullable WebView newWebView) {
        if (newWebView == null) {
            return false;
        }
        if (this.webView == null) {
            this.webView = newWebView;
        } else if (this.webView.equals(newWebView)) {
            return false;
        } else {
            notifyReset(false);
            for (int i = 0; i < futures.size(); i++) {
                futures.get(i).cancel(true);
            }
            futures.clear();
            scriptLoaded.set(false);
            this.webView = newWebView;
        }
        return true;
    }

    /**
     * Releases any earlier wrapper and clears the listener before installing the new one, so the
     * container never forwards child events to two listeners.
     */
    public final void attachHierarchyListener() {
        if (adContainer.getAdView() == null) {
            return;
        }
        if (hierarchyListenerWrapper != null) {
            this.hierarchyListenerWrapper.release();
        }
        this.hierarchyListenerWrapper = HierarchyListenerWrapper.wrap(childChangeListener);
        adContainer.getAdView().setOnHierarchyChangeListener(null);
        adContainer.getAdView().setOnHierarchyChangeListener(hierarchyListenerWrapper);
    }

    /**
     * token counts probe attempts, and any token above 20 ends polling. Tokens 0 to 20 allow at
     * most 21 probes, each delayed by the next retry delay.
     */
    public final void scheduleHandling(@NonNull WebView webView, int token, int retry) {
        if (token > 20 || webView == null) {
            return;
        }
        if (executor.isShutdown()) {
            return;
        }
        ScheduledFuture<?> future = executor.schedule(() -> postEvaluate(webView, token), retry, TimeUnit.MILLISECONDS);
        futures.add(future);
    }

    private void postEvaluate(WebView webView, int token) {
        ClassUtils.runOnMainThread(() -> evaluateContent(webView, token));
    }

    private void evaluateContent(WebView webView, int token) {
        if (!enabled.get() || webView == null || stopped.get()) {
            return;
        }
        // Checks whether head or body has any child nodes, which is taken to mean the page has
        // loaded enough for the script to be injected.
        webView.evaluateJavascript("(document.head && document.head.childNodes.length > 0 || document.body && document.body.childNodes.length > 0)",
                new SafeValueCallback<>(result -> handleContentResult(webView, token, result)));
    }

    private void handleContentResult(WebView webView, int token, String result) {
        // The probe result is the JSON text of a boolean, so only "true" moves on to injection;
        // anything else, including null, schedules the next probe.
        if (result != null && result.equalsIgnoreCase("true")) {
            cleanupWebView(webView);
        } else {
            scheduleHandling(webView, token + 1, nextRetryIndex());
        }
    }

    /**
     * The finally block makes scheduleRetry run on every path, including the early return and a
     * JSON parse error.
     */
    public final void onScriptResult(@Nullable String result) {
        try {
            if (webView == null || !enabled.get() || stopped.get() || eventHandler == null) {
                return;
            }
            scriptLoaded.set(true);

            applyUserAgent(webView);

            // evaluateJavascript passes the literal string "null" when the script returns nothing,
            // and that case is reported as a null location.
            if (result != null && !result.equalsIgnoreCase("null")) {
                JSONObject json = new JSONObject(result);
                JSONArray entries = json.optJSONArray("entries");
                String payload = json.optString("location", "");
                eventHandler.reportPageLocation(new WeakReference<>(webView), payload, true);

                if (entries != null) {
                    // The entries array is reported on a background thread so that the handler
                    // does not block the main thread.
                    TaskExecutor.getInstance().execute(new SafeRunnable(() -> reportEntries(entries)));
                }
            } else {
                eventHandler.reportPageLocation(new WeakReference<>(webView), null, true);
            }
        } catch (JSONException e) {
            SdkLogger.logThrowable(e);
        } finally {
            scheduleRetry();
        }
    }

    public final void scheduleDelayed(long delay) {
        if (this.executor.isShutdown()) {
            return;
        }
        ScheduledFuture<?> future = this.executor.schedule(() -> fetchEntriesAsync(), delay, TimeUnit.MILLISECONDS);
        this.futures.add(future);
    }

    public final void cleanupWebView(@NonNull WebView webView) {
        ClassUtils.runOnMainThread(() -> refreshPage());
    }

    public final boolean isWebViewSupported() {
        // Only major WebView versions 85 and above take the message-channel path; older versions
        // fall back to getEntries polling.
        return ActivityHolder.getMajorVersion(GlobalParamsConfig.INSTANCE.getWebViewVersion()) >= 85;
    }

    public final void reportUrl(@Nullable String location) {
        ClassUtils.runOnMainThread(() -> reportLocation(location));
    }

    private void reportLocation(String location) {
        if (this.eventHandler != null && this.adContainer != null) {
            this.eventHandler.reportMessage(new WeakReference<>(this.webView), this.adContainer.getAdInfo(), location);
        }
    }

    private void reportDomains(Set<String> domains) {
        if (this.eventHandler != null && this.adContainer != null) {
            this.eventHandler.reportDomains(new WeakReference<>(this.webView), this.adContainer.getAdInfo(), domains);
        }
    }

    public boolean tryReportDomains(@NonNull Set<String> domains) {
        if (this.eventHandler != null && this.adContainer != null) {
            return this.eventHandler.reportDomains(new WeakReference<>(this.webView), this.adContainer.getAdInfo(), domains);
        }
        return false;
    }

    private void reportEntries(JSONArray entriesArray) {
        if (this.eventHandler != null && this.adContainer != null) {
            this.eventHandler.reportEntries(new WeakReference<>(this.webView), this.adContainer.getAdInfo(), entriesArray);
        }
    }

    /**
     * A WebView that is missing or no longer attached to a window cannot answer, so its ports are
     * released at once. Otherwise the page is asked to close its side first.
     */
    private void closePort() {
        if (this.webView == null || !this.webView.isAttachedToWindow()) {
            closeMessagePorts();
            this.webView = null;
            return;
        }
        AtomicBoolean ackReceived = new AtomicBoolean(false);
        WebView closing = this.webView;
        this.webView.evaluateJavascript("window.closePort();", new SafeValueCallback<>(msg -> {
            if (this.webView == closing) {
                onPortReply(ackReceived, msg);
            }
        }));
        // Release the ports anyway if the page does not answer within a second.
        TaskExecutor.getInstance().executeDelayed(() -> ClassUtils.runOnMainThread(() -> {
            if (this.webView == closing) {
                checkAndReset(ackReceived);
            }
        }), 1000L);
    }

    private void onPortReply(AtomicBoolean ack, String reply) {
        ack.set(true);
        // The reply itself is ignored; receiving it is enough to release the ports and the
        // WebView.
        releaseWebView();
    }

    private void fetchEntriesAsync() {
        ClassUtils.runOnMainThread(this::fetchEntries);
    }

    /**
     * Exceptions from evaluateJavascript are swallowed, and no new poll is scheduled in that case.
     */
    private void fetchEntries() {
        try {
            if (this.webView != null && this.enabled.get() && !this.stopped.get()) {
                this.webView.evaluateJavascript("window.getEntries();", new SafeValueCallback<>(this::onEntriesResult));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Schedules the next poll every time, even after an empty result, so the loop runs until the
     * executor shuts down or stopped is set. For example, poll 25 waits POLL_DELAYS[1].
     */
    private void onEntriesResult(String entries) {
        if (!ActivityHolder.isBlank(entries) && this.enabled.get()) {
            TaskExecutor.getInstance().execute(new SafeRunnable(() -> handleEntries(entries)));
        }
        scheduleDelayed(nextDelay());
    }

    /**
     * The raw result string is reported as a set with a single element, after the page location
     * has been reported with no URL.
     */
    private void handleEntries(String entries) {
        if (entries != null && this.enabled.get() && this.webView != null) {
            AdEventHandler handler = this.eventHandler;
            if (handler != null) {
                handler.reportPageLocation(new WeakReference<>(this.webView), null, false);
                HashSet<String> domains = new HashSet<>();
                domains.add(entries);
                TaskExecutor.getInstance().execute(new SafeRunnable(() -> reportDomains(domains)));
            }
        }
    }

    private void checkAndReset(AtomicBoolean ack) {
        if (ack.get()) {
            return;
        }
        closeMessagePorts();
        this.webView = null;
    }

    private void releaseWebView() {
        closeMessagePorts();
        this.webView = null;
    }

    /**
     * Always puts the page's original WebViewClient back first. With final_ on a supported WebView
     * the ports are closed through the page; otherwise the WebView is dropped right away.
     */
    private void finishLoad(boolean final_) {
        if (this.webViewClientWrapper != null) {
            if (this.webView != null) {
                this.webView.setWebViewClient(this.webViewClientWrapper.getOriginalClient());
            }
            this.webViewClientWrapper.release();
            this.webViewClientWrapper = null;
        }
        if (this.webView == null) {
            return;
        }
        if (final_ && isWebViewSupported()) {
            refreshWebView();
        } else {
            this.webView = null;
        }
    }

    public final void refreshWebView() {
        if (this.webView == null) {
            return;
        }
        ClassUtils.runOnMainThread(this::closePort);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void closeMessagePorts() {
        // The callback is cleared before closing so that no message arrives on a port that is
        // being torn down. The finally block resets retryCount even when closing throws.
        try {
            if (this.messagePort != null) {
                this.messagePort.setWebMessageCallback(null);
                try {
                    this.messagePort.close();
                } catch (Exception ignored) {
                }
                this.messagePort = null;
            }
            if (this.replyPort != null) {
                try {
                    this.replyPort.close();
                } catch (Exception ignored) {
                }
                this.replyPort = null;
            }
        } catch (Exception e) {
            SdkLogger.logThrowable(e);
        } finally {
            retryCount = 0;
        }
    }

    private void refreshPage() {
        resetState();
    }

    private void notifyHandlerRefresh() {
        if (this.eventHandler != null) {
            this.eventHandler.onTimeout();
        }
    }

    public final void applyUserAgent(@Nullable WebView webView) {
        GlobalParamsConfig config = GlobalParamsConfig.INSTANCE;
        if (config.shouldCollectUserAgent() && webView != null) {
            config.setUserAgent(webView.getSettings().getUserAgentString());
        }
    }

    /**
     * True only before the script has answered, and only when this controller reports at all.
     */
    public boolean canReportBlocking() {
        return !this.scriptLoaded.get() && this.canReport;
    }

    public WebView getWebView() {
        return this.webView;
    }

}
