// Stand-in for the ad-quality SDK's verdict on one ad (com.mibefen): UNKNOWN until an incident blocks it.
package com.mibefen.sdk.engine;

public enum AdStateResult {
    UNKNOWN,
    BLOCKED
}
