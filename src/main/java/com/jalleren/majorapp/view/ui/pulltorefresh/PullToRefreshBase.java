/*
 * Vertical LinearLayout holding a header, a content view and a footer. onInterceptTouchEvent picks
 * which end is being pulled and stores it in pulling. onTouchEvent resizes that end to half the
 * drag, and a release at or past refreshHeight sets refreshing and calls a listener. pulling,
 * refreshing and downY are shared between the two touch methods. A refresh stays shown, with
 * touches passed through to the content, until onRefreshComplete is called.
 */
package com.jalleren.majorapp.view.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器：内容滚到顶部（或底部）后继续拖动，头部（或底部）提示随之拉开，
 * 拉过一定距离松手即进入刷新状态并通知监听器，调用onRefreshComplete后收起
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 刷新提示的“最近更新”一行
     */
    public class LoadingLayoutProxy {
        /**
         * Writes the label of the enclosing view. It appears from the next setPull call, as a
         * second line under the state text.
         */
        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdatedLabel = label;
        }
    }

    /**
     * Created before createRefreshableView and addRefreshableView run, so subclass overrides of
     * those methods can use them.
     */
    protected final TextView header;
    protected final TextView footer;
    private final T refreshableView;
    private final int touchSlop;
    private final int refreshHeight;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private CharSequence lastUpdatedLabel = "";
    /**
     * The end being pulled, header or footer, or null while no pull is going on.
     */
    private TextView pulling;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels. At density 3 the view must reach 180 px, which takes 360 px of finger
        // travel because the height is half the drag.
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = newLoadingView(context);
        footer = newLoadingView(context);
        // Runs inside the base constructor, so fields a subclass assigns in its own constructor
        // are still unset at that point.
        refreshableView = createRefreshableView(context);
        addRefreshableView(refreshableView);
    }

    protected abstract T createRefreshableView(Context context);

    /**
     * 头部、内容、底部从上到下排列
     */
    protected void addRefreshableView(T view) {
        addViewInternal(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Height 0 with weight 1 lets the content take all the space left over, while the header
        // and footer start at zero height.
        addViewInternal(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addViewInternal(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected void addViewInternal(View child, ViewGroup.LayoutParams params) {
        // Calls LinearLayout's addView directly, bypassing the override below that routes children
        // into the content view.
        super.addView(child, -1, params);
    }

    private static TextView newLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * 布局中写在本View里的子View放进可刷新的View（如ScrollView）中
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * When both listeners are set, only OnRefreshListener is called.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        listener2 = listener;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return new LoadingLayoutProxy();
    }

    /**
     * Shrinks the pulled end back to zero height and clears pulling. With no pull active, only the
     * refreshing flag changes.
     */
    public void onRefreshComplete() {
        refreshing = false;
        if (pulling != null) {
            setPull(pulling, 0, "");
            pulling = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, gestures go to the content so it can scroll.
        if (refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // A downward drag beyond the slop pulls the header only when the mode allows it and
            // the content is at its top. An upward drag pulls the footer only at the bottom.
            if (dy > touchSlop && mode != Mode.PULL_FROM_END && !refreshableView.canScrollVertically(-1)) {
                pulling = header;
            } else if (dy < -touchSlop && mode != Mode.PULL_FROM_START && !refreshableView.canScrollVertically(1)) {
                pulling = footer;
            }
            // Returning true takes over the gesture, so its later events reach onTouchEvent.
            return pulling != null;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == null || refreshing) {
            return false;
        }
        // Half the finger travel, cast before the division, so a 251 px drag gives 125.
        int distance = (int) Math.abs(ev.getY() - downY) / 2;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            setPull(pulling, distance, distance >= refreshHeight ? "松开立即刷新" : pulling == header ? "下拉刷新" : "上拉加载更多");
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // ACTION_CANCEL counts as a release, so a cancelled gesture past the threshold still
            // starts a refresh.
            if (distance >= refreshHeight) {
                refreshing = true;
                // Holds the view at exactly refreshHeight. pulling is kept so that
                // onRefreshComplete can shrink it later.
                setPull(pulling, refreshHeight, pulling == header ? "正在刷新..." : "正在加载...");
                if (listener != null) {
                    listener.onRefresh(this);
                } else if (listener2 != null && pulling == header) {
                    listener2.onPullDownToRefresh(this);
                } else if (listener2 != null) {
                    listener2.onPullUpToRefresh(this);
                }
            } else {
                onRefreshComplete();
            }
        }
        return true;
    }

    private void setPull(TextView view, int height, String state) {
        // An empty label shows the state alone; otherwise state and label appear on two lines.
        view.setText(lastUpdatedLabel.length() > 0 ? state + "\n" + lastUpdatedLabel : state);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that was never added to a layout has no params, so new ones are made.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }
}
