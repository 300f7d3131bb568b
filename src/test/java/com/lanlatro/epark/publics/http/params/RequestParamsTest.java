/*
 * buildParams keeps the base fields (appcode, version and the current user id from PrefsStore) and
 * every entry with a non-null value, including empty values. Only null values are dropped.
 */
package com.lanlatro.epark.publics.http.params;

import static org.junit.Assert.assertEquals;

import com.lanlatro.epark.core.PrefsStore;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class RequestParamsTest {

    @Test
    public void sentFieldsCarryTheUserAndDropOnlyNullValues() {
        PrefsStore.getInstance().setUserId("2002");
        Map<String, String> map = RequestParams.baseParams();
        map.put("", "C01");
        map.put("keyword", "");
        map.put("cardid", null);
        Map<String, String> expected = new HashMap<>();
        expected.put("appcode", "roadapp");
        expected.put("version", "1.0.2");
        expected.put("userid", "2002");
        expected.put("", "C01");
        expected.put("keyword", "");
        assertEquals(expected, RequestParams.buildParams(map));
        // PrefsStore is a shared singleton, so the user id is set back for the tests that run
        // afterwards.
        PrefsStore.getInstance().setUserId("1001");
    }
}
