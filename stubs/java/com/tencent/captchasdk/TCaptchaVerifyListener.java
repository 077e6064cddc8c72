// Plain stand-in for Tencent's captcha SDK (com.tencent.captchasdk), a check that can't be had
// here: gets the result of the check.
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {

    void onVerifyCallback(JSONObject result);
}
