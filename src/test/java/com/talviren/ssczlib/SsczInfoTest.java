/*
 * Checks three info screens in order against one StandInServer that this test starts itself and
 * stops in finally, after pointing ComLibSpUtils at its url. The discount list must show three
 * rows and open a dialog with the second row's full text. The download screen must show the link
 * the server gives, a QR image, and open that link on tap. The customer service screen must show
 * its contact text and, from its button, start another screen carrying the server's url in the
 * "url" extra.
 */
package com.talviren.ssczlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.module.homepage.activity.AppDownloadActivity;
import com.talviren.ssczlib.module.homepage.activity.CustomerServiceActivity;
import com.talviren.ssczlib.module.homepage.activity.DiscountActivity;
import com.talviren.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** S20: discounts with their details, the app download link and its QR code, customer service. */
@RunWith(RobolectricTestRunner.class)
public class SsczInfoTest {

    @Test public void discountsDownloadAndServiceShowTheServersData() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
            DiscountActivity discounts = Robolectric.buildActivity(DiscountActivity.class).setup().get();
            RecyclerView events = discounts.findViewById(R.id.discountRecyclerView);
            // Rows come from the server asynchronously, so the test waits for all three before
            // tapping one.
            Waits.until(() -> events.getChildCount() == 3);
            assertEquals(View.GONE, discounts.findViewById(R.id.tvContent).getVisibility());
            events.getChildAt(1).performClick();                                // the second event's full text
            // All three checks must hold in the same pass before the dialog's message is read.
            Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.libDialogMessage) != null);
            Dialog detail = ShadowDialog.getLatestDialog();
            assertEquals("每日签到领彩金\n\n每日登录并投注任意彩种满10元，即可领取当日彩金，连续签到7天额外奖励。",
                    ((TextView) detail.findViewById(R.id.libDialogMessage)).getText().toString());

            AppDownloadActivity download = Robolectric.buildActivity(AppDownloadActivity.class).setup().get();
            // The expected link is built from server.url(), so it follows whatever address this
            // server got.
            String link = server.url() + "/download/app.apk";
            Waits.until(() -> link.equals(((TextView) download.findViewById(R.id.tvContent)).getText().toString()));
            assertNotNull(((ImageView) download.findViewById(R.id.ivQrCode)).getDrawable());
            download.findViewById(R.id.ivQrCode).performClick();
            // Tapping the QR image starts a view intent for the same link.
            Intent open = shadowOf(download).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(link, open.getDataString());

            CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
            View button = service.findViewById(R.id.btnService);
            // The button turning visible is the test's sign that the service data has arrived and
            // the text can be read.
            Waits.until(() -> button.getVisibility() == View.VISIBLE);
            assertEquals("QQ：800012345\n微信：sscz_kf\n电话：400-800-1234", ((TextView) service.findViewById(R.id.tvContent)).getText().toString());
            button.performClick();
            assertEquals("https://www.sscz-demo.com/kefu", shadowOf(service).getNextStartedActivity().getStringExtra("url"));
        } finally {
            server.stop();
        }
    }
}
