/*
 * Unlike the library view, this is a ListView: rows are laid out only vertically, and item
 * decorations only get onDraw, never item offsets.
 */
package android.support.v7.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Stand-in for the v7 RecyclerView: a vertical list that hands on to the framework ListView. The
 * adapter's view holders are created and bound through a ListView adapter, item decorations draw
 * under the rows, and scroll listeners hear the list scroll.
 */
public class RecyclerView extends ListView {

    private Adapter mAdapter;
    private final List<ItemDecoration> mItemDecorations = new ArrayList<ItemDecoration>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<OnScrollListener>();
    private final WeakHashMap<View, ViewHolder> mHolders = new WeakHashMap<View, ViewHolder>();
    private final State mState = new State();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setDividerHeight(0);
        setSelector(android.R.color.transparent);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mFirst = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (OnScrollListener l : new ArrayList<OnScrollListener>(mScrollListeners)) {
                    l.onScrollStateChanged(RecyclerView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int total) {
                // dy here counts rows, as the change in the first visible position, where the
                // library reports pixels; the first call after creation reports 0.
                int dy = mFirst < 0 ? 0 : first - mFirst;
                mFirst = first;
                for (OnScrollListener l : new ArrayList<OnScrollListener>(mScrollListeners)) {
                    l.onScrolled(RecyclerView.this, 0, dy);
                }
            }
        });
    }

    public void setLayoutManager(LayoutManager layout) {
        layout.mRecyclerView = this;
    }

    public void setAdapter(final Adapter adapter) {
        mAdapter = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        final BaseAdapter bridge = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public boolean isEnabled(int position) {
                // rows handle their own clicks, as in RecyclerView
                return false;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                int type = adapter.getItemViewType(position);
                ViewHolder holder = convertView == null ? null : mHolders.get(convertView);
                if (holder == null || holder.mItemViewType != type) {
                    holder = adapter.onCreateViewHolder(parent, type);
                    holder.mItemViewType = type;
                    mHolders.put(holder.itemView, holder);
                }
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        };
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (mAdapter == adapter) {
                    bridge.notifyDataSetChanged();
                }
            }
        });
        super.setAdapter(bridge);
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        setSelection(position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (ItemDecoration decor : mItemDecorations) {
            decor.onDraw(canvas, this, mState);
        }
        super.dispatchDraw(canvas);
    }

    public static abstract class ViewHolder {
        public final View itemView;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        private final DataSetObservable mObservable = new DataSetObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(final AdapterDataObserver observer) {
            mObservable.registerObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    observer.onChanged();
                }
            });
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }
    }

    public static abstract class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public static abstract class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    public static abstract class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static abstract class LayoutManager {
        RecyclerView mRecyclerView;
    }

    public static class State {
    }
}
