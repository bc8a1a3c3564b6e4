/*
 * Abstract callback whose onFinish receives a JSON result and does nothing unless overridden.
 */
package com.solsarex.yhdad.callback;

import org.json.JSONObject;

public abstract class ZyBaseCallback {

    public void onFinish(JSONObject json) {
    }
}
