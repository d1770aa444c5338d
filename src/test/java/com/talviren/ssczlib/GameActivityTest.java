/*
 * Exercises GameActivity under Robolectric against a StandInServer that @Before starts and logs
 * test01 into through ApiLogin, with @After logging out and stopping it. A test opens a game
 * either from the home list or from a built intent, and open() waits for the menu buttons and the
 * menu0 fragment before any tap. cell() reaches a pick by laying out a menu fragment's group list
 * and then the item list inside the wanted group. Picks are read back from
 * Sconst.INSTANCE.getPlayItemMaps(), placed bets from server.records and the balance from
 * SszUserSupport.
 */
package com.talviren.ssczlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.commonlib.weight.hyrecyclerview.base.ViewHolder;
import com.talviren.ssczlib.entity.GameItemsResponse;
import com.talviren.ssczlib.module.game.activity.GameActivity;
import com.talviren.ssczlib.module.game.adapter.game.Game6HTypeAdapter;
import com.talviren.ssczlib.module.game.adapter.game.GameSingleItemK3Adapter;
import com.talviren.ssczlib.module.game.utils.Sconst;
import com.talviren.ssczlib.module.usercenter.activity.BettingRecordActivity;
import com.talviren.ssczlib.module.usercenter.activity.GameRulesActivity;
import com.talviren.ssczlib.utils.SszUserSupport;
import com.talviren.stub.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** S10: a lottery game's menus, pick rules, period, last draw, bet, chat tab and links. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * A fresh server for each test, whose captchas feed the login and whose records show the bets
     * placed.
     */
    private StandInServer server;

    /**
     * The base URL points at this server before the login, and the login must return code 0, so a
     * failed login stops every test in setup.
     */
    @Before public void startServer() throws Exception {
        server = StandInServer.start();
        ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
        assertEquals(0, ApiLogin.logIn(server, "test01", "123456"));
    }

    /**
     * SszUserSupport.INSTANCE outlives the test, so the user is logged out here before the next
     * test logs in again.
     */
    @After public void logOutAndStop() {
        SszUserSupport.INSTANCE.doLoginOut(null);
        server.stop();
    }

    /**
     * Checks both pick limits of the racing game. Eight taps in the first position leave seven
     * picks. Number 3 in positions 1 to 6 brings the map to seven keys, and a tap in an eighth
     * position is refused with the map still at seven. So size() counts positions, and each key's
     * list counts numbers.
     */
    @Test public void pkRefusesAnEighthNumberInAPositionAndAnEighthPositionOfANumber() throws Exception {
        SsczActivity home = Robolectric.buildActivity(SsczActivity.class).setup().get();
        RecyclerView games = home.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.gameRecyclerView);
        // The home game list fills asynchronously, so the test waits for its six entries before
        // touching a row.
        Waits.until(() -> games.getAdapter().getItemCount() == 6);
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
        // needs this call.
        layout(games);
        games.getChildAt(0).findViewById(R.id.item_root).performClick();    // 北京赛车
        GameActivity game = open(shadowOf(home).getNextStartedActivity());
        for (int n = 0; n < 8; n++) cell(game, 0, 0, n).performClick();    // 冠军 1 to 8
        assertEquals("每个名次最多选7个号码", ShadowToast.getTextOfLatestToast());
        assertEquals(7, Sconst.INSTANCE.getPlayItemMaps().get("0@title1@冠军").size());
        for (int position = 1; position < 7; position++) cell(game, 0, position, 2).performClick();   // 3 in six more positions
        assertEquals(7, Sconst.INSTANCE.getPlayItemMaps().size());
        cell(game, 0, 7, 2).performClick();                                 // an eighth position of 3
        assertEquals("同一号码最多选7个名次", ShadowToast.getTextOfLatestToast());
        assertEquals(7, Sconst.INSTANCE.getPlayItemMaps().size());
        // Tapping a picked number again unselects it, taking the first position from seven picks
        // to six.
        cell(game, 0, 0, 0).performClick();                                 // a second tap drops a pick
        assertEquals(6, Sconst.INSTANCE.getPlayItemMaps().get("0@title1@冠军").size());
    }

    /**
     * Two picks at 10 each cost 20, taking test01's 1000 to 980, and the server keeps one bet per
     * pick. Afterwards the chat tab, the rules link and the record link are checked in turn.
     */
    @Test public void betLowersTheBalanceAndIsKeptAndTheLinksOpen() throws Exception {
        GameActivity game = open(intent("bjpk10", "北京赛车", "pk"));
        TextView period = game.findViewById(R.id.tvPeriod), last = game.findViewById(R.id.tvLastResult);
        // The period and the last draw arrive asynchronously; the regexes then fix their formats,
        // with ten comma-separated numbers for the last draw.
        Waits.until(() -> period.length() > 0 && last.length() > 0);
        assertTrue(period.getText().toString().matches("第\\d+期 距封盘 \\d\\d:\\d\\d"));
        assertTrue(last.getText().toString().matches("第\\d+期 开奖：(\\d+,){9}\\d+"));
        cell(game, 0, 0, 0).performClick();                                 // 冠军 1 and 亚军 2
        cell(game, 0, 1, 1).performClick();
        ((EditText) game.findViewById(R.id.etMoney)).setText("10");
        game.findViewById(R.id.btnBet).performClick();
        Waits.until(() -> "余额：980.00".equals(((TextView) game.findViewById(R.id.tvGameBalance)).getText().toString()));
        assertEquals(980.0, SszUserSupport.INSTANCE.getMemoryBalance(), 0);
        assertTrue(Sconst.INSTANCE.getPlayItemMaps().isEmpty());
        List<JsonObject> bets = server.records("test01", "bets");
        assertEquals(2, bets.size());
        assertEquals("冠军 1", bets.get(0).get("item").getAsString());
        assertEquals("10.00", bets.get(1).get("money").getAsString());
        // The replace keeps the first run of digits, so 第123期 距封盘 01:30 gives 123, which must
        // equal the stored bet's period.
        assertEquals(period.getText().toString().replaceAll("\\D*(\\d+).*", "$1"), bets.get(1).get("period").getAsString());

        game.findViewById(R.id.tvTabChat).performClick();
        // The chat fragment, looked up by tag, must be both added and visible.
        Waits.until(() -> game.getSupportFragmentManager().findFragmentByTag("chat") != null && game.getSupportFragmentManager().findFragmentByTag("chat").isVisible());
        game.findViewById(R.id.libTitleRight).performClick();
        Intent rules = shadowOf(game).getNextStartedActivity();
        assertEquals(GameRulesActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("bjpk10", rules.getStringExtra("type"));
        game.findViewById(R.id.tvRecord).performClick();
        assertEquals(BettingRecordActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Menu 2 of the Mark Six game shows a 12-entry type list. The test rewrites entry 11's odds to
     * check their display, picks two types one after the other and bets 5. It expects one stored
     * bet, for the second type, with the balance at 1000 − 5 = 995.
     */
    @Test public void hkPicksOneSpecialTypeAGroupAndBetsIt() throws Exception {
        GameActivity game = open(intent("hk6", "香港六合彩", "hk"));
        RadioGroup menus = game.findViewById(R.id.rgMenus);
        ((RadioButton) menus.getChildAt(2)).setChecked(true);              // 生肖
        RecyclerView types = game.findViewById(R.id.rvTypes);
        assertEquals(View.VISIBLE, types.getVisibility());
        assertEquals(12, types.getAdapter().getItemCount());
        layout(types);
        assertEquals("11.5", ((TextView) types.getChildAt(0).findViewById(R.id.item_odds)).getText().toString());
        Game6HTypeAdapter zodiac = (Game6HTypeAdapter) types.getAdapter();  // 猪 with two odds, one's digits inside the other
        // The group's item list is changed in place, and only row 11 is rebound by
        // notifyItemChanged.
        zodiac.getGroup().getItems().set(11, new Gson().fromJson("{\"title\":\"猪\",\"description\":\"2.0,12.05\"}", GameItemsResponse.ItemsBean.class));
        zodiac.notifyItemChanged(11);
        layout(types);
        // The odds 2.0,12.05 show one per line, 2.0 as 2 and 12.05 as written.
        assertEquals("2\n12.05", ((TextView) types.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.item_odds)).getText().toString());
        types.findViewHolderForAdapterPosition(0).itemView.performClick();    // 鼠, then 牛 in its place
        layout(types);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) game.findViewById(R.id.etMoney)).setText("5");
        // The bet is placed only once the period text has loaded.
        Waits.until(() -> ((TextView) game.findViewById(R.id.tvPeriod)).length() > 0);
        game.findViewById(R.id.btnBet).performClick();
        Waits.until(() -> server.records("test01", "bets").size() == 1 && SszUserSupport.INSTANCE.getMemoryBalance() == 995.0);
        assertEquals("特肖 牛", server.records("test01", "bets").get(0).get("item").getAsString());
    }

    /**
     * Binds one K3 row first to the dice title 1 and then to the text title 大. It checks that the
     * text view's width is back to WRAP_CONTENT and has not kept a size set for the dice.
     */
    @Test public void aK3TextTitleInARowThatShowedADiceTakesItsOwnSize() {
        List<GameItemsResponse.ItemsBean> items = new Gson().fromJson("[{\"title\":\"1\"},{\"title\":\"大\"}]", new TypeToken<List<GameItemsResponse.ItemsBean>>() {}.getType());
        GameSingleItemK3Adapter adapter = new GameSingleItemK3Adapter(RuntimeEnvironment.getApplication(), items, "0@hz@和值");
        ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(row, 0);                                     // the dice 1, then 大 in the same row
        adapter.bindViewHolder(row, 1);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.itemView.findViewById(R.id.item_txt_1).getLayoutParams().width);
    }

    /**
     * Opens a game directly by its code, display name and category, skipping the home list.
     */
    private static Intent intent(String game, String name, String category) {
        return new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("game", game).putExtra("name", name).putExtra("category", category);
    }

    /** The game screen of that start, once its menus are in. */
    private static GameActivity open(Intent start) throws InterruptedException {
        assertEquals(GameActivity.class.getName(), start.getComponent().getClassName());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, start).setup().get();
        // The menu buttons and the menu0 fragment load after setup, and cell() looks that fragment
        // up by tag.
        Waits.until(() -> ((RadioGroup) game.findViewById(R.id.rgMenus)).getChildCount() > 0);
        Waits.until(() -> game.getSupportFragmentManager().findFragmentByTag("menu0") != null);
        return game;
    }

    /** The pick cell of an item of a group of a menu. */
    private static View cell(GameActivity game, int menu, int group, int item) {
        RecyclerView groups = game.getSupportFragmentManager().findFragmentByTag("menu" + menu).getView().findViewById(R.id.itemOneRecyclerView);
        // Laying out the group list also lays out each group's nested item list, so both view
        // holders looked up below exist.
        layout(groups);
        RecyclerView items = groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.itemOddsRecyclerView);
        return items.findViewHolderForAdapterPosition(item).itemView;
    }

    private static void layout(View v) {
        // A fixed 720 by 8000 pixel box is tall enough for all eight racing positions to get view
        // holders; a row left outside it would make findViewHolderForAdapterPosition return null.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 8000);
    }
}
