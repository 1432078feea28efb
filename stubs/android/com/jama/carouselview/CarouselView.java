// Stand-in for com.jama.carouselview.CarouselView, a library no registry here serves.
// Only what the app calls: `size` pages, each inflated from the layout `resource` and bound by the
// listener, shown one at a time in a horizontal pager (swipe, snapping to a page); with `autoPlay` it
// moves on to the next page every few seconds, back to the first after the last. `show()` puts it up.
package com.jama.carouselview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jama.carouselview.enums.OffsetType;

public class CarouselView extends FrameLayout {
    private static final long AUTO_PLAY_DELAY_MS = 3000;

    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int size;
    private int resource;
    private boolean autoPlay;
    private OffsetType carouselOffset = OffsetType.START;
    private CarouselViewListener listener;
    private boolean shown;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (size > 1) {
                int current = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (current == RecyclerView.NO_POSITION) current = layoutManager.findFirstVisibleItemPosition();
                int next = current + 1 < size ? current + 1 : 0;
                if (next == 0) pager.scrollToPosition(0);
                else pager.smoothScrollToPosition(next);
            }
            handler.postDelayed(this, AUTO_PLAY_DELAY_MS);
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public OffsetType getCarouselOffset() {
        return carouselOffset;
    }

    /** START is the only offset: each page fills the width, aligned to the start edge. */
    public void setCarouselOffset(OffsetType carouselOffset) {
        // The value is kept only for getCarouselOffset; no code in this stub reads it, so pages
        // fill the width whatever is set, whereas the library also has a CENTER offset that lays
        // the pages out differently.
        this.carouselOffset = carouselOffset;
    }

    public void setCarouselViewListener(CarouselViewListener listener) {
        this.listener = listener;
    }

    public void show() {
        shown = true;
        pager.setAdapter(new PageAdapter());
        handler.removeCallbacks(nextPage);
        if (autoPlay && isAttachedToWindow()) handler.postDelayed(nextPage, AUTO_PLAY_DELAY_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shown && autoPlay) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, AUTO_PLAY_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
            ViewGroup.LayoutParams params = page.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            page.setLayoutParams(params);
            return new RecyclerView.ViewHolder(page) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (listener != null) listener.onBindView(holder.itemView, position);
        }

        @Override
        public int getItemCount() {
            return size;
        }
    }
}
