// Stand-in for the TikTok app-events SDK: the in-app ad and subscription events the app reports, with the event
// name the SDK records.
package events;

public enum InAppEventType {
    IN_APP_AD_CLICK("InAppADClick"),
    IN_APP_AD_IMPR("InAppADImpr"),
    START_TRIAL("StartTrial"),
    SUBSCRIBE("Subscribe"),
    PURCHASE("Purchase");

    public final String lifecycleName;

    InAppEventType(String lifecycleName) {
        this.lifecycleName = lifecycleName;
    }

    public String getLifecycleName() {
        return lifecycleName;
    }
}
