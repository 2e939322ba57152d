// Stand-in for the MoPub SDK (not the real SDK): why a native ad request failed.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NATIVE_ADAPTER_CONFIGURATION_ERROR,
    NATIVE_RENDERER_CONFIGURATION_ERROR,
    SERVER_ERROR_RESPONSE_CODE,
    NETWORK_NO_FILL,
    NETWORK_INVALID_STATE
}
