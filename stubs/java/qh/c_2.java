// Stand-in for the TikTok app-events SDK (short names in the app): the lifecycle events it tracks
// by itself once started.
package qh;

public enum c_2 {
    LaunchAPP, InstallApp, SecondDayRetention
}
