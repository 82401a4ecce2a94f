/*
 * Receives the page's messages on the controller's message port, skips blank messages and the
 * "ge_response" acknowledgement, and forwards everything else as a message report on a background
 * thread.
 */
package p.haeg.adnetwork;

import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

import java.lang.ref.WeakReference;

public class MessageCallback extends WebMessagePort.WebMessageCallback {

    private final AdWebViewController outer;

    public MessageCallback(AdWebViewController outer) {
        this.outer = outer;
    }

    @Override
    public void onMessage(WebMessagePort port, WebMessage message) {
        try {
            // Any exception while reading the message is swallowed, so one bad message never stops
            // later ones from arriving.
            if (message != null && !ActivityHolder.isBlank(message.getData()) && !message.getData().equalsIgnoreCase("ge_response")) {
                String payload = message.getData();
                dispatchMessage(payload);
            }
        } catch (Exception ignored) {
        }
    }

    private void dispatchMessage(String payload) {
        TaskExecutor.getInstance().execute(new SafeRunnable(() -> {
            // The handler, container and WebView are read when the task runs, not when the message
            // arrived, so after a release the message is dropped.
            if (outer.eventHandler != null && outer.adContainer != null) {
                outer.eventHandler.reportMessage(new WeakReference<>(outer.webView), outer.adContainer.getAdInfo(), payload);
            }
        }));
    }

}
