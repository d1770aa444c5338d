package com.talviren.ssczlib;

import com.talviren.ssczlib.api.AccountApi;
import com.talviren.ssczlib.entity.HttpRootResult;
import com.talviren.ssczlib.entity.SszUser;
import com.talviren.ssczlib.http.HttpHelper;
import com.talviren.ssczlib.utils.SszUserSupport;
import com.talviren.stub.StandInServer;

/** Logs in through the client's AccountApi with the server's captcha, as the login screen does, and keeps the user. */
final class ApiLogin {
    static int logIn(StandInServer server, String user, String password) {
        AccountApi api = HttpHelper.INSTANCE.create(AccountApi.class);
        String token = api.getPicToken().blockingFirst().getData().getPicToken();
        HttpRootResult<SszUser> answer = api.ssLogin(user, password, server.captchas.get(token), token).blockingFirst();
        if (answer.getCode() == 0) SszUserSupport.INSTANCE.setUser(answer.getData());
        return answer.getCode();
    }
}
