/*
 * Runs the schoolmate feeds, publishing, dynamic detail, user dynamic lists, topics, articles and
 * message-board replies end to end under Robolectric, against a backend that each test seeds
 * through the shared store. Most tests log in, open the schoolmate tab through schoolmate(), and
 * then move from screen to screen with open(). open() takes the next intent an activity started,
 * checks its target class and builds that activity. Because loading is asynchronous, every check
 * on loaded data first waits in TestBackend.idleUntil for a condition such as a row count, and
 * only then asserts. The count helper n() returns zero before an adapter exists, so these waits
 * can start at once.
 */
package com.jalleren.majorapp;

import static com.jalleren.majorapp.support.Screens.row;
import static com.jalleren.majorapp.support.Screens.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalleren.majorapp.activity.AllDynamicActivity;
import com.jalleren.majorapp.activity.AllDynamicCommentsActivity;
import com.jalleren.majorapp.activity.AllArticleCommentsActivity;
import com.jalleren.majorapp.activity.ArticleDetailActivity;
import com.jalleren.majorapp.activity.BannerWebActivity;
import com.jalleren.majorapp.activity.ChoicenessActivity;
import com.jalleren.majorapp.activity.CourseDetailActivity;
import com.jalleren.majorapp.activity.DynamicDetailActivity;
import com.jalleren.majorapp.activity.DynamicListActivity;
import com.jalleren.majorapp.activity.HomeActivity;
import com.jalleren.majorapp.activity.JingHuaWebActivity;
import com.jalleren.majorapp.activity.LiveDetailActivity;
import com.jalleren.majorapp.activity.MessageBoardListActivity;
import com.jalleren.majorapp.activity.MistakeSubjectListActivity;
import com.jalleren.majorapp.activity.PublishActivity;
import com.jalleren.majorapp.activity.ReplyCommentActivity;
import com.jalleren.majorapp.activity.SelectArticleListActivity;
import com.jalleren.majorapp.activity.TestPaperOverviewActivity;
import com.jalleren.majorapp.activity.TopicDetailActivity;
import com.jalleren.majorapp.activity.TopicListActivity;
import com.jalleren.majorapp.activity.TopicSelectActivity;
import com.jalleren.majorapp.activity.WebActivity;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.fragment.AllTopicFragment;
import com.jalleren.majorapp.fragment.FriendFragment;
import com.jalleren.majorapp.fragment.HotTopicFragment;
import com.jalleren.majorapp.fragment.MainSchoolmateFragment;
import com.jalleren.majorapp.fragment.RecommendFragment;
import com.jalleren.majorapp.model.response.vo.DynamicData;
import com.jalleren.majorapp.support.TestBackend;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPreview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The schoolmate feeds, publishing, dynamic detail, a user's dynamics, topics and articles. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    /**
     * Assigned fresh in setUp for every test, so rows inserted here and payments set here are seen
     * only by the test that made them.
     */
    private Store store;

    @Before
    public void setUp() {
        // Must run before any screen is built: the screens load their data from this backend as
        // soon as they are set up.
        store = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Paired with start() in setUp, so a failing test still stops the backend before the next
        // one starts it again.
        TestBackend.stop();
    }

    // ---- helpers ---------------------------------------------------------------------------

    static <T extends Fragment> T frag(FragmentManager fm, Class<T> c) {
        // Returns the first attached fragment of the class, or null while none is attached yet.
        // That is why callers poll it inside idleUntil instead of reading it once.
        for (Fragment f : fm.getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    /** Items of a list without its header and footer rows. */
    static int n(ListView l) {
        // A list with no adapter yet counts as zero, so a poll can begin before loading. Worked
        // case: an adapter reporting 15 rows with one header and one footer gives 13 items.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /**
     * Fills the activity's reply box and presses its send button. Both views are looked up on the
     * activity, so its layout must contain them, and the box is normally opened by a click before
     * this is called.
     */
    static void type(Activity a, String s) {
        ((EditText) a.findViewById(R.id.view_reply_content)).setText(s);
        // The click is synchronous, so a toast refusing blank input can be read right after this
        // returns. A successful send still has to be awaited.
        a.findViewById(R.id.view_reply_send).performClick();
    }

    /** The view showing exactly this text under root. */
    static View labeled(View root, String t) {
        ArrayList<View> out = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains t, ignoring case. The loop
        // below therefore keeps only an exact match.
        root.findViewsWithText(out, t, View.FIND_VIEWS_WITH_TEXT);
        // Every match is cast to TextView. Returns the first exact match in traversal order, or
        // null, which makes the caller's performClick fail.
        for (View v : out) if (t.contentEquals(((TextView) v).getText())) return v;
        return null;
    }

    /** The popup window shown last (share sheet, reply operations). */
    static View lastPopup() {
        // Window root views in the order they were added. The last one is the newest popup, as
        // long as nothing else has opened a window since.
        ArrayList<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        // An empty window list gives index -1 here and throws, so call this only after a popup has
        // been shown.
        return views.get(views.size() - 1);
    }

    static <T extends Activity> T open(Activity from, Class<T> c) {
        // Consumes the oldest intent in the activity's started queue. Calls therefore pair with
        // launches in the order they happened, and an empty queue returns null and fails on the
        // next line.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume to visible, so its views
        // exist and its first load has been requested.
        return Robolectric.buildActivity(c, next).setup().get();
    }

    static <T extends Activity> T start(Class<T> c, Intent extras) {
        // Points the caller's intent at the class and changes that intent object, then launches it
        // the way the screen's own launcher would.
        return Robolectric.buildActivity(c, extras.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** Logs in and opens the schoolmate tab from the launcher. */
    MainSchoolmateFragment schoolmate(String phone) {
        // Logs in before HomeActivity is built, so the home screen and its feeds start out as this
        // user.
        TestBackend.login(store, phone);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.foot_bar_dynamic).performClick();
        // The schoolmate fragment appears only after the tab click has been handled, so it is
        // waited for, not read at once.
        TestBackend.idleUntil(() -> frag(home.getSupportFragmentManager(), MainSchoolmateFragment.class) != null);
        MainSchoolmateFragment sm = frag(home.getSupportFragmentManager(), MainSchoolmateFragment.class);
        // Both child feed fragments must be attached before tests look them up with frag().
        // Otherwise frag() could return null and list() would throw.
        TestBackend.idleUntil(() -> frag(sm.getChildFragmentManager(), RecommendFragment.class) != null
                && frag(sm.getChildFragmentManager(), FriendFragment.class) != null);
        return sm;
    }

    /** From the schoolmate tab, the topic list, then the topic at this row. */
    TopicDetailActivity topic(int row) {
        // Always logs in as the first seeded user. Tests that need another user go through
        // schoolmate() directly.
        MainSchoolmateFragment sm = schoolmate("13800000001");
        sm.getView().findViewById(R.id.topic_btn).performClick();
        TopicListActivity topics = open(sm.getActivity(), TopicListActivity.class);
        ListView tl = topics.findViewById(R.id.topic_list);
        // The seeded topic list has three topics. Waiting for all of them keeps performItemClick
        // from landing on a row that has not loaded yet.
        TestBackend.idleUntil(() -> n(tl) == 3);
        shadowOf(tl).performItemClick(row);
        return open(topics, TopicDetailActivity.class);
    }

    static ListView list(Fragment f) {
        // Feed fragments keep their dynamics in the inner scroll view of the sticky layout, and
        // this reads it from the fragment's own view.
        return f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
    }

    static DynamicData item(ListView l, int i) {
        // The index goes straight to the list's adapter, so it counts header rows if the list has
        // any. Casting fails if the row holds something other than DynamicData.
        return (DynamicData) l.getAdapter().getItem(i);
    }

    // ---- the schoolmate tab ------------------------------------------------------------------

    /** A post from this time yesterday reads "昨天", not "24小时前". */
    @Test
    public void timeAgoNamesYesterday() {
        // Exactly 24 hours before now, written with a long literal so the millisecond product
        // can't overflow int arithmetic.
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        // The trailing space in the expected prefix requires the word to be followed by a time,
        // not to stand alone.
        assertTrue(com.jalleren.majorapp.utils.TimeFormatUtils.formatTimeAgo(yesterday).startsWith("昨天 "));
    }

    @Test
    public void schoolmateTabPagesBothFeedsAndTakesLikesAndComments() {
        // Nine extra dynamics by user 2 push both feeds past one page. The date text carries the
        // loop counter as a single digit after a zero, so the loop stays within one digit.
        for (int i = 1; i <= 9; i++)
            store.insert("dynamics", "{\"userId\": \"2\", \"typeId\": \"11\", \"content\": \"复习第" + i + "天\", \"createDate\": \"2017-05-0" + i + " 08:00\"}");
        MainSchoolmateFragment sm = schoolmate("13800000001");
        View tab = sm.getView();
        RecommendFragment rec = frag(sm.getChildFragmentManager(), RecommendFragment.class);
        FriendFragment fr = frag(sm.getChildFragmentManager(), FriendFragment.class);
        ListView rl = list(rec), fl = list(fr);
        ViewGroup banners = tab.findViewById(R.id.select_calendar);
        // Both feeds and the banner strip load separately. The test waits until all three have
        // content before checking any count.
        TestBackend.idleUntil(() -> n(rl) > 0 && n(fl) > 0 && banners.getChildCount() > 0);
        // Banners of location 1 and the two excellent articles in the flipper.
        assertEquals(3, banners.getChildCount());
        assertEquals("精选推荐", text(tab, R.id.banner_tiltle));
        assertEquals(2, ((ViewGroup) tab.findViewById(R.id.article_flipper)).getChildCount());
        // Friend feed: own and followed users' dynamics, newest first, ten a page.
        assertEquals(10, n(fl));
        assertEquals("一模结束，继续加油！#高考倒计时#", item(fl, 0).showDetail.content);
        // Recommend feed: ten dynamics with an ad, the topic strip and people to follow.
        int dynamics = 0;
        for (int i = 0; i < n(rl); i++) if ("1".equals(item(rl, i).type)) dynamics++;
        assertEquals(10, dynamics);
        // 13 rows, of which 10 are type "1" dynamics, leaves 3 rows of other kinds on the first
        // page.
        assertEquals(13, n(rl));
        // The second page comes when the list rests on its last row.
        rl.setSelection(rl.getCount() - 1);
        fl.setSelection(fl.getCount() - 1);
        // The next page is asked for only when the last row is on screen, so layout has to settle
        // before the idle event is sent.
        TestBackend.idleUntil(() -> rl.getLastVisiblePosition() == rl.getCount() - 1 && fl.getLastVisiblePosition() == fl.getCount() - 1);
        rec.onScrollStateChanged(rl, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        fr.onScrollStateChanged(fl, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page adds 2 rows to the friend feed (10 to 12) and 3 to the recommend feed
        // (13 to 16).
        TestBackend.idleUntil(() -> n(fl) == 12 && n(rl) == 16);

        // Like on a friend-feed row: seed has user 1 liking dynamic 1 already, so this unlikes it.
        fl.setSelection(0);
        // Row views exist only after layout. The selection is reset to the top and the test waits
        // for a child, so getChildAt(0) is the first item.
        TestBackend.idleUntil(() -> fl.getFirstVisiblePosition() == 0 && fl.getChildCount() > 0);
        View first = fl.getChildAt(0);
        first.findViewById(R.id.item_dynamic_btn_praise_count).performClick();
        // The tap turns the like off, so the item's count drops to 1 and its like flag clears.
        TestBackend.idleUntil(() -> item(fl, 0).showDetail.likeCount == 1 && !item(fl, 0).showDetail.like);
        // Comment from the tab's own reply box: an empty one is refused, a real one counts.
        first.findViewById(R.id.item_dynamic_btn_comment_count).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.view_reply_container).getVisibility());
        // The tab bar gives way to the reply box while it is open, and comes back once it closes.
        View tabs = sm.getActivity().findViewById(R.id.home_footer);
        assertEquals(View.GONE, tabs.getVisibility());
        ((EditText) tab.findViewById(R.id.view_reply_content)).setText("  ");
        tab.findViewById(R.id.view_reply_send).performClick();
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        ((EditText) tab.findViewById(R.id.view_reply_content)).setText("一起冲");
        tab.findViewById(R.id.view_reply_send).performClick();
        // The count is read from the item data first. The row's text is checked only after that
        // data has changed.
        TestBackend.idleUntil(() -> item(fl, 0).showDetail.commentCount == 2);
        assertEquals("2", text(fl.getChildAt(0), R.id.item_dynamic_comment_count));
        // A successful send closes the reply box, which brings the footer tab bar back.
        assertEquals(View.GONE, tab.findViewById(R.id.view_reply_container).getVisibility());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The order menu names its two choices.
        tab.findViewById(R.id.dynamic_list_order).performClick();
        // The order menu is a popup window, not a dialog, so its content is taken from the
        // application's latest popup.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("最热 最新", text(menu, R.id.order_hot) + " " + text(menu, R.id.order_new));
    }

    /** A next page that fails to load (the network drops for a moment) is asked for again on the next scroll. */
    @Test
    public void feedPageThatFailedLoadsOnTheNextScroll() {
        // Same nine extra dynamics as the paging test, so the first pages again hold 13 and 10
        // rows.
        for (int i = 1; i <= 9; i++)
            store.insert("dynamics", "{\"userId\": \"2\", \"typeId\": \"11\", \"content\": \"复习第" + i + "天\", \"createDate\": \"2017-05-0" + i + " 08:00\"}");
        MainSchoolmateFragment sm = schoolmate("13800000001");
        RecommendFragment rec = frag(sm.getChildFragmentManager(), RecommendFragment.class);
        FriendFragment fr = frag(sm.getChildFragmentManager(), FriendFragment.class);
        ListView rl = list(rec), fl = list(fr);
        TestBackend.idleUntil(() -> n(rl) == 13 && n(fl) == 10);
        rl.setSelection(rl.getCount() - 1);
        fl.setSelection(fl.getCount() - 1);
        TestBackend.idleUntil(() -> rl.getLastVisiblePosition() == rl.getCount() - 1 && fl.getLastVisiblePosition() == fl.getCount() - 1);
        com.jalleren.majorapp.manager.UserConfig config = com.jalleren.majorapp.manager.UserConfig.getInstance(RuntimeEnvironment.getApplication());
        // Saved so the working address can be put back after the failing round.
        String url = com.jalleren.majorapp.config.ApiUrls.getAppUrl();
        // From here on the page requests go to an address where they fail. Each feed reports its
        // failure with one toast.
        config.setConfigUrl("http://127.0.0.1:1/");
        // Counting from the current toast total lets the wait below require exactly two new
        // toasts, one per feed.
        int shown = ShadowToast.shownToastCount();
        rec.onScrollStateChanged(rl, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        fr.onScrollStateChanged(fl, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestBackend.idleUntil(() -> ShadowToast.shownToastCount() == shown + 2);
        // Restoring the address before the second scroll makes these rows come from the same page
        // numbers the failed round asked for.
        config.setConfigUrl(url);
        rec.onScrollStateChanged(rl, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        fr.onScrollStateChanged(fl, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The same totals as a first successful load, 12 and 16. So the failed attempt neither
        // skipped a page nor added rows.
        TestBackend.idleUntil(() -> n(fl) == 12 && n(rl) == 16);
    }

    /** A banner with no type code opens nothing when tapped on the schoolmate tab. */
    @Test
    public void bannerWithoutTypeOpensNothing() {
        // The inserted banner has location 1 but no typeCode. It becomes the fourth banner after
        // the three seeded ones.
        store.insert("banners", "{\"locationId\": 1, \"title\": \"志愿讲座\", \"pictureUrl\": \"banner5.png\"}");
        MainSchoolmateFragment sm = schoolmate("13800000001");
        ViewGroup banners = sm.getView().findViewById(R.id.select_calendar);
        TestBackend.idleUntil(() -> banners.getChildCount() == 4);
        while (shadowOf(sm.getActivity()).getNextStartedActivity() != null) ;
        banners.getChildAt(3).performClick();
        // Nothing was queued by the tap, so the next started intent is null.
        assertEquals(null, shadowOf(sm.getActivity()).getNextStartedActivity());
    }

    @Test
    public void featuredBannersOpenTheirTargetsAndALinkPageShares() {
        // The link is built from the app's own base URL, so the web page request goes to the test
        // backend.
        store.insert("banners", "{\"locationId\": 1, \"typeCode\": \"LINK\", \"title\": \"志愿讲座\", \"introduction\": \"名师讲解\","
                + " \"pictureUrl\": \"banner5.png\", \"linkUrl\": \"" + ApiUrls.getAppUrl() + "page/article/2\"}");
        MainSchoolmateFragment sm = schoolmate("13800000001");
        Activity home = sm.getActivity();
        sm.getView().findViewById(R.id.choiceness_btn).performClick();
        ChoicenessActivity featured = open(home, ChoicenessActivity.class);
        ViewGroup all = featured.findViewById(R.id.ll_choiceness);
        // Four featured items: the seeded ones plus the LINK banner inserted above, which sits at
        // index 3.
        TestBackend.idleUntil(() -> all.getChildCount() == 4);
        assertEquals("精选推荐", text(featured, R.id.text_head_title));
        all.getChildAt(1).performClick();
        // The item at index 1 opens topic 1. It is read back from the int extra, with 0 as the
        // value when the extra is missing.
        assertEquals(1, open(featured, TopicDetailActivity.class).getIntent().getIntExtra("TOPIC_ID", 0));
        all.getChildAt(3).performClick();
        BannerWebActivity web = open(featured, BannerWebActivity.class);
        assertEquals("志愿讲座", text(web, R.id.text_head_title));
        // The web screen loads the banner's link unchanged and shows the banner title in its head
        // bar.
        assertEquals(ApiUrls.getAppUrl() + "page/article/2", shadowOf((WebView) web.findViewById(R.id.web_webView)).getLastLoadedUrl());
        // Sharing goes through the share stand-in, which has no app to share to.
        web.findViewById(R.id.fl_mine_message1).performClick();
        // The share sheet is the newest window, and the target is picked by its exact label.
        labeled(lastPopup(), "微信好友").performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
    }

    @Test
    public void feedTopicStripAndAdOpenTheLiveAndFeaturedCoursePages() {
        // Status 2 is the live state in which the detail's button shows the enter label checked
        // below.
        store.insert("lives", "{\"title\": \"直播答疑\", \"content\": \"进行中\", \"img\": \"live2.png\", \"liveUrl\": \"live/2.m3u8\", \"status\": 2, \"joinCount\": 3}");
        store.insert("products", "{\"id\": 8, \"name\": \"精华优课\", \"typeCode\": \"COURSE\", \"online\": true, \"price\": 9.0, \"discountPrice\": 9.0, \"courseId\": 4}");
        store.insert("courses", "{\"id\": 4, \"productId\": 8, \"name\": \"精华优课\", \"teacher\": \"郑老师\", \"minutes\": \"30\", \"subjectId\": \"2\", \"price\": 9.0, \"discountPrice\": 9.0,"
                + " \"useAuditionUrl\": true, \"courseUrl\": \"http://www.courses.example/thirdParty/partner/coursePlay?id=4\", \"knowledgePointNames\": [], \"chapters\": []}");
        store.insert("banners", "{\"locationId\": 2, \"typeCode\": \"COURSE\", \"typeName\": \"推荐课程\", \"title\": \"精华优课\", \"pictureUrl\": \"ad2.png\", \"courseId\": 4}");
        // Marks product 8 as bought by user 1, so opening its course takes the paid path checked
        // below.
        store.setPaid("13800000001", 8);
        MainSchoolmateFragment sm = schoolmate("13800000001");
        Activity home = sm.getActivity();
        ListView rl = list(frag(sm.getChildFragmentManager(), RecommendFragment.class));
        TestBackend.idleUntil(() -> n(rl) > 0);
        int strip = -1, ad = -1;
        // Finds the topic strip (type "5") and the ad for course 4 (type "7"). If one is missing
        // its index stays -1 and the row lookup fails.
        for (int i = 0; i < n(rl); i++) {
            if ("5".equals(item(rl, i).type)) strip = i;
            if ("7".equals(item(rl, i).type) && item(rl, i).showDetail.courseId == 4) ad = i;
        }
        ViewGroup strips = row(rl, strip).findViewById(R.id.item_recommend_container);
        labeled(strips, "直播答疑").performClick();
        LiveDetailActivity live = open(home, LiveDetailActivity.class);
        // The button text is set only after the live detail has loaded, so the test waits for it
        // before clicking.
        TestBackend.idleUntil(() -> "进入直播".equals(text(live, R.id.live_btn)));
        live.findViewById(R.id.live_btn).performClick();
        WebActivity web = open(live, WebActivity.class);
        // The relative liveUrl of the inserted live is joined to the app base URL.
        assertEquals(ApiUrls.getAppUrl() + "live/2.m3u8", shadowOf((WebView) web.findViewById(R.id.web_webView)).getLastLoadedUrl());
        shadowOf(rl).performItemClick(ad);
        CourseDetailActivity course = open(home, CourseDetailActivity.class);
        // The course detail finishes itself and starts JingHuaWebActivity instead of staying open,
        // which the next line takes from its queue.
        TestBackend.idleUntil(course::isFinishing);
        JingHuaWebActivity jh = open(course, JingHuaWebActivity.class);
        assertEquals("精华优课", text(jh, R.id.text_head_title));
        // useAuditionUrl is true on this course, and the page loads its courseUrl unchanged.
        assertEquals("http://www.courses.example/thirdParty/partner/coursePlay?id=4", shadowOf((WebView) jh.findViewById(R.id.web_webView)).getLastLoadedUrl());
        // A secure course page loads no insecure script.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, ((WebView) jh.findViewById(R.id.web_webView)).getSettings().getMixedContentMode());
    }

    // ---- publishing --------------------------------------------------------------------------

    @Test
    public void publishWithTopicAndPictureShowsInTheFeeds() {
        MainSchoolmateFragment sm = schoolmate("13800000001");
        ListView rl = list(frag(sm.getChildFragmentManager(), RecommendFragment.class));
        ListView fl = list(frag(sm.getChildFragmentManager(), FriendFragment.class));
        TestBackend.idleUntil(() -> n(rl) > 0 && n(fl) > 0);
        sm.getView().findViewById(R.id.dynamic_list_edit_dynamic).performClick();
        PublishActivity pub = open(sm.getActivity(), PublishActivity.class);
        // Neither text nor picture: refused before any request.
        pub.findViewById(R.id.tv_publish_send).performClick();
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        assertFalse(pub.isFinishing());
        // A topic from the recommended list.
        pub.findViewById(R.id.tv_publish_topic).performClick();
        // The topic picker is started for a result, so its intent is taken from the for-result
        // queue, not from getNextStartedActivity.
        Intent ti = shadowOf(pub).getNextStartedActivityForResult().intent;
        TopicSelectActivity select = Robolectric.buildActivity(TopicSelectActivity.class, ti).setup().get();
        ListView topics = select.findViewById(R.id.topic_list);
        TestBackend.idleUntil(() -> topics.getAdapter().getCount() == 3);
        // Row 1 of the three recommended topics is the one whose title appears on the publish
        // screen below.
        shadowOf(topics).performItemClick(1);
        // Hands the picker's result code and data back to the publisher, just as the system would
        // when the picker finishes.
        shadowOf(pub).receiveResult(ti, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("#学习方法#", text(pub, R.id.tv_publish_topic));
        // A picture, uploaded as it is picked.
        pub.findViewById(R.id.tv_publish_add_image).performClick();
        Intent pick = shadowOf(pub).getNextStartedActivityForResult().intent;
        // Returns an android.resource URI of a packaged drawable as the picked image. Its upload
        // adds one view to the image strip.
        shadowOf(pub).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("android.resource://com.jalleren.majorapp/" + R.drawable.default_image)));
        TestBackend.idleUntil(() -> ((ViewGroup) pub.findViewById(R.id.ll_publish_images)).getChildCount() == 1);
        ((EditText) pub.findViewById(R.id.et_publish_content)).setText("今天做了三套卷子");
        pub.findViewById(R.id.tv_publish_send).performClick();
        // The publisher finishes only after the send has succeeded, so waiting for finishing also
        // waits for the request.
        TestBackend.idleUntil(pub::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Both feeds reload with it on top, under its topic and with its picture.
        TestBackend.idleUntil(() -> n(rl) > 0 && n(fl) > 0 && "#学习方法#今天做了三套卷子".equals(item(fl, 0).showDetail.content)
                && "#学习方法#今天做了三套卷子".equals(item(rl, 0).showDetail.content));
        assertEquals("学习方法", item(rl, 0).showDetail.detail.topics.get(0).topicTitle);
        // The dynamic keeps its topic and its single uploaded image in its detail.
        assertEquals(1, item(rl, 0).showDetail.detail.imgs.size());
    }

    // ---- dynamic detail ----------------------------------------------------------------------

    @Test
    public void dynamicDetailLikesCommentsRepliesAndOpensThreadCommentsAndPictures() {
        // Ten older comments on dynamic 1 by user 2. The i % 10 keeps hour and minute single
        // digits: i = 3 gives 23:03 and i = 10 gives 20:00.
        for (int i = 1; i <= 10; i++)
            store.insert("comments", "{\"kind\": \"dynamic\", \"targetId\": \"1\", \"userId\": \"2\", \"content\": \"早前留言" + i + "\", \"createTime\": \"2017-05-12 2" + (i % 10) + ":0" + i % 10 + "\"}");
        MainSchoolmateFragment sm = schoolmate("13800000001");
        ListView fl = list(frag(sm.getChildFragmentManager(), FriendFragment.class));
        TestBackend.idleUntil(() -> n(fl) > 0);
        fl.setSelection(0);
        TestBackend.idleUntil(() -> fl.getChildCount() > 0);
        fl.getChildAt(0).performClick();
        DynamicDetailActivity d = open(sm.getActivity(), DynamicDetailActivity.class);
        ListView cl = d.findViewById(R.id.dynamic_comment_list);
        TextView praise = d.findViewById(R.id.dynamic_detail_praise);
        // The first page shows 10 comments, and the like count comes from the seeded likes.
        TestBackend.idleUntil(() -> n(cl) == 10 && "2".contentEquals(praise.getText()));
        assertEquals("李同学", text(d, R.id.dynamic_detail_name));
        // The footer shows the total: the 10 inserted comments plus the seeded one make 11.
        assertEquals("更多评论11", text(row(cl, cl.getCount() - 1), R.id.footer_content));
        // Like toggles off (user 1 liked it in the seed) and on again.
        praise.performClick();
        // The seeded like by user 1 is removed first (2 to 1), then added back (1 to 2).
        TestBackend.idleUntil(() -> "1".contentEquals(praise.getText()));
        praise.performClick();
        TestBackend.idleUntil(() -> "2".contentEquals(praise.getText()));
        // A comment: empty refused, then sent and listed first.
        d.findViewById(R.id.dynamic_detail_comment).performClick();
        // An empty send is refused with a toast before any request.
        type(d, "");
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        type(d, "加油加油");
        // The page still shows 10 items after the new comment, because it is listed first and the
        // oldest one drops off the page.
        TestBackend.idleUntil(() -> n(cl) == 10 && "加油加油".equals(text(row(cl, 1), R.id.item_comment_content)));
        // A reply to it, shown under the comment.
        row(cl, 1).findViewById(R.id.item_comment_content).performClick();
        assertEquals("加油加油", text(d, R.id.reply_to_content));
        type(d, "谢谢");
        // The reply is shown under its comment with the replier's name first.
        TestBackend.idleUntil(() -> n(cl) == 10 && text(row(cl, 1), R.id.item_comment_reply).startsWith("张同学：谢谢"));
        // The thread of that comment: its replies, a reply like and one more reply.
        row(cl, 1).findViewById(R.id.item_comment_reply).performClick();
        ReplyCommentActivity thread = open(d, ReplyCommentActivity.class);
        ListView rl = thread.findViewById(R.id.reply_comment_list);
        // The thread screen opens with the one reply sent above, and its title counts it.
        TestBackend.idleUntil(() -> n(rl) == 1);
        assertEquals("共1条回复", text(thread, R.id.text_head_title));
        assertEquals("加油加油", text(thread, R.id.reply_comment_content));
        row(rl, 0).findViewById(R.id.item_comment_like).performClick();
        // Liking a reply in the thread updates that row's count.
        TestBackend.idleUntil(() -> "1".equals(text(row(rl, 0), R.id.item_comment_like_count)));
        thread.findViewById(R.id.reply_btn_comment_count).performClick();
        ((EditText) thread.findViewById(R.id.view_reply_content)).setText("不客气");
        thread.findViewById(R.id.view_reply_send).performClick();
        // A reply sent from the thread's own box adds a row and raises the title count to 2.
        TestBackend.idleUntil(() -> n(rl) == 2);
        assertEquals("共2条回复", text(thread, R.id.text_head_title));
        // All comments, past the first page.
        row(cl, cl.getCount() - 1).performClick();
        AllDynamicCommentsActivity allComments = open(d, AllDynamicCommentsActivity.class);
        ListView al = allComments.findViewById(R.id.comment_list);
        TestBackend.idleUntil(() -> n(al) == 10);
        al.setSelection(al.getCount() - 1);
        TestBackend.idleUntil(() -> al.getLastVisiblePosition() == al.getCount() - 1);
        allComments.onScrollStateChanged(al, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 12 in total: 11 before plus the comment sent above, reached on the second page.
        TestBackend.idleUntil(() -> n(al) == 12);
        // The picture opens in the photo preview stand-in.
        ViewGroup grid = d.findViewById(R.id.view_custom_images);
        // The image grid is an AdapterView, so its item click can be driven through its shadow.
        shadowOf((android.widget.AdapterView<?>) grid).performItemClick(0);
        Intent preview = shadowOf(d).getNextStartedActivity();
        assertEquals(PhotoPagerActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the photo list as a string array extra. The first entry is the
        // dynamic's picture.
        assertTrue(preview.getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS).get(0).endsWith("dyn1.png"));
    }

    // ---- a user's dynamics -------------------------------------------------------------------

    @Test
    public void ownAndFriendDynamicListsAndDeletingOwnDynamic() {
        TestBackend.login(store, "13800000001");
        // A friend's dynamics (nothing in the app starts this screen; it is opened as its start() does).
        DynamicListActivity friend = start(DynamicListActivity.class, new Intent().putExtra("ownerUserId", "2"));
        ListView dl = friend.findViewById(R.id.listview);
        TestBackend.idleUntil(() -> n(dl) == 1);
        assertEquals("一模结束，继续加油！#高考倒计时#", text(row(dl, 0), R.id.tv_item_friend_content));
        assertFalse(text(row(dl, 0), R.id.tv_item_friend_time).isEmpty());
        // All own dynamics from the mine tab, with the delete button on them.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.foot_bar_mine).performClick();
        // Runs the main looper after the tab click so the mine tab's views exist before its
        // dynamic entry is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.findViewById(R.id.mine_dynamic).performClick();
        AllDynamicActivity mine = open(home, AllDynamicActivity.class);
        ListView ml = mine.findViewById(R.id.id_stickynavlayout_innerscrollview);
        TestBackend.idleUntil(() -> n(ml) == 1);
        View own = row(ml, 0);
        // On the user's own list the delete button is visible.
        assertEquals(View.VISIBLE, own.findViewById(R.id.item_dynamic_btn_delete).getVisibility());
        own.findViewById(R.id.item_dynamic_btn_delete).performClick();
        // The delete asks for confirmation in a dialog. Its confirm button is found by exact text
        // in the dialog's decor view.
        labeled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Once confirmed, the row leaves the list and a success toast is shown.
        TestBackend.idleUntil(() -> n(ml) == 0);
        assertEquals("动态删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** A target card names every one of its majors. */
    @Test
    public void ownTargetDynamicNamesAllItsMajors() {
        TestBackend.login(store, "13800000001");
        AllDynamicActivity mine = start(AllDynamicActivity.class, new Intent().putExtra("USER_ID", "1"));
        ListView ml = mine.findViewById(R.id.id_stickynavlayout_innerscrollview);
        TestBackend.idleUntil(() -> n(ml) == 1);
        // Each major name is followed by one space, so two majors leave a trailing space.
        assertEquals("计算机科学与技术 软件工程 ", text(row(ml, 0), R.id.view_target_major));
    }

    /** Under a topic, a medal dynamic opens its detail with the medal card; a type with no card of its own opens with its text alone. */
    @Test
    public void medalDynamicAndOneWithoutACardOpenTheirDetail() {
        // A medal dynamic (type 7) and a type-4 dynamic, both under topic 1, join that topic's
        // seeded dynamic, so the topic shows 3.
        store.insert("dynamics", "{\"userId\": \"1\", \"typeId\": \"7\", \"content\": \"获得了勋章\", \"createDate\": \"2017-05-20 10:00\","
                + " \"topicIds\": [1], \"detail\": {\"medalCode\": \"paper_review\", \"medalName\": \"回顾试卷\"}}");
        store.insert("dynamics", "{\"userId\": \"1\", \"typeId\": \"4\", \"content\": \"完成了一次练习\", \"createDate\": \"2017-05-21 10:00\", \"topicIds\": [1]}");
        TopicDetailActivity t = topic(0);
        ListView all = list(frag(t.getSupportFragmentManager(), AllTopicFragment.class));
        TestBackend.idleUntil(() -> n(all) == 3);
        // Each pass scans the topic's list for the first dynamic of the type and opens it. Each
        // open consumes that click's intent from the topic screen's queue.
        for (String type : new String[] {"7", "4"}) {
            int i = 0;
            while (!type.equals(item(all, i).showDetail.typeId)) i++;
            shadowOf(all).performItemClick(i);
            DynamicDetailActivity d = open(t, DynamicDetailActivity.class);
            // The content is filled only after the detail has loaded, so the test waits for it
            // before reading the card.
            TestBackend.idleUntil(() -> text(d, R.id.dynamic_detail_content).length() > 0);
            ViewGroup card = d.findViewById(R.id.dynamic_detail_container);
            if ("7".equals(type)) {
                assertEquals("回顾试卷", text(card, R.id.view_badge_title));
            } else {
                assertEquals("完成了一次练习", text(d, R.id.dynamic_detail_content));
                // A type-4 dynamic adds nothing to the card container and shows only its text.
                assertEquals(0, card.getChildCount());
            }
        }
    }

    /** A target card without a college opens nothing when tapped. */
    @Test
    public void targetCardWithoutCollegeOpensNothing() {
        // A target dynamic with majors but no college. It is listed next to the user's seeded
        // target dynamic, so the list holds 2.
        store.insert("dynamics", "{\"userId\": \"1\", \"typeId\": \"2\", \"content\": \"还在选学校\", \"createDate\": \"2017-05-20 10:00\","
                + " \"detail\": {\"majorNames\": [\"数学\"]}}");
        TestBackend.login(store, "13800000001");
        AllDynamicActivity mine = start(AllDynamicActivity.class, new Intent().putExtra("USER_ID", "1"));
        ListView ml = mine.findViewById(R.id.id_stickynavlayout_innerscrollview);
        TestBackend.idleUntil(() -> n(ml) == 2);
        // The newer row isn't assumed to be first. Its index is found by content.
        int i = "还在选学校".equals(item(ml, 0).showDetail.content) ? 0 : 1;
        // peek does not consume, so the same Intent object (or null) is still there after a tap
        // that started nothing. Intent compares by identity here.
        Intent last = shadowOf(mine).peekNextStartedActivity();
        ((ViewGroup) row(ml, i).findViewById(R.id.item_dynamic_intro)).getChildAt(0).performClick();
        assertEquals(last, shadowOf(mine).peekNextStartedActivity());
        // Nor does its card on the dynamic's own page.
        shadowOf(ml).performItemClick(i);
        DynamicDetailActivity d = open(mine, DynamicDetailActivity.class);
        TestBackend.idleUntil(() -> "还在选学校".equals(text(d, R.id.dynamic_detail_content)));
        ((ViewGroup) d.findViewById(R.id.dynamic_detail_container)).getChildAt(0).performClick();
        assertEquals(last, shadowOf(d).peekNextStartedActivity());
    }

    // ---- topics ------------------------------------------------------------------------------

    @Test
    public void topicListDetailWithHotAndAllDynamicsAndPublishingUnderTheTopic() {
        MainSchoolmateFragment sm = schoolmate("13800000001");
        sm.getView().findViewById(R.id.topic_btn).performClick();
        TopicListActivity topics = open(sm.getActivity(), TopicListActivity.class);
        ListView tl = topics.findViewById(R.id.topic_list);
        TestBackend.idleUntil(() -> n(tl) == 3);
        // The seeded first topic has one dynamic, shown on its row as the count label.
        assertEquals("1条动态", text(row(tl, 0), R.id.item_topic_dynamic_count));
        shadowOf(tl).performItemClick(0);
        Intent ti = shadowOf(topics).getNextStartedActivity();
        // The controller is kept so the detail screen can be paused and resumed after publishing.
        ActivityController<TopicDetailActivity> tc = Robolectric.buildActivity(TopicDetailActivity.class, ti).setup();
        TopicDetailActivity t = tc.get();
        ListView hot = list(frag(t.getSupportFragmentManager(), HotTopicFragment.class));
        ListView all = list(frag(t.getSupportFragmentManager(), AllTopicFragment.class));
        // Before publishing, the topic has one dynamic in both the hot and the all lists.
        TestBackend.idleUntil(() -> "1条动态".equals(text(t, R.id.topic_detail_dynamic_count)) && n(hot) == 1 && n(all) == 1);
        assertEquals("#高考倒计时#", text(t, R.id.topic_detail_title));
        // Publishing from the topic puts the dynamic under it.
        t.findViewById(R.id.button).performClick();
        PublishActivity pub = open(t, PublishActivity.class);
        // Publishing from a topic pre-fills the topic tag on the publish screen.
        assertEquals("#高考倒计时#", text(pub, R.id.tv_publish_topic));
        ((EditText) pub.findViewById(R.id.et_publish_content)).setText("还有三十天");
        pub.findViewById(R.id.tv_publish_send).performClick();
        TestBackend.idleUntil(pub::isFinishing);
        // The publisher has finished, and the detail's counts and lists are awaited only after it
        // goes through pause and resume.
        tc.pause().resume();
        // The topic now counts 2 dynamics, and both lists hold both of them.
        TestBackend.idleUntil(() -> "2条动态".equals(text(t, R.id.topic_detail_dynamic_count)) && n(hot) == 2 && n(all) == 2);
        // The all list is newest first, so the new dynamic is on top with the topic tag in front
        // of its text.
        assertEquals("#高考倒计时#还有三十天", item(all, 0).showDetail.content);
        // Hot order puts the liked, commented dynamic first.
        assertEquals("一模结束，继续加油！#高考倒计时#", item(hot, 0).showDetail.content);
    }

    /** A topic keeps the paper review and mistakes dynamics that the main feeds drop; their cards open those screens. */
    @Test
    public void topicsReviewAndMistakesDynamicsOpenTheResultsScreens() {
        // Topic at row 1 of the list, whose all list holds three dynamics, with the review and
        // mistakes dynamics at rows 1 and 2.
        TopicDetailActivity t = topic(1);
        ListView all = list(frag(t.getSupportFragmentManager(), AllTopicFragment.class));
        TestBackend.idleUntil(() -> n(all) == 3);
        ((ViewGroup) row(all, 1).findViewById(R.id.item_dynamic_intro)).getChildAt(0).performClick();
        open(t, MistakeSubjectListActivity.class);
        ((ViewGroup) row(all, 2).findViewById(R.id.item_dynamic_intro)).getChildAt(0).performClick();
        open(t, TestPaperOverviewActivity.class);
    }

    // ---- articles ----------------------------------------------------------------------------

    @Test
    public void articleFromBannerWithLikeCommentReplyShareAndAllComments() {
        // Four comments on article 1 by user 3 join its seeded comment, so the reply count reads
        // 5.
        for (int i = 1; i <= 4; i++)
            store.insert("comments", "{\"kind\": \"article\", \"targetId\": \"1\", \"userId\": \"3\", \"content\": \"收藏" + i + "\", \"createTime\": \"2017-05-09 1" + i + ":00\"}");
        MainSchoolmateFragment sm = schoolmate("13800000001");
        ViewGroup banners = sm.getView().findViewById(R.id.select_calendar);
        // The seeded banners are three, and the first one opens article 1.
        TestBackend.idleUntil(() -> banners.getChildCount() == 3);
        banners.getChildAt(0).performClick();
        ArticleDetailActivity a = open(sm.getActivity(), ArticleDetailActivity.class);
        TextView praise = a.findViewById(R.id.header_praise);
        ListView cl = a.findViewById(R.id.article_comments);
        ListView others = a.findViewById(R.id.article_others);
        // The detail is asked for by its id: its page, like count and comments show.
        TestBackend.idleUntil(() -> "1".contentEquals(praise.getText()) && n(cl) == 5 && n(others) == 3);
        // The body is a web page at the app base URL under the article's id.
        assertEquals(ApiUrls.getAppUrl() + "page/article/1", shadowOf((WebView) a.findViewById(R.id.article_content)).getLastLoadedUrl());
        assertEquals("回复5", text(a, R.id.article_reply_count));
        praise.performClick();
        TestBackend.idleUntil(() -> "2".contentEquals(praise.getText()));
        a.findViewById(R.id.header_comment).performClick();
        // A single space is treated as empty and refused.
        type(a, " ");
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        type(a, "写得好");
        // Sending a comment raises the reply count from 5 to 6 and puts the comment at the top of
        // the list.
        TestBackend.idleUntil(() -> "回复6".equals(text(a, R.id.article_reply_count)));
        assertEquals("写得好", text(row(cl, 0), R.id.item_comment_content));
        row(cl, 0).findViewById(R.id.item_comment_content).performClick();
        type(a, "谢谢支持");
        // The list length stays 5 because the reply is shown inside its comment's row, not as a
        // new row.
        TestBackend.idleUntil(() -> n(cl) == 5 && text(row(cl, 0), R.id.item_comment_reply).startsWith("张同学：谢谢支持"));
        a.findViewById(R.id.header_share).performClick();
        // Picks the share target by exact label in the newest window. The toast then reports that
        // sharing failed.
        labeled(lastPopup(), "QQ好友").performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
        // All comments, commenting from there too.
        row(cl, cl.getCount() - 1).performClick();
        AllArticleCommentsActivity all = open(a, AllArticleCommentsActivity.class);
        ListView al = all.findViewById(R.id.comment_list);
        // All comments shows all six: the five listed before and the one sent above.
        TestBackend.idleUntil(() -> n(al) == 6);
        ((EditText) all.findViewById(R.id.view_reply_content)).setText("再看一遍");
        all.findViewById(R.id.view_reply_send).performClick();
        // A comment sent from this screen appears in its own list (6 to 7).
        TestBackend.idleUntil(() -> n(al) == 7);
        // The article list under the other articles, opening another article.
        row(others, others.getCount() - 1).performClick();
        SelectArticleListActivity list = open(a, SelectArticleListActivity.class);
        ListView ll = list.findViewById(R.id.article_list);
        TestBackend.idleUntil(() -> n(ll) == 2);
        // Item 1 of the two-article list is article 1. Its detail page loads the matching URL.
        shadowOf(ll).performItemClick(1);
        ArticleDetailActivity other = open(list, ArticleDetailActivity.class);
        // The URL is set only after the detail has loaded, so the test waits for it before
        // reading.
        TestBackend.idleUntil(() -> shadowOf((WebView) other.findViewById(R.id.article_content)).getLastLoadedUrl() != null);
        assertTrue(shadowOf((WebView) other.findViewById(R.id.article_content)).getLastLoadedUrl().endsWith("page/article/1"));
    }

    // ---- a slip in the message board's reply rows ----------------------------------------------

    @Test
    public void deletingAReplyDeletesTheOneTapped() {
        TestBackend.login(store, "13800000001");
        // The message board of user 1, opened as its own launcher would, with the owner id in the
        // intent.
        MessageBoardListActivity board = start(MessageBoardListActivity.class, new Intent().putExtra("ownerUserId", "1"));
        ListView bl = board.findViewById(R.id.listview);
        TestBackend.idleUntil(() -> n(bl) == 1);
        // Replying to the board's only comment, then sending, adds a reply by user 1. The toast
        // only marks that the send was handled.
        row(bl, 0).findViewById(R.id.replyTV).performClick();
        ((TextView) board.findViewById(R.id.contentET)).setText("再加一句");
        board.findViewById(R.id.sendTV).performClick();
        // Any toast counts here. The reply itself is checked by reopening the board below.
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Reopened, the board has two own replies under the comment.
        MessageBoardListActivity again = start(MessageBoardListActivity.class, new Intent().putExtra("ownerUserId", "1"));
        ListView bl2 = again.findViewById(R.id.listview);
        TestBackend.idleUntil(() -> n(bl2) == 1);
        ListView replies = row(bl2, 0).findViewById(R.id.id_stickynavlayout_innerscrollview);
        assertEquals(2, replies.getAdapter().getCount());
        // The first reply's operations are opened and closed, then the second one is deleted.
        row(replies, 0).findViewById(R.id.replyLY).performClick();
        // The reply row's operation popup is shown from a posted task. The looper is run so that
        // the popup exists before lastPopup is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View pop = lastPopup();
        // A back key down and up closes this popup without choosing anything. The next tap
        // therefore opens a fresh popup for the second reply.
        pop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        row(replies, 1).findViewById(R.id.replyLY).performClick();
        // Deletes through the second reply's popup, chosen by exact label in the newest window.
        labeled(lastPopup(), "删除").performClick();
        // The wait accepts either a shorter nested list or an emptied board, so it ends in both
        // cases. The result is checked on a reloaded board.
        TestBackend.idleUntil(() -> replies.getAdapter().getCount() == 1 || n(bl2) == 0);
        MessageBoardListActivity third = start(MessageBoardListActivity.class, new Intent().putExtra("ownerUserId", "1"));
        ListView bl3 = third.findViewById(R.id.listview);
        TestBackend.idleUntil(() -> n(bl3) == 1);
        ListView left = row(bl3, 0).findViewById(R.id.id_stickynavlayout_innerscrollview);
        // After reloading, one reply is left, and its name text ends with the text of the reply
        // that was not deleted.
        assertEquals(1, left.getAdapter().getCount());
        assertTrue(text(row(left, 0), R.id.replyName).endsWith("一起加油"));
    }
}
