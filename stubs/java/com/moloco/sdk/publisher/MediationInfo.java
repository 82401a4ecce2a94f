// Stand-in for the Moloco SDK's mediation name holder.
package com.moloco.sdk.publisher;

public class MediationInfo {
    private final String name;

    public MediationInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
