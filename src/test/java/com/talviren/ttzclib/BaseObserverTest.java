/*
 * Feeds a BaseObserver subclass parsed server answers and errors directly. It records what reaches
 * onHandlerSuccess and counts the onFinal calls. The second test first sends errors until a toast
 * shows, so the throttle count starts from a known point.
 */
package com.talviren.ttzclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talviren.ttzclib.entity.http.HttpRootResult;
import com.talviren.ttzclib.http.BaseObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The answers of the ttzc server: code 200 is data, any other code its message; network errors shown throttled. */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    private final List<String> handled = new ArrayList<>();
    private int finals;
    /**
     * Only success and final are overridden, so the toasts come from BaseObserver's own handling.
     */
    private final BaseObserver<String> observer = new BaseObserver<String>() {
        @Override public void onHandlerSuccess(String value) {
            handled.add(value);
        }

        @Override public void onFinal() {
            finals++;
        }
    };

    @Test public void onlyCode200HandsOnItsData() {
        observer.onNext(answer("{\"code\":200,\"msg\":\"成功\",\"data\":\"d\"}"));
        // With code 0, the data "x" is dropped and the msg becomes the toast.
        observer.onNext(answer("{\"code\":0,\"msg\":\"余额不足\",\"data\":\"x\"}"));
        assertEquals(Collections.singletonList("d"), handled);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test public void networkErrorsShowOnlyWhenTheyPileUp() {
        int errors = 0;
        // Stops after six errors or at the first toast, and leaves the number sent in errors.
        for (; errors < 6 && ShadowToast.getTextOfLatestToast() == null; errors++) observer.onError(new IOException());   // from any count left
        // Clears the toast, so the null check below sees only toasts raised after this point.
        ShadowToast.reset();
        for (int i = 0; i < 5; i++) observer.onError(new IOException());
        assertNull(ShadowToast.getTextOfLatestToast());
        observer.onError(new IOException());                                    // the sixth within five minutes
        assertEquals("网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        // The warm-up errors plus the five silent ones plus the sixth each reach onFinal once.
        assertEquals(errors + 6, finals);                                       // each error still ends the call
    }

    private static HttpRootResult<String> answer(String json) {
        // The anonymous TypeToken keeps the String type argument, so Gson parses data as a String.
        return new Gson().fromJson(json, new TypeToken<HttpRootResult<String>>() { }.getType());
    }
}
