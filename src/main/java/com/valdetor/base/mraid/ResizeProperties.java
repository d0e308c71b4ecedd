/*
 * Holds the parameters for resizing an MRAID ad and converts them both ways: fromMap reads them
 * from a map of string parameters, and toString writes them back out as a compact object literal.
 * Parsing fills the fields in a fixed order and stops at the first failure, so fields set before
 * the failure keep their parsed values and the rest keep their defaults. Both directions use the
 * same seven close-position names, mapped to and from the ClosePosition int constants.
 */
package com.valdetor.base.mraid;

import com.valdetor.base.mraid.CloseableLayout.ClosePosition;

import java.util.Formatter;
import java.util.Locale;
import java.util.Map;

public final class ResizeProperties {

    /**
     * Size and offsets are plain ints taken as given; no range or sign check is made here.
     */
    public int width = 0;
    public int height = 0;
    public int customClosePosition = ClosePosition.TOP_RIGHT;
    public int offsetX = 0;
    public int offsetY = 0;
    public boolean allowOffscreen = false;

    /**
     * Parsing stops at the first bad or missing number. With width "320" and height absent,
     * parseInt(null) throws, so width is 320 and height, the offsets, allowOffscreen and the close
     * position all keep their defaults. A null map fails on the first get and returns an
     * all-default object.
     */
    public static ResizeProperties fromMap(final Map<String, String> params) {
        ResizeProperties properties = new ResizeProperties();

        try {
            properties.width = Integer.parseInt(params.get("width"));
            properties.height = Integer.parseInt(params.get("height"));
            properties.offsetX = Integer.parseInt(params.get("offsetX"));
            properties.offsetY = Integer.parseInt(params.get("offsetY"));
            // Any value other than exactly "true", including null or "TRUE", leaves this false.
            properties.allowOffscreen = "true".equals(params.get("allowOffscreen"));

            // A name that is absent or not recognized matches no branch and keeps the TOP_RIGHT
            // default.
            String customClosePositionString = params.get("customClosePosition");
            if ("top-left".equals(customClosePositionString)) {
                properties.customClosePosition = ClosePosition.TOP_LEFT;
            } else if ("top-center".equals(customClosePositionString)) {
                properties.customClosePosition = ClosePosition.TOP_CENTER;
            } else if ("top-right".equals(customClosePositionString)) {
                properties.customClosePosition = ClosePosition.TOP_RIGHT;
            } else if ("center".equals(customClosePositionString)) {
                properties.customClosePosition = ClosePosition.CENTER;
            } else if ("bottom-left".equals(customClosePositionString)) {
                properties.customClosePosition = ClosePosition.BOTTOM_LEFT;
            } else if ("bottom-center".equals(customClosePositionString)) {
                properties.customClosePosition = ClosePosition.BOTTOM_CENTER;
            } else if ("bottom-right".equals(customClosePositionString)) {
                properties.customClosePosition = ClosePosition.BOTTOM_RIGHT;
            }
        } catch (Exception e) {
            // ignore, fields not parsed keep their default values
        }
        return properties;
    }

    @Override
    public final String toString() {
        // Values outside the seven known constants fall to the default case and print as
        // "top-right".
        String customClosePositionString = "top-right";
        switch (customClosePosition) {
            case ClosePosition.TOP_LEFT:
                customClosePositionString = "top-left";
                break;
            case ClosePosition.TOP_CENTER:
                customClosePositionString = "top-center";
                break;
            case ClosePosition.TOP_RIGHT:
                customClosePositionString = "top-right";
                break;
            case ClosePosition.CENTER:
                customClosePositionString = "center";
                break;
            case ClosePosition.BOTTOM_LEFT:
                customClosePositionString = "bottom-left";
                break;
            case ClosePosition.BOTTOM_CENTER:
                customClosePositionString = "bottom-center";
                break;
            case ClosePosition.BOTTOM_RIGHT:
                customClosePositionString = "bottom-right";
                break;
            default:
                // ignore
                break;
        }

        String allowOffscreenString = "false";
        if (allowOffscreen) {
            allowOffscreenString = "true";
        }

        // Locale.US keeps %d from using locale-specific digits, so default values yield
        // {width:0,height:0,customClosePosition:'top-right',offsetX:0,offsetY:0,allowOffscreen:'false'}.
        Formatter sizeFormatter = new Formatter(Locale.US);
        sizeFormatter.format("{width:%d,height:%d,customClosePosition:'%s',offsetX:%d,offsetY:%d,allowOffscreen:'%s'}", width, height, customClosePositionString, offsetX, offsetY, allowOffscreenString);
        String sizeString = sizeFormatter.toString();
        sizeFormatter.close();
        return sizeString;
    }
}
