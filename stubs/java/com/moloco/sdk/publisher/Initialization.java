// Stand-in for the Moloco SDK's init outcome.
package com.moloco.sdk.publisher;

public enum Initialization { SUCCESS, FAILURE }
