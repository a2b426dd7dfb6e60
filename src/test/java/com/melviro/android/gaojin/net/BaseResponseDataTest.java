/*
 * Parses BaseResponseData with fastjson and checks two of its rules. isAppStatusNeedUpdate must be
 * true only when a comma-separated token of app_status is exactly "1". doParseForList must keep
 * only the object elements of a result array and give an empty list otherwise.
 */
package com.melviro.android.gaojin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.melviro.android.gaojin.bean.LogBean;

import org.junit.Test;

import java.util.List;

public class BaseResponseDataTest {

    private static BaseResponseData<Object> parse(String json) {
        // Passing the raw class yields an unchecked BaseResponseData, which is assigned to the
        // Object-typed form.
        return JSON.parseObject(json, BaseResponseData.class);
    }

    @Test
    public void appStatusNeedsUpdateOnlyForAWholeOneToken() {
        // In "0,1" the second token is exactly "1". "11" and " 1" are not, so tokens are neither
        // trimmed nor matched by prefix, and an empty or missing field gives false.
        assertTrue(parse("{\"app_status\":\"0,1\"}").isAppStatusNeedUpdate());
        assertFalse(parse("{\"app_status\":\"11\"}").isAppStatusNeedUpdate());
        assertFalse(parse("{\"app_status\":\" 1\"}").isAppStatusNeedUpdate());
        assertFalse(parse("{\"app_status\":\"\"}").isAppStatusNeedUpdate());
        assertFalse(parse("{}").isAppStatusNeedUpdate());
    }

    @Test
    public void parseForListKeepsObjectsAndNeverGivesNull() {
        // Of the four elements, only the two objects become LogBeans, in their original order; 5
        // and "x" are dropped.
        List<Object> list = parse("{\"result\":[{\"lockId\":3},5,\"x\",{\"lockId\":4}]}").doParseForList(LogBean.class);
        assertEquals(2, list.size());
        assertEquals(3, ((LogBean) list.get(0)).getLockId());
        assertEquals(4, ((LogBean) list.get(1)).getLockId());

        // A result that is an object rather than an array gives an empty list, not null.
        assertTrue(parse("{\"result\":{\"lockId\":3}}").doParseForList(LogBean.class).isEmpty());
    }
}
