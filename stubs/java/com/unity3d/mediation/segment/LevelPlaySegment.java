// Stand-in for the LevelPlay SDK's user segment: the set values as (name, value) pairs, in the
// order they were set, a custom key replacing its earlier value.
package com.unity3d.mediation.segment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public class LevelPlaySegment {
    private Boolean paying;
    private Double iapTotal;
    private Integer level;
    private String segmentName;
    private final Map<String, String> custom = new LinkedHashMap<>();

    public boolean isPaying() {
        return Boolean.TRUE.equals(paying);
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public double getIapTotal() {
        return iapTotal == null ? 0.0 : iapTotal;
    }

    public void setIapTotal(double iapTotal) {
        this.iapTotal = iapTotal;
    }

    public int getLevel() {
        return level == null ? 0 : level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    /**
     * Keys are neither checked nor counted here; the SDK keeps at most five custom values.
     */
    public void setCustom(String key, String value) {
        custom.put(key, value);
    }

    public ArrayList<Pair<String, String>> getSegmentData() {
        ArrayList<Pair<String, String>> data = new ArrayList<>();
        if (segmentName != null) data.add(new Pair<>("segment_name", segmentName));
        if (level != null) data.add(new Pair<>("level", level.toString()));
        if (paying != null) data.add(new Pair<>("paying", paying.toString()));
        if (iapTotal != null) data.add(new Pair<>("iap_total", iapTotal.toString()));
        for (Map.Entry<String, String> entry : custom.entrySet()) {
            data.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return data;
    }
}
