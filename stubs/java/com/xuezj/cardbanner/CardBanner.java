// Stands in for CardBanner (com.xuezj.cardbanner), which no registry serves: pages through its
// adapter's views one card at a time (a RecyclerView snapping page by page) and, once started,
// moves on to the next card every few seconds, wrapping around. Written from this app's calls.
package com.xuezj.cardbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.xuezj.cardbanner.adapter.BannerAdapter;
import com.xuezj.cardbanner.adapter.BannerViewHolder;

public class CardBanner extends FrameLayout {
    private static final long DELAY_MS = 3000;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private int dataCount;
    private BannerAdapter bannerAdapter;
    private boolean started;
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (dataCount > 1) {
                int current = layoutManager.findFirstCompletelyVisibleItemPosition();
                recyclerView.smoothScrollToPosition(current < 0 ? 0 : (current + 1) % dataCount);
            }
            postDelayed(this, DELAY_MS);
        }
    };

    public CardBanner(Context context) {
        this(context, null);
    }

    public CardBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new RecyclerView.Adapter<BannerViewHolder>() {
            @Override
            public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                BannerViewHolder holder = bannerAdapter.onCreateViewHolder(parent, viewType);
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if (params == null) {
                    params = new RecyclerView.LayoutParams(0, 0);
                }
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.itemView.setLayoutParams(params);
                return holder;
            }

            @Override
            public void onBindViewHolder(BannerViewHolder holder, int position) {
                bannerAdapter.onBindViewHolder(holder, position);
            }

            @Override
            public int getItemCount() {
                return bannerAdapter == null ? 0 : dataCount;
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CardBanner setDataCount(int count) {
        dataCount = count;
        return this;
    }

    public CardBanner setBannerAdapter(BannerAdapter adapter) {
        bannerAdapter = adapter;
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        return this;
    }

    /** Starts (or restarts) turning the cards. */
    public void start() {
        started = true;
        removeCallbacks(advance);
        postDelayed(advance, DELAY_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
