/*
 * Calls AccountApi.ssLogin through HttpHelper's client with a token unknown to the server, so the
 * login answers a nonzero code. It then searches the captured Log lines for the request line, the
 * form body and the response's msg.
 */
package com.talviren.ssczlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.api.AccountApi;
import com.talviren.ssczlib.entity.HttpRootResult;
import com.talviren.ssczlib.entity.SszUser;
import com.talviren.ssczlib.http.HttpHelper;
import com.talviren.stub.StandInServer;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** C2: HttpHelper's client logs each request, its body and the response, and hands the response on intact. */
@RunWith(RobolectricTestRunner.class)
public class HttpLoggingTest {

    @Test public void requestBodyAndResponseAreLoggedAndPassIntact() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
            // Clearing first leaves only this call's log lines to search.
            ShadowLog.clear();
            HttpRootResult<SszUser> result = HttpHelper.INSTANCE.create(AccountApi.class)
                    .ssLogin("tester", "secret", "0000", "no-such-token").blockingFirst();
            assertTrue(result.getCode() != 0);
            String log = ShadowLog.getLogs().stream().map(l -> l.msg).collect(Collectors.joining("\n"));
            assertTrue(log, log.contains("Request{method= POST, url=" + server.url() + "/api/lottery/user/login}"));
            assertTrue(log, log.contains("Body: ") && log.contains("username=tester"));
            // The msg read from the parsed result must appear in the logged JSON, so the response
            // was both logged and still parsed.
            assertTrue(log, log.contains("\"msg\":\"" + result.getMsg() + "\""));
            // The login path must be the server's last hit.
            assertEquals("/api/lottery/user/login", server.hits.get(server.hits.size() - 1));
        } finally {
            server.stop();
        }
    }
}
