// Stand-in for the LevelPlay SDK's impression callback, called for every ad shown in the app.
package com.unity3d.mediation.impression;

public interface LevelPlayImpressionDataListener {
    void onImpressionSuccess(LevelPlayImpressionData impressionData);
}
