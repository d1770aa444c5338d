package com.talviren.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talviren.commonlib.base.CommonLib;
import com.talviren.commonlib.base.CommonLibModel;
import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.api.CommonApi;
import com.talviren.ssczlib.utils.update.UpdateHttpHelper;
import com.talviren.stub.StandInServer;
import com.talviren.ttzc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C1: the Application initialises CommonLib from the settings, and ComLibSpUtils keeps the server URL. */
@RunWith(RobolectricTestRunner.class)
public class CommonLibTest {

    @Test public void applicationSettingsAndServerUrlReachTheServer() throws Exception {
        CommonLibModel model = CommonLib.INSTANCE.getMODEL();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lib_app_name), model.getAppName());
        assertTrue(model.isInTheStation());

        StandInServer server = StandInServer.start();
        try {
            ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
            CommonLib.INSTANCE.init(new CommonLibModel());             // a fresh start: the stored URL is the fallback
            assertEquals(server.url(), ComLibSpUtils.INSTANCE.getBaseServerUrl());
            // the update check of the sscz client goes to that server
            assertEquals(1111, UpdateHttpHelper.INSTANCE.create(CommonApi.class).checkUpdateVersion(model.getToggleRootUrl()).blockingFirst().getCode());
            assertEquals("/app/toggle", server.hits.get(0));

            CommonLib.INSTANCE.getMODEL().setServerUrl("http://live");  // the live model wins
            assertEquals("http://live", ComLibSpUtils.INSTANCE.getBaseServerUrl());
        } finally {
            server.stop();
        }
    }
}
