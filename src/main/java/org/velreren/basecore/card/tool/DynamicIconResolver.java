package org.velreren.basecore.card.tool;

import java.util.HashMap;
import java.util.Map;

import org.velreren.basecore.card.model.unit.ICON;

/**
 * Corner icons (angle icons) that the server hands out, by key. The init reply replaces the map
 * with updateIconMap.
 */
public class DynamicIconResolver {

    private static final Map<String, ICON> sIconMap = new HashMap<String, ICON>();

    public static synchronized void updateIconMap(Map<String, ICON> iconMap) {
        sIconMap.clear();
        if (iconMap != null) {
            sIconMap.putAll(iconMap);
        }
    }
}
