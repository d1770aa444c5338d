package com.talviren.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talviren.commonlib.base.CommonLib;
import com.talviren.commonlib.base.CommonLibModel;
import com.talviren.commonlib.http.manager.LibLoggingInterceptor;
import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.stub.StandInServer;
import com.talviren.ttzc.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
            CommonLib.INSTANCE.getMODEL().setServerUrl("http://live");  // the live model wins
            assertEquals("http://live", ComLibSpUtils.INSTANCE.getBaseServerUrl());

            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new LibLoggingInterceptor()).build();
            Request request = new Request.Builder().url(ComLibSpUtils.INSTANCE.getSpBaseServerUrl() + "/" + model.getToggleRootUrl()).build();
            try (Response response = client.newCall(request).execute()) {
                assertTrue(response.body().string().contains("\"code\":1111"));
            }
            assertEquals("/app/toggle", server.hits.get(0));
        } finally {
            server.stop();
        }
    }
}
