package org.velreren.android.corejar.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Video rates: the rate types of the system player's (construction core's) lists and the matching
 * bit stream values of the native player core (150=1, standard=2, high=4, 720p=8, 1080p=16).
 */
public class RateConstants {
    public static final Map<Integer, Integer> CONSTRUCTIONCORE_TO_BIGCORE = new HashMap<Integer, Integer>();

    static {
        // fastest
        CONSTRUCTIONCORE_TO_BIGCORE.put(128, 1);
        CONSTRUCTIONCORE_TO_BIGCORE.put(1, 1);
        // smooth
        CONSTRUCTIONCORE_TO_BIGCORE.put(32, 2);
        CONSTRUCTIONCORE_TO_BIGCORE.put(4, 2);
        // high
        CONSTRUCTIONCORE_TO_BIGCORE.put(2, 4);
        CONSTRUCTIONCORE_TO_BIGCORE.put(8, 4);
        // super
        CONSTRUCTIONCORE_TO_BIGCORE.put(16, 8);
        // 1080p
        CONSTRUCTIONCORE_TO_BIGCORE.put(512, 16);
    }
}
