package me.maxwin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Small replacement for the XListView library (me.maxwin.view), written from its caller
 * (HomeActivity, the device list of layout activity_home): a ListView with pull-to-refresh.
 * When the list is at its top, dragging further down opens a header; releasing it once it is
 * open by at least its full height starts a refresh ({@link IXListViewListener#onRefresh()}),
 * and {@link #stopRefresh()} closes it again. With pull-load enabled, a footer at the end of the
 * list starts {@link IXListViewListener#onLoadMore()} when tapped, until {@link #stopLoadMore()}.
 * The header and footer are counted in the item positions, as ListView headers are.
 */
public class XListView extends ListView {

    /** Receives the refresh and load-more requests. */
    public interface IXListViewListener {
        /** The user pulled the header down and released it: reload the list. */
        void onRefresh();

        /** The user asked for more items at the end of the list. */
        void onLoadMore();
    }

    /** A pull is damped by this factor. */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int HEADER_DP = 60;
    private static final int FOOTER_DP = 48;

    private IXListViewListener listener;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;
    private boolean enablePullLoad = false;
    private boolean pullLoading = false;

    private final LinearLayout headerView;
    private final LinearLayout headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    private final int headerHeight;

    private final LinearLayout footerView;
    private final TextView footerHint;
    private final int footerHeight;

    private float lastY = -1;
    /** True while the current gesture is pulling the header. */
    private boolean pulling;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerHeight = dp(HEADER_DP);
        footerHeight = dp(FOOTER_DP);

        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setTextColor(Color.GRAY);
        headerHint.setGravity(Gravity.CENTER);
        headerTime = new TextView(context);
        headerTime.setTextColor(Color.GRAY);
        headerTime.setGravity(Gravity.CENTER);
        headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headerTime.setVisibility(View.GONE);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.VERTICAL);
        footerView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerHint = new TextView(context);
        footerHint.setTextColor(Color.GRAY);
        footerHint.setGravity(Gravity.CENTER);
        footerHint.setText("Load more");
        footerHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footerView.addView(footerHint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addFooterView(footerView, null, false);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Sets the listener for refresh and load-more requests. */
    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** Turns pull-to-refresh on or off. Off also hides the header. */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            pullRefreshing = false;
            setHeaderVisibleHeight(0);
        }
    }

    /** Shows or hides the load-more footer. */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enable) {
            pullLoading = false;
        }
        footerHint.setText("Load more");
        setViewHeight(footerHint, enable ? footerHeight : 0);
    }

    /** Ends a refresh and closes the header. */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
        }
        setHeaderVisibleHeight(0);
    }

    /** Ends a load-more request; the footer offers loading again. */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footerHint.setText("Load more");
        }
    }

    /** Sets the "last updated" text shown in the header. */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
        headerTime.setVisibility(time == null ? View.GONE : View.VISIBLE);
    }

    private void startLoadMore() {
        if (!enablePullLoad || pullLoading) {
            return;
        }
        pullLoading = true;
        footerHint.setText("Loading...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private int getHeaderVisibleHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        setViewHeight(headerContent, Math.max(0, height));
        if (pullRefreshing) {
            headerHint.setText("Refreshing...");
        } else if (height >= headerHeight) {
            headerHint.setText("Release to refresh");
        } else {
            headerHint.setText("Pull down to refresh");
        }
    }

    private static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0) && headerView.getTop() >= 0) {
                    setHeaderVisibleHeight(getHeaderVisibleHeight() + Math.round(deltaY / OFFSET_RADIO));
                    setSelection(0);
                    pulling = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (getHeaderVisibleHeight() > 0 && !pullRefreshing) {
                    if (enablePullRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP
                            && getHeaderVisibleHeight() >= headerHeight) {
                        pullRefreshing = true;
                        setHeaderVisibleHeight(headerHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                if (pulling) {
                    // The list saw no moves of this gesture: cancel it there, so that the
                    // release does not count as a tap on an item.
                    pulling = false;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
