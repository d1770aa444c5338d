package com.talviren.commonlib.weight.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talviren.ttzc.R;

/**
 * A vertical list with pull to refresh, load more when the last row is shown, an empty text and a footer line.
 * Java, so that Kotlin can call both setRefreshing(true) and isRefreshing = true (and both adapter forms).
 * setRefreshing(true) starts a refresh itself (spinner plus OnLoadListener.onRefresh) unless one is running.
 * The caller ends every load with complete(); before it, onNoMore() for the last page or onLoadingMore() when more
 * may follow; onError() marks a failed load.
 */
public class CustomRefreshView extends LinearLayout {

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout mSwipe;
    private final RecyclerView mRecyclerView;
    private final TextView mEmptyView;
    private final TextView mFooter;
    private OnLoadListener mListener;
    private boolean mHasMore = true;
    private boolean mLoadingMore;
    /** The footer text shown now, 0 when hidden. */
    private int mFooterText;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmpty();
        }
    };

    public CustomRefreshView(Context context) {
        this(context, null);
    }

    public CustomRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.lib_custom_refresh_view, this);
        mSwipe = findViewById(R.id.libRefreshLayout);
        mRecyclerView = findViewById(R.id.libRefreshList);
        mEmptyView = findViewById(R.id.libRefreshEmpty);
        mFooter = findViewById(R.id.libRefreshFooter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSwipe.setColorSchemeResources(R.color.t_colorPrimary);
        // The list sits in a FrameLayout with the empty text, so the swipe asks the list itself.
        mSwipe.setOnChildScrollUpCallback((parent, child) -> mRecyclerView.canScrollVertically(-1));
        mSwipe.setOnRefreshListener(this::startRefresh);
        // Also called after a layout that changes the visible rows, so a short page that shows its last row
        // loads the next one without a scroll.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mListener = listener;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecyclerView.getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(mObserver);
        mRecyclerView.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
        updateEmpty();
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setEmptyView(String text) {
        mEmptyView.setText(text);
    }

    public boolean isRefreshing() {
        return mSwipe.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            mSwipe.setRefreshing(false);
            updateEmpty();
        } else if (!mSwipe.isRefreshing()) {
            mSwipe.setRefreshing(true);
            startRefresh();
        }
    }

    /** The last page has come: no more loads, the footer says so. */
    public void onNoMore() {
        mHasMore = false;
        showFooter(R.string.lib_no_more);
    }

    /** A full page has come: more may follow. */
    public void onLoadingMore() {
        mHasMore = true;
        showFooter(0);
    }

    /** Ends the refresh or load in progress. */
    public void complete() {
        mSwipe.setRefreshing(false);
        mLoadingMore = false;
        if (mFooterText == R.string.lib_loading_more) showFooter(0);
        updateEmpty();
    }

    /** Ends the load in progress as failed; scrolling to the end tries the next page again. */
    public void onError() {
        mSwipe.setRefreshing(false);
        mLoadingMore = false;
        showFooter(R.string.lib_load_error);
        updateEmpty();
    }

    private void startRefresh() {
        mLoadingMore = false;
        showFooter(0);
        mEmptyView.setVisibility(GONE);
        if (mListener != null) mListener.onRefresh();
    }

    private void checkLoadMore() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (mListener == null || adapter == null || !mHasMore || mLoadingMore || mSwipe.isRefreshing()) return;
        int count = adapter.getItemCount();
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (count > 0 && manager.findLastVisibleItemPosition() >= count - 1) {
            mLoadingMore = true;
            showFooter(R.string.lib_loading_more);
            mListener.onLoadMore();
        }
    }

    private void showFooter(int text) {
        mFooterText = text;
        if (text == 0) {
            mFooter.setVisibility(GONE);
        } else {
            mFooter.setText(text);
            mFooter.setVisibility(VISIBLE);
        }
    }

    /** The empty text shows for an empty list once no refresh runs; an empty list shows no footer. */
    private void updateEmpty() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty && !mSwipe.isRefreshing() ? VISIBLE : GONE);
        if (empty) mFooter.setVisibility(GONE);
        else if (mFooterText != 0) mFooter.setVisibility(VISIBLE);
    }
}
