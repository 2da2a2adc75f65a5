/*
 * Checks the DlanPlayDataCenter singleton: how it maps rates up and down against the list set on
 * it, its rate names, and the Qimo copy it builds for the TV. Each test first sets the state it
 * reads, because the singleton keeps its state across tests.
 */
package org.teldetix.video.cardcache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import hessian.Qimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The cast session's rate mapping (normal rates to the TV's high ones and back) and the copy sent to the TV. */
@RunWith(RobolectricTestRunner.class)
public class DlanPlayDataCenterTest {

    @Test
    public void ratesMapUpAndDownOnlyToRatesTheVideoHas() {
        DlanPlayDataCenter center = DlanPlayDataCenter.getInstance();
        center.setRateList(Arrays.asList(4, 5, 14, 16));
        assertEquals(14, center.mapRateUp(4));
        assertEquals(-1, center.mapRateUp(5)); // no 15
        // The input rate itself needn't be in the list. 10 is absent, yet it maps to 16, which is
        // present.
        assertEquals(16, center.mapRateUp(10));
        assertEquals(-1, center.mapRateUp(2));
        assertEquals(4, center.mapRateDown(14));
        assertEquals(-1, center.mapRateDown(16)); // no 10
        assertEquals(Collections.singletonList(14), center.filterRatesUp(Arrays.asList(4, 14, 5)));
        assertEquals(Collections.singletonList(4), center.filterRatesDown(Arrays.asList(14, 4, 16)));
        assertEquals("4K", center.getRateName(16));
        assertNull(center.getRateName(7));
    }

    @Test
    public void theCopyForTheTvTakesTheSessionsSeekTimeAndTheSourceOfThePlayType() {
        DlanPlayDataCenter center = DlanPlayDataCenter.getInstance();
        center.setQimo(null);
        // With no Qimo set, the copy is null and the album id is the empty string.
        assertNull(center.buildQimoCopy());
        assertEquals("", center.getAlbumId());

        Qimo qimo = new Qimo.Builder("a1", "t1").build();
        qimo.setSeekTime(5);
        qimo.setVideoName("Ep 1");
        center.setQimo(qimo);
        // The session's seek time overrides the Qimo's 5, and a negative value reaches the copy as
        // 0.
        center.setSeekTime(-3);
        Qimo copy = center.buildQimoCopy();
        assertEquals("t1", copy.getTv_id());
        assertEquals("Ep 1", copy.getVideoName());
        assertEquals(0, copy.getSeekTime());

        center.applyPlayTypeSource(); // no player core: the default type sends source 6
        // The source is written onto the Qimo that was set, not only onto copies.
        assertEquals(6, qimo.getFromSource());
        assertFalse(center.isCasting());
    }
}
