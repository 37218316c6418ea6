package io.dcloud.feature.uniapp.bridge;

/**
 * Stand-in for the uni-app runtime (not served by any registry): a JavaScript callback that a
 * module answers through.
 */
public interface UniJSCallback {
    void invoke(Object data);
}
