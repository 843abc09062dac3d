/*
 * Checks etc's helpers. These are JSON to map and to Bundle conversion, asset reading, the switch
 * to testing parameters, and Log with its optional toast.
 */
package com.valvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EtcTest extends GameTest
{
    @Test
    public void jsonToObjectMapKeepsEveryValueAndGivesNullForNull() throws JSONException
    {
        // Numbers stay Integer and a nested object stays a JSONObject in the map. Null input gives
        // null.
        Map<String, Object> map = etc.JsonToObjectMap(new JSONObject("{\"n\":3,\"s\":\"x\",\"o\":{\"k\":1}}"));
        assertEquals(3, map.get("n"));
        assertEquals("x", map.get("s"));
        assertEquals(1, ((JSONObject) map.get("o")).getInt("k"));
        assertEquals(3, map.size());
        assertNull(etc.JsonToObjectMap(null));
    }

    @Test
    public void jsonToBundleKeepsTypesNestsObjectsAndNamesOtherTypes() throws JSONException
    {
        JSONObject json = new JSONObject("{\"s\":\"x\",\"i\":1,\"b\":true,\"o\":{\"n\":2,\"e\":{}},\"a\":[1]}");
        // Put after parsing so that the values are stored as a long and a double.
        json.put("l", 12345678901L);
        json.put("d", 1.5);
        Bundle bundle = etc.JsonToBundle(json);
        assertEquals("x", bundle.getString("s"));
        assertEquals(1, bundle.getInt("i"));
        assertEquals(12345678901L, bundle.getLong("l"));
        assertEquals(1.5, bundle.getDouble("d"), 0);
        assertTrue(bundle.getBoolean("b"));
        assertEquals(2, bundle.getBundle("o").getInt("n"));
        // Nested objects become nested Bundles, and so does an empty one.
        assertTrue(bundle.getBundle("o").getBundle("e").isEmpty());
        // An array is stored as the text of its simple class name, "JSONArray", not as its
        // contents.
        assertEquals(JSONArray.class.getSimpleName(), bundle.getString("a"));
        assertNull(etc.JsonToBundle(null));
    }

    @Test
    public void loadAssetReadsTheFileOrGivesEmptyForAMissingOne()
    {
        start();
        assertTrue(etc.loadAsset(activity, "privacy.txt").contains("本应用"));
        // A missing asset gives an empty string rather than an exception.
        assertEquals("", etc.loadAsset(activity, "missing.txt"));
    }

    @Test
    public void testingParametersSwitchTheAdSdkToDebugWithTheTestIds() throws IllegalAccessException
    {
        // Saves every public static non-final field of etc and restores them in finally.
        // UseTestingParameters changes these static fields, and the changes would otherwise last
        // into later tests.
        Map<Field, Object> saved = new HashMap<>();
        for (Field field : etc.class.getFields())
        {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()))
            {
                saved.put(field, field.get(null));
            }
        }
        try
        {
            etc.UseTestingParameters();
            start();
            // The ad SDK is expected to start with debug and staging both on.
            assertEquals(List.of("init YOUR_MI_TEST_APP_ID 小游戏 debug=true staging=true"), logs("MiMoNewSdk"));
            assertEquals("YOUR_MI_TEST_BANNER_ID", etc.mi__banner_id2);
            assertEquals("YOUR_MI_APP_KEY", etc.mi__app_key);
        }
        finally
        {
            for (Map.Entry<Field, Object> entry : saved.entrySet())
            {
                entry.getKey().set(null, entry.getValue());
            }
        }
    }

    @Test
    public void logWritesAndToastsOnlyWhenToastsAreOn()
    {
        start();
        // Formats like String.format. No toast appears while toasts are off, yet both lines are
        // logged under zhaobutong.
        etc.Log("level %d", 3);
        assertNull(ShadowToast.getLatestToast());
        etc.EnableToast(true);
        try
        {
            etc.Log("level %d", 4);
            assertEquals("level 4", ShadowToast.getTextOfLatestToast());
        }
        finally
        {
            etc.EnableToast(false);
        }
        assertEquals(List.of("level 3", "level 4"), logs("zhaobutong"));
    }
}
