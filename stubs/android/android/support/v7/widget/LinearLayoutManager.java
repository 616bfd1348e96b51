package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the v7 LinearLayoutManager: the RecyclerView stand-in always lays its rows out
 * vertically, so this only answers which rows show.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    public int findLastVisibleItemPosition() {
        return mRecyclerView == null ? -1 : mRecyclerView.getLastVisiblePosition();
    }
}
