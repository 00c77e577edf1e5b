package com.fm1031.app.util.data;

import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import lx.af.request.DataHull;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FMProgramProviderTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void programTableAndUrlsComeFromTheServer() {
        final FMProgramProvider p = FMProgramProvider.getInstance();
        final boolean[] changed = {false};
        final DataHull[] got = {null};
        p.addDataChangeListener(() -> changed[0] = true);
        p.getProgramList(1, d -> got[0] = d);
        Wait.until("program list", () -> got[0] != null);
        assertTrue(got[0].isRequestSuccess());
        assertTrue(changed[0]);
        FMProgramProvider.FMTimeInfo live = p.getLiveTimeInfo(), last = p.getTimeInfo("2");
        assertTrue(live.isLive());
        assertEquals("08:00", live.getStartTimeString());
        assertFalse(last.isLive());
        assertEquals("15:00", last.getStartTimeString());
        assertEquals(TimeUnit.HOURS.toMillis(1), last.getDurance());

        final String[] urls = new String[2];
        new Thread(() -> {
            urls[0] = p.getLiveUrl(true);
            urls[1] = p.getProgramUrl("2");
        }).start();
        Wait.until("program urls", () -> urls[1] != null);
        assertEquals("http://audio.example/get.php?id=clip1", urls[0]);
        assertEquals("http://audio.example/get.php?id=clip1", urls[1]);
    }
}
