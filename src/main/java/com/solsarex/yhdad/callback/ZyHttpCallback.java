/*
 * HTTP result listener: parsed JSON on success, or a string code and message on failure.
 */
package com.solsarex.yhdad.callback;

import org.json.JSONObject;

public abstract class ZyHttpCallback extends ZyBaseCallback {
    public abstract void onSuccessed(JSONObject data);

    public abstract void onFailed(String code, String msg);
}
