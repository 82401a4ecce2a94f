// Stand-in for the ironSource ads SDK's log levels.
package com.unity3d.ironsourceads;

public enum LogLevel { NONE, VERBOSE }
