/*
 * Covers search and the message centre, reached from the home tab's icons. Before each test the
 * process is renewed, the class-wide stub reset and an empty user set, so each test starts logged
 * out with no stored searches. Each test opens MainActivity, waits for its icons, takes the intent
 * they start, and builds the next activity from it with Robolectric. Loads finish asynchronously,
 * so checks wait in Backend.idleUntil for a shown text found by a recursive search. page finds a
 * result tab's view by fragment class among the fragments the pager still holds.
 */
package com.braroto.yjlife.feature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braroto.yjlife.Backend;
import com.braroto.yjlife.LoggedIn;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.fragment.searchfragment.EssayFragment;
import com.braroto.yjlife.feature.fragment.searchfragment.ServiceFragment;
import com.braroto.yjlife.feature.fragment.searchfragment.SynthesisFragment;
import com.braroto.yjlife.feature.fragment.searchfragment.UserFragment;
import com.braroto.yjlife.login.activity.NewLoginActivity;
import com.braroto.yjlife.widget.EmptyLayout;
import com.google.android.material.tabs.TabLayout;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.User;
import com.quaviza.commonutil.widget.tagflowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Search and the message centre, opened from the home tab's icons against the stub backend. The
 * screen is tall enough for every row of the stub's short lists to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SearchAndMessagesTest {

    /**
     * Set by openHome and read by the no-argument started(), so it always refers to the
     * MainActivity opened last.
     */
    private Activity main;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @After
    public void settle() throws Exception {
        Backend.settle();
    }

    @Before
    public void fresh() throws Exception {
        Backend.newProcess();
        Backend.start().reset();
        // An empty User means no one is logged in, which the message test relies on for its first
        // tap.
        BaseApplication.setUser(new User());
    }

    @Test
    public void searchKeepsHistoryAndShowsTheMatchesByTab() throws Exception {
        SearchActivity search = openSearch();
        TagFlowLayout hot = search.findViewById(R.id.flowSearchHot);
        RecyclerView services = search.findViewById(R.id.rvSearchUse);
        // Waits until the stub has filled three hot tags and three service rows; the first tag is
        // the keyword used below.
        Backend.idleUntil(() -> hot.getChildCount() == 3 && services.getAdapter() != null && services.getAdapter().getItemCount() == 3);
        assertEquals("保养", ((TextView) hot.getChildAt(0)).getText().toString());

        // an empty box with no hint asks for a keyword and stays
        EditText box = search.findViewById(R.id.etSearch);
        // With nothing typed the search action only toasts, and no activity is started.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        box.setText("保养");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        // The combined tab shows both the matching articles and the matching service, but not the
        // article that lacks the keyword.
        Backend.idleUntil(() -> text(page(result, SynthesisFragment.class), "冬季轮胎保养指南") != null);
        View all = page(result, SynthesisFragment.class);
        assertNotNull(text(all, "新手保养常见误区"));
        assertNotNull(text(all, "预约保养"));
        assertNull(text(all, "川西自驾游记"));

        // the article tab pages through the matches (both on the first page, which ends the list)
        ViewPager pager = result.findViewById(R.id.viewPager);
        // Item 2 is the article tab; its end-of-list footer appears only once the paging has run
        // out.
        pager.setCurrentItem(2);
        Backend.idleUntil(() -> text(page(result, EssayFragment.class), "没有更多了") != null);
        View articles = page(result, EssayFragment.class);
        assertNotNull(text(articles, "新手保养常见误区"));
        assertNull(text(articles, "川西自驾游记"));
        ((View) text(articles, "冬季轮胎保养指南").getParent()).performClick();
        Intent web = shadowOf(result).getNextStartedActivity();
        assertEquals(MaxusYjWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").endsWith("web/article.html?id=1"));

        // no user matches: the empty state (a jump, so the pager lets go of the first two tabs)
        pager.setCurrentItem(3, false);
        Backend.idleUntil(() -> text(page(result, UserFragment.class), "没有找到相关内容") != null);

        // coming back, the tabs show their matches again
        pager.setCurrentItem(1);
        Backend.idleUntil(() -> text(page(result, ServiceFragment.class), "预约保养") != null);
        pager.setCurrentItem(0);
        Backend.idleUntil(() -> text(page(result, SynthesisFragment.class), "新手保养常见误区") != null);

        // next time the history shows the keyword, and it can be cleared
        search.finish();
        search = openSearch();
        TagFlowLayout history = search.findViewById(R.id.flowSearchHistory);
        assertEquals("保养", ((TextView) history.getChildAt(0)).getText().toString());
        // The delete icon asks for confirmation; the positive button clears the history shown here
        // and the stored copy, as the reopened screen shows.
        search.findViewById(R.id.tvDeleteRecord).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        assertEquals(0, history.getChildCount());
        search.finish();
        assertEquals(0, ((ViewGroup) openSearch().findViewById(R.id.flowSearchHistory)).getChildCount());
    }

    @Test
    public void messagesNeedALoginAndListBothTypesByPage() throws Exception {
        View home = openHome();
        // iv_right1 is the message icon; while logged out it opens the login screen instead.
        home.findViewById(R.id.iv_right1).performClick();
        assertEquals(NewLoginActivity.class.getName(), started().getComponent().getClassName());

        LoggedIn.as("13800005678");
        home.findViewById(R.id.iv_right1).performClick();
        Intent opened = started();
        assertEquals(MyMessageActivity.class.getName(), opened.getComponent().getClassName());
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, opened).setup().get();
        RecyclerView list = messages.findViewById(R.id.mSuperRecyclerView);
        // the three notices fit on page 1; page 2 comes back empty and ends the list
        Backend.idleUntil(() -> text(list, "没有更多了") != null);
        assertNotNull(text(list, "欢迎使用"));
        assertNotNull(text(list, "春季保养节"));
        // Three notices plus the footer row make 4 adapter items.
        assertEquals(3 + 1, list.getAdapter().getItemCount());

        TabLayout tabs = messages.findViewById(R.id.tab);
        // The second tab loads the other message type into the same list, replacing the notices.
        tabs.getTabAt(1).select();
        Backend.idleUntil(() -> text(list, "王工程师回复了你") != null);
        assertNull(text(list, "欢迎使用"));
        // its first link has no route, so the next one opens
        list.getChildAt(0).performClick();
        Intent web = started(messages);
        assertEquals(MaxusYjWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").contains("web/engineerAsk.html"));
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsAndHiddenKeywordsOpenTheirAction() throws Exception {
        SearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.etSearch);
        Backend.idleUntil(() -> ((ViewGroup) search.findViewById(R.id.flowSearchHot)).getChildCount() == 3);
        // Eleven searches then a repeat of k5: history keeps at most 10, newest first, and moves a
        // repeat to the front. After k11 it is k11 down to k2 with k1 dropped; k5 then moves up,
        // giving k5, k11, k10, k9, k8, k7, k6, k4, k3, k2.
        for (int i = 1; i <= 11; i++) {
            box.setText("k" + i);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        box.setText("k5");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TagFlowLayout history = search.findViewById(R.id.flowSearchHistory);
        assertEquals(10, history.getChildCount());
        assertEquals("k5", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("k11", ((TextView) history.getChildAt(1)).getText().toString());
        assertEquals("k2", ((TextView) history.getChildAt(9)).getText().toString());

        // Empties the queue so the next check sees only what the hidden keyword starts.
        while (shadowOf(search).getNextStartedActivity() != null) {
            // drops the result pages opened above
        }
        // This keyword maps to an action link, so the web container opens instead of a result
        // page, yet the keyword is still put first in the history.
        box.setText("保养节");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent web = started(search);
        assertEquals(MaxusYjWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").endsWith("web/activity.html"));
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("保养节", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void aFailedResultPageShowsTheErrorLayoutWhoseRetryLoadsIt() throws Exception {
        // The result screen is built directly with the keyword in its text extra, skipping the
        // search screen.
        Intent intent = new Intent(BaseApplication.get(), SearchResultActivity.class).putExtra("text", "轮胎");
        SearchResultActivity[] result = new SearchResultActivity[1];
        Backend.restart(() -> {
            result[0] = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
            try {
                // Both the tab's view and its empty layout must exist before the wait ends, since
                // the tab is attached before its load fails.
                Backend.idleUntil(() -> page(result[0], SynthesisFragment.class) != null
                        && page(result[0], SynthesisFragment.class).findViewById(R.id.mEmptyLayout) != null);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        EmptyLayout empty = page(result[0], SynthesisFragment.class).findViewById(R.id.mEmptyLayout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Clicking the error layout retries, and the matches then load into the combined tab.
        empty.performClick();
        Backend.idleUntil(() -> text(page(result[0], SynthesisFragment.class), "冬季轮胎保养指南") != null);
    }

    /** Starts MainActivity and waits for the home tab's navigation icons to act. */
    private View openHome() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = main.findViewById(R.id.main_container);
        // Waiting for a click listener as well as the view matters, because a tap before the
        // listener is set would start nothing.
        Backend.idleUntil(() -> page.findViewById(R.id.iv_right2) != null && page.findViewById(R.id.iv_right2).hasOnClickListeners());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the start opened (campaign pop-up, guide) before the taps under test
        }
        return page;
    }

    private SearchActivity openSearch() throws InterruptedException {
        // Each call opens a new MainActivity and replaces main, so started() then reads the new
        // one's queue.
        openHome().findViewById(R.id.iv_right2).performClick();
        Intent intent = started();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private Intent started() throws InterruptedException {
        return started(main);
    }

    private static Intent started(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Polls the activity's queue until an intent appears and consumes it; unlike a class
        // filter, the first intent started is the one returned.
        Backend.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The view of the result tab showing the given fragment. */
    private static View page(SearchResultActivity result, Class<? extends Fragment> tab) {
        // getFragments holds only the fragments the pager keeps; one whose view was destroyed is
        // skipped, and null is returned when none fits, which text accepts.
        for (Fragment fragment : result.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static TextView text(View view, String text) {
        // Accepting null lets a page that is not yet there simply read as "not found" inside a
        // wait.
        if (view == null) {
            return null;
        }
        // isShown also requires every ancestor to be visible, so text in a hidden tab or a gone
        // footer does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first, and the first shown match is returned.
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
