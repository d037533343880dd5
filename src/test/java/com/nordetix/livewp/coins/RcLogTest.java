/*
 * Checks the logging calls against the server. The device registration is sent once and then
 * marked in the RcLog preferences, and the ad and operation logs each post one JSON record
 * carrying the values given.
 */
package com.nordetix.livewp.coins;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Loop;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RcLogTest {

    @Test
    public void registersOnceAndSendsAdAndOperationLogs() throws Exception {
        final StubServer server = StubServer.start();
        final Context context = RuntimeEnvironment.getApplication();
        // Counts are taken first, because the server keeps the requests of earlier tests.
        final int regs = server.received("/RcStickerWeb/app/reg.do").size();
        final int ads = server.received("/RcStickerWeb/app/appLog.do").size();
        final int opers = server.received("/RcStickerWeb/app/operLog.do").size();

        RcLog.uploadInfo(context);
        // uploadInfo has finished once this flag is set.
        Loop.until(() -> context.getSharedPreferences("RcLog", Context.MODE_PRIVATE).getBoolean("uploadInfo", false));
        JSONObject reg = new JSONObject(server.received("/RcStickerWeb/app/reg.do").get(regs));
        assertEquals(101, reg.getInt("appId"));
        assertEquals("com.calnevel.texiao", reg.getString("packageName"));
        // A second call with the flag set sends nothing, as the last assert checks.
        RcLog.uploadInfo(context);

        RcLog.sendAdLog(context, 3, 4, 4, 0, 0, "", "com.example.skysounds");
        RcLog.sendOperLog(context, 2, "share", "Aurora", "", "");
        Loop.until(() -> server.received("/RcStickerWeb/app/appLog.do").size() == ads + 1
                && server.received("/RcStickerWeb/app/operLog.do").size() == opers + 1);
        JSONObject ad = new JSONObject(server.received("/RcStickerWeb/app/appLog.do").get(ads));
        // The first number passed becomes adSource and the last string becomes backup2.
        assertEquals(3, ad.getInt("adSource"));
        assertEquals("com.example.skysounds", ad.getString("backup2"));
        assertEquals("Aurora", new JSONObject(server.received("/RcStickerWeb/app/operLog.do").get(opers)).getString("operValue"));
        // Exactly one registration was sent across both calls.
        assertEquals(regs + 1, server.received("/RcStickerWeb/app/reg.do").size());
    }
}
