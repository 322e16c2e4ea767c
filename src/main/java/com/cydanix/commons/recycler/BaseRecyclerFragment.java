package com.cydanix.commons.recycler;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment showing one RecyclerView. The adapter is made in onCreate, so it outlives the view; a
 * tap on a row whose position the adapter reports as enabled goes to onItemClick.
 */
public abstract class BaseRecyclerFragment<T extends BaseRecyclerAdapter> extends Fragment {

    protected T mAdapter;
    protected RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = getAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(getRecyclerViewId());
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);

        final GestureDetector tapDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        // The touch is only watched, never taken, so views inside a row still get their own
        // clicks.
        mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                if (tapDetector.onTouchEvent(e)) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
                    if (position != RecyclerView.NO_POSITION && mAdapter.isItemEnabled(position)) {
                        onItemClick(child, position);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregisters the old view from the adapter, which outlives it.
        mRecyclerView.setAdapter(null);
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract int getRecyclerViewId();

    protected abstract T getAdapter();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract void onItemClick(View view, int position);
}
