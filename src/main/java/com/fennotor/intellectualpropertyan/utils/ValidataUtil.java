package com.fennotor.intellectualpropertyan.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 输入校验：手机号、密码、车牌号、二维码，以及MD5
 */
public class ValidataUtil {

    /**
     * 中国大陆手机号：1开头，第二位3-9，共11位
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 6到18位，不含空白字符
     */
    private static final Pattern PWD = Pattern.compile("^\\S{6,18}$");

    /**
     * 省份简称 + 发牌机关字母 + 5位（新能源6位）字母数字（不含I、O），末位可为挂学警港澳
     */
    private static final Pattern LICENSE_TAG = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z]"
                    + "(?:[A-HJ-NP-Z0-9]{5,6}|[A-HJ-NP-Z0-9]{4}[挂学警港澳])$");

    public static String md5(byte[] input) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(input);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }

    public static boolean isLicenseTag(String licenseTag) {
        return licenseTag != null && LICENSE_TAG.matcher(licenseTag.toUpperCase()).matches();
    }

    /**
     * 校验扫到的二维码。二维码内容是JSON：{"type":"2","orderId":"..."}，type为业务类型（2为共享车位订单）。
     *
     * @return "code"：0 有效，此时"orderId"为订单id；1 无法识别；2 不是这类业务的二维码
     */
    public static Map<String, Object> checkQrCode(String qrCode, String type) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", 1);
        if (qrCode == null) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(qrCode);
            String orderId = json.optString("orderId");
            if (!type.equals(json.optString("type"))) {
                result.put("code", 2);
            } else if (!orderId.trim().isEmpty()) {
                result.put("code", 0);
                result.put("orderId", orderId);
            }
        } catch (JSONException e) {
            // not JSON: some other code was scanned, "code" stays 1
        }
        return result;
    }
}
