/*
 * Runs a screen that stacks a pull-to-refresh frame, a sticky header with a banner strip and a
 * flipping hot-article list, and a two-page ViewPager holding a friend list and a recommend list.
 * onCreateView inflates and binds the layout and registers for EventBus. onActivityCreated then,
 * in order, wires listeners and fires the banner and article requests, builds the pager and
 * refresh handler, and creates the sort popup. The tab buttons, the page listener and orderMode
 * stay in step, so sorting, refreshing and comment sending act on the page shown. Child screens
 * reach back through events: MainRefreshCompleteEvent closes the refresh header,
 * DynamicRefreshEvent reloads both lists, and DynamicCommentEvent opens the reply panel.
 */
package com.jalleren.majorapp.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.JsonParams;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.activity.AddFriendActivity;
import com.jalleren.majorapp.activity.ArticleDetailActivity;
import com.jalleren.majorapp.activity.BannerWebActivity;
import com.jalleren.majorapp.activity.ChoicenessActivity;
import com.jalleren.majorapp.activity.HomeActivity;
import com.jalleren.majorapp.activity.LoginAndRegisterActivity;
import com.jalleren.majorapp.activity.ProductDetailActivity;
import com.jalleren.majorapp.activity.PublishActivity;
import com.jalleren.majorapp.activity.SelectArticleListActivity;
import com.jalleren.majorapp.activity.TopicDetailActivity;
import com.jalleren.majorapp.activity.TopicListActivity;
import com.jalleren.majorapp.adapter.FragmentsViewPagerAdapter;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.KeyboardUtils;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.events.BaseEvent;
import com.jalleren.majorapp.model.events.DynamicRefreshEvent;
import com.jalleren.majorapp.model.events.MainRefreshCompleteEvent;
import com.jalleren.majorapp.model.response.ArticleExcellentlistResponse;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.ChoicenessBannerResponse;
import com.jalleren.majorapp.model.response.vo.BannerData;
import com.jalleren.majorapp.utils.ImageUrls;
import com.jalleren.majorapp.view.MyBanner;
import com.jalleren.majorapp.view.MyPtrFrameLayout;
import com.jalleren.majorapp.view.MyStickyLayout;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSchoolmateFragment extends PublicFragment {
    @Bind(R.id.dynamic_list_header_group)
    RadioGroup headerGroup;
    @Bind(R.id.dynamic_list_hot_tab)
    RadioButton hotBtn;
    @Bind(R.id.dynamic_list_attention_tab)
    RadioButton attentionBtn;
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;
    @Bind(R.id.id_stick)
    MyStickyLayout stickyNavLayout;
    @Bind(R.id.store_house_ptr_frame)
    MyPtrFrameLayout mPtrFrame;
    @Bind(R.id.school_mate_banner)
    MyBanner schoolmateBanner;
    @Bind(R.id.choiceness_btn)
    View choicenessBtn;
    @Bind(R.id.select_calendar)
    LinearLayout calendarView;
    @Bind(R.id.article_btn)
    View articleBtn;
    @Bind(R.id.article_flipper)
    ViewFlipper articleFlipper;
    @Bind(R.id.dynamic_list_order)
    View dynamicListOrder;
    @Bind(R.id.dynamic_list_order_text)
    TextView orderText;
    @Bind(R.id.choiceness_view)
    View choicenessView;
    @Bind(R.id.reply_to_container)
    View replyToContainer;
    @Bind(R.id.reply_to_header)
    ImageViewPlus replyToHeader;
    @Bind(R.id.reply_to_content)
    TextView replyToContent;
    @Bind(R.id.view_reply_container)
    View replyContainer;
    @Bind(R.id.view_reply_content)
    EditText replyEdit;
    @Bind(R.id.view_reply_send)
    TextView replySendBtn;
    @Bind(R.id.transparent_half_view)
    View transparentHalfView;
    @Bind(R.id.banner_tiltle)
    TextView bannerTiltleView;


    /**
     * Both child fragments stay null until setupViewPagerAndRefresh runs inside onActivityCreated.
     * The refresh handler, the sort menu, the event handlers and comment sending all call into
     * them after that point.
     */
    RecommendFragment recommendFragment;
    FriendFragment friendFragment;
    /**
     * Built in createOrderPopup and shown by a tap on dynamicListOrder.
     */
    private PopupWindow orderPopup;

    /**
     * Created in setupClickListeners just before loadBanners, whose success handler fills it.
     * Banner clicks index it by the tapped child's position in calendarView.
     */
    private List<BannerData> bannerList;
    /**
     * Number of header taps since the last scroll-to-top; titleBarClick resets it to 0 on the
     * second tap.
     */
    int titleClickCount = 0;
    /**
     * A single map reused by every banner click. Its one key is overwritten with the tapped
     * banner's 1-based position before each analytics event.
     */
    HashMap<String,String> bannerEventParams=new HashMap<String,String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schoolmate, container, false);
        // Binding comes first because the event handlers registered next write to bound views such
        // as orderText and replyContainer. Registering here is paired with unregistering in
        // onDestroy.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupClickListeners also creates bannerList and starts both network loads. The popup is
        // created last, which is enough because it is first needed on a later tap of
        // dynamicListOrder.
        setupClickListeners();
        setupViewPagerAndRefresh();
        createOrderPopup();
    }

    private void setupClickListeners() {
        headerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // The attention tab maps to page 0 (friendFragment) and the hot tab to page 1
                // (recommendFragment), matching the add order in setupViewPagerAndRefresh. Any
                // other id leaves the page unchanged.
                switch (id) {
                    case R.id.dynamic_list_attention_tab:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.dynamic_list_hot_tab:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });
        choicenessBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "News_MoreBanner");
                ChoicenessActivity.start(getActivity());
            }
        });
        articleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "News_HotArticle");
                SelectArticleListActivity.start(getActivity());
            }
        });
        dynamicListOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // transparentHalfView appears while the popup is open, and the popup's dismiss
                // listener hides it again. The menu drops 2 pixels below dynamicListOrder.
                transparentHalfView.setVisibility(View.VISIBLE);
                orderPopup.showAsDropDown(dynamicListOrder, 0, 2);
            }
        });
        // bannerList must exist before loadBanners is called, because its success handler appends
        // to this list.
        bannerList = new ArrayList<BannerData>();
        loadBanners();
        loadHotArticles();
        // Tapping the panel undoes the open in onEvent: it hides the panel, toggles the keyboard
        // back and shows the footer.
        replyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyContainer.setVisibility(View.GONE);
                replyToContainer.setVisibility(View.GONE);
                KeyboardUtils.getInstance().toggleKeyboard();
                ((HomeActivity) getActivity()).showFooter();
            }
        });
    }

    /**
     * orderMode mirrors the selected page: 0 for page 0 (friendFragment) and 1 for page 1
     * (recommendFragment). It starts at 0 because the pager starts on page 0, and the comment send
     * handler reads it to choose which list to refresh.
     */
    private int orderMode = 0;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            switch (position) {
                case 0:
                    MobclickAgent.onEvent(getActivity(), "News_MyFocus");
                    // Checking a tab here fires the group listener, which sets the page that is
                    // already shown. A swipe and a tab tap therefore end in the same tab, page and
                    // orderMode.
                    attentionBtn.setChecked(true);
                    hotBtn.setChecked(false);
                    orderMode = 0;
                    break;
                case 1:
                    MobclickAgent.onEvent(getActivity(), "News_AllNews");
                    hotBtn.setChecked(true);
                    attentionBtn.setChecked(false);
                    orderMode = 1;
                    break;
            }
        }
    };
    /**
     * The order in which the child fragments are added fixes the page indexes: friendFragment is
     * page 0 and recommendFragment is page 1. The tab listener and onPageSelected both depend on
     * that numbering.
     */
    private void setupViewPagerAndRefresh() {
        List<Fragment> fragmentsList = new ArrayList<Fragment>();
        recommendFragment = new RecommendFragment();
        friendFragment = new FriendFragment();
        fragmentsList.add(friendFragment);
        fragmentsList.add(recommendFragment);
        FragmentsViewPagerAdapter myAdapter = new FragmentsViewPagerAdapter(getChildFragmentManager(), fragmentsList);
        viewPager.setAdapter(myAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads both lists in newest order, whatever the popup last chose,
                // and resets the sticky layout. The label goes back to the same newest text the
                // menu's new item sets. The header stays open until MainRefreshCompleteEvent
                // arrives.
                recommendFragment.onRefresh(false);
                friendFragment.reloadWithHot(false);
                stickyNavLayout.reset();

                orderText.setText("最新");
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the sticky layout is scrolled fully to its
                // top. With any scrollY above 0, the gesture scrolls the content instead.
                return stickyNavLayout.getScrollY() == 0;
            }
        });
        // A resistance of 1.7 divides finger travel, so a 170-pixel drag moves the header 100
        // pixels. With setPullToRefresh(false), a refresh fires on release once the header has
        // reached 1.2 times its height. The close durations are in milliseconds.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    private boolean unusedFlag = false;

    /**
     * Builds the sort menu, whose two items differ only in the label, the analytics event and the
     * hot flag. Each item passes the flag to both lists and closes the popup.
     */
    private void createOrderPopup() {
        View view = View.inflate(getActivity(), R.layout.view_dynamic_order_menu, null);
        orderPopup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        orderPopup.setOutsideTouchable(true);
        // An outside-touchable PopupWindow needs a background drawable before outside taps dismiss
        // it on older Android, so an empty BitmapDrawable is set. Being focusable also lets the
        // back key close it.
        orderPopup.setBackgroundDrawable(new BitmapDrawable());
        orderPopup.setFocusable(true);
        orderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the popup (a menu item, an outside tap or the back key)
                // ends here and hides the dim overlay.
                transparentHalfView.setVisibility(View.GONE);
            }
        });
        TextView textView = (TextView) view.findViewById(R.id.order_hot);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderText.setText("最热");
                MobclickAgent.onEvent(getActivity(), "News_ScreenHot");
                // Both lists receive the same flag, so the label is right for whichever page is
                // visible.
                recommendFragment.onRefresh(true);
                friendFragment.reloadWithHot(true);
                orderPopup.dismiss();
            }
        });
        TextView textView2 = (TextView) view.findViewById(R.id.order_new);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderText.setText("最新");
                MobclickAgent.onEvent(getActivity(), "News_ScreenNew");
                recommendFragment.onRefresh(false);
                friendFragment.reloadWithHot(false);
                orderPopup.dismiss();
            }
        });
    }

    /**
     * Posts locationId and maxCount as JSON to api/banner/list and asks for a
     * ChoicenessBannerResponse, the class given as the last argument. A loading indicator shows
     * from the call until success, or until any failure except UNLOGIN_CODE.
     */
    private void loadBanners() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("locationId", 1);
        jsonParams.put("maxCount", 6);
        showLoading(null);
        HttpHelper.postJsonParams(getActivity(), false, ApiUrls.getAppUrl() + "api/banner/list", jsonParams, new ResponseHandler2() {

            public void onBannersLoaded(ChoicenessBannerResponse response) {
                super.onSuccess(response);
                if (response != null) {
                    bannerTiltleView.setText(response.locationTiltle);
                    // A non-empty list shows choicenessView and an empty one hides it. A null
                    // response skips both branches and only dismisses loading.
                    if (response.bannerList.size()!=0){
                        choicenessView.setVisibility(View.VISIBLE);
                        bannerList.addAll(response.bannerList);
                        // The loop walks all of bannerList, and child i of calendarView is taken
                        // to be the view added in the same pass. This relies on both starting
                        // empty: with three banners, children 0 to 2 open banners 0 to 2.
                        for (int i = 0; i < bannerList.size(); i++) {
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_choiceness, null);
                            ImageView imageView = (ImageView) view.findViewById(R.id.choiceness_img);
                            Picasso.with(getContext()).
                                    load(ImageUrls.getPhotoUrl(bannerList.get(i).pictureUrl)).
                                    into(imageView);
                            calendarView.addView(view);

                            // The index is copied to a final local so each click handler keeps its
                            // own position. The analytics value is 1-based, so the third banner
                            // sends "3".
                            final int position = i;
                            calendarView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bannerEventParams.put("顺序",""+(position+1));
                                    MobclickAgent.onEvent(getActivity(), "News_Banner",bannerEventParams);
                                    // typeCode picks the target. LINK opens a web page with the
                                    // link, title, introduction, picture and share URL. ARTICLE
                                    // opens an article, with its id passed as a string. TOPIC and
                                    // PRODUCT open their detail screens. Any other code only logs
                                    // the event. Comparing from the literal also handles a null
                                    // typeCode.
                                    if ("LINK".equals(bannerList.get(position).typeCode)) {
                                        BannerWebActivity.start(getActivity(), bannerList.get(position).linkUrl, bannerList.get(position).title, bannerList.get(position).introduction, bannerList.get(position).pictureUrl, bannerList.get(position).shareUrl);
                                    } else if ("ARTICLE".equals(bannerList.get(position).typeCode)) {
                                        ArticleDetailActivity.launch(getContext(), "" + bannerList.get(position).articleId);
                                    } else if ("TOPIC".equals(bannerList.get(position).typeCode)) {
                                        TopicDetailActivity.start(getActivity(), bannerList.get(position).topicId);
                                    } else if ("PRODUCT".equals(bannerList.get(position).typeCode)) {
                                        ProductDetailActivity.start(getActivity(), bannerList.get(position).productId);
                                    }
                                }
                            });
                        }
                    }else{
                        choicenessView.setVisibility(View.GONE);
                    }
                }
                dismissLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The response arrives typed as BaseResponse and is cast to the class requested in
                // the call.
                onBannersLoaded((ChoicenessBannerResponse) response);
            }

            @Override
            public void onFailure(Request request, String errorCode, String errorMsg) {
                super.onFailure(request, errorCode, errorMsg);
                // super.onFailure runs for every error. For UNLOGIN_CODE alone, no toast is shown
                // and dismissLoading is not called here.
                if (!ResponseHandler2.UNLOGIN_CODE.equals(errorCode)){
                    ToastUtil.show(getActivity(), errorMsg);
                    dismissLoading();
                }
            }
        }, ChoicenessBannerResponse.class);
    }


    /**
     * Fetches the excellent-article list through ApiClient. On a non-empty result it adds one
     * flipper page per article and shows articleBtn.
     */
    private void loadHotArticles() {
        showLoading(null);
        ApiClient.getInstance().getExcellentArticles(getActivity(), new ResponseListener() {
            public void onArticlesLoaded(ArticleExcellentlistResponse response) {
                if (response!=null){
                    if (response.articleList.size()!=0){
                        articleBtn.setVisibility(View.VISIBLE);
                        for (int i = 0; i < response.articleList.size(); i++) {
                            View view = View.inflate(getActivity(), R.layout.item_hotarticle_flipper, null);
                            TextView title = (TextView) view.findViewById(R.id.article_title);
                            TextView title2 = (TextView) view.findViewById(R.id.article_title2);
                            title.setText(response.articleList.get(i).title);
                            // Each page pairs article i with article i+1, so neighbouring pages
                            // overlap. With three articles the pages show 1 and 2, then 2 and 3,
                            // then 3 alone, since the last page leaves title2 as inflated.
                            if (i + 1 < response.articleList.size()) {
                                title2.setText(response.articleList.get(i + 1).title);
                            }
                            articleFlipper.addView(view);
                        }
                    }else{
                        articleBtn.setVisibility(View.GONE);
                    }

                }
                dismissLoading();
            }

            @Override
            public void onSuccess(Object response) {
                onArticlesLoaded((ArticleExcellentlistResponse) response);
            }
            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {
                // On failure only the loading indicator is dismissed. No message is shown and the
                // flipper keeps whatever it held.
                dismissLoading();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(DynamicRefreshEvent event) {
        // Reloads both lists in newest order and resets the label, without opening or closing the
        // refresh header.
        friendFragment.reloadWithHot(false);
        recommendFragment.onRefresh(false);
        orderText.setText("最新");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(MainRefreshCompleteEvent event) {
        // Closes the header that onRefreshBegin left open because setKeepHeaderWhenRefresh is
        // true.
        mPtrFrame.refreshComplete();
    }

    @OnClick(R.id.dynamic_list_add_friend)
    public void addFriend() {
        MobclickAgent.onEvent(getActivity(), "News_AddFrends");
        // Without a logged-in user, the login screen opens and the host activity finishes, so the
        // user leaves this screen. editDynamic applies the same check before opening the publish
        // screen.
        if (!UserConfig.getInstance(getContext()).hasLoginUser()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            startActivity(new Intent(getActivity(), AddFriendActivity.class));
        }
    }

    @OnClick(R.id.dynamic_list_edit_dynamic)
    public void editDynamic() {
        MobclickAgent.onEvent(getActivity(), "News_AddNew");
        if (!UserConfig.getInstance(getContext()).hasLoginUser()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            PublishActivity.start(getContext());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent.DynamicCommentEvent event) {
        // The event data, as a string, is the id the comment is sent against. It is kept final so
        // the send listener below can use it.
        final String dynamicId = event.getData().toString();
        // Opens the reply panel, focuses the edit box, hides the host footer and toggles the
        // keyboard. A tap on replyContainer or a successful send reverses these steps. The cast
        // requires the host activity to be a HomeActivity.
        replyContainer.setVisibility(View.VISIBLE);
        replyToContainer.setVisibility(View.GONE);
        replyEdit.requestFocus();
        ((HomeActivity) getActivity()).hideFooter();
        KeyboardUtils.getInstance().toggleKeyboard();
        // Each event replaces the send listener, so a send always uses the id from the most recent
        // event.
        replySendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "News_FinishRemark");
                String msg = replyEdit.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty, shows a
                // toast and sends no request.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.show(getActivity(), "请输入评论");
                } else {
                    ApiClient.getInstance().addDynamicComment(getActivity(), dynamicId, msg, new ResponseListener() {
                        public void onCommentSent(BaseResponse response) {
                            replyContainer.setVisibility(View.GONE);
                            replyToContainer.setVisibility(View.GONE);
                            replyEdit.setText("");
                            KeyboardUtils.getInstance().toggleKeyboard();
                            ((HomeActivity) getActivity()).showFooter();
                            // orderMode selects the list on the visible page: 0 rebinds
                            // friendFragment's list, and any other value refreshes
                            // recommendFragment's item.
                            if (orderMode==0){
                                friendFragment.bindListView();
                            }else{
                                recommendFragment.onItemRefresh();
                            }
                            orderText.setText("最新");
                        }

                        @Override
                        public void onSuccess(Object response) {
                            onCommentSent((BaseResponse)response);
                        }

                        @Override
                        public void onFailed(Request request, String errorCode, String errorMsg) {
                            // On failure only the error message is shown. The panel and the typed
                            // text stay, so the user can send again.
                            ToastUtil.show(getActivity(), errorMsg);
                        }
                    });
                }
            }
        });
    }

    // A second tap on the title bar scrolls the list back to the top
    @OnClick(R.id.topic_btn)
    public void toTopicList() {
        TopicListActivity.start(getActivity());
    }

    @OnClick(R.id.header)
    public void titleBarClick() {
        // Taps are counted with no time window, so one tap now and one much later still trigger
        // the scroll. After scrolling mPtrFrame to 0,0 the count returns to 0, so a third tap only
        // starts a new count.
        titleClickCount++;
        if (titleClickCount == 2) {
            mPtrFrame.scrollTo(0, 0);
            titleClickCount = 0;
        }
    }
}
