/*
 * Checks ResizeProperties.fromMap on a map of string values and its toString form, which prints
 * numbers bare and the close position and allowOffscreen in single quotes.
 */
package com.valdetor.base.mraid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class ResizePropertiesTest {

    private static Map<String, String> params(String height) {
        Map<String, String> map = new HashMap<>();
        map.put("width", "320");
        map.put("height", height);
        map.put("offsetX", "5");
        map.put("offsetY", "-7");
        map.put("allowOffscreen", "true");
        map.put("customClosePosition", "bottom-center");
        return map;
    }

    @Test
    public void fullMapParsesAndPrintsBack() {
        assertEquals("{width:320,height:50,customClosePosition:'bottom-center',offsetX:5,offsetY:-7,allowOffscreen:'true'}",
                ResizeProperties.fromMap(params("50")).toString());
    }

    @Test
    public void badNumberKeepsLaterFieldsAtDefaults() {
        // The non-numeric height leaves height, the close position, both offsets and
        // allowOffscreen at their defaults, such as top-right and 0, while width keeps 320.
        assertEquals("{width:320,height:0,customClosePosition:'top-right',offsetX:0,offsetY:0,allowOffscreen:'false'}",
                ResizeProperties.fromMap(params("fifty")).toString());
    }
}
