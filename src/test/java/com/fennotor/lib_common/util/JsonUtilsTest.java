package com.fennotor.lib_common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fennotor.intellectualpropertyan.bean.Complaint;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void keyIsFoundByItsValue() {
        Map<Integer, String> sex = new HashMap<>();
        sex.put(1, "男");
        sex.put(2, "女");
        assertEquals(Integer.valueOf(2), JsonUtils.getKeyByValue(sex, "女"));
        assertNull(JsonUtils.getKeyByValue(sex, "未知"));
    }

    @Test
    public void messageContentBecomesABeanWithBaseFieldsAndLists() {
        JSONObject json = JSONObject.fromObject(
                "{\"id\":\"7\",\"subject\":\"噪音\",\"status\":2,\"imgUrls\":[\"a.jpg\",\"b.jpg\"],\"createdTime\":1546300800000}");
        Complaint complaint = JsonUtils.fromJson(json, Complaint.class);
        assertEquals("7", complaint.getId());
        assertEquals("噪音", complaint.getSubject());
        assertEquals(2, complaint.getStatus());
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), complaint.getImgUrls());
        assertEquals(Long.valueOf(1546300800000L), complaint.getCreatedTime());
    }

    @Test
    public void amountsHaveTwoDecimals() {
        assertEquals("12.50", JsonUtils.formatAmount(12.5));
        assertEquals("0.00", JsonUtils.formatAmount(0));
        assertEquals("3.46", JsonUtils.formatAmount(3.456));
    }
}
