// Stand-in for the Avocarrot SDK 3: com.avocarrot.androidsdk.AdError.
package com.avocarrot.androidsdk;

public enum AdError {
    NO_FILL
}
