/*
 * Start screen. It lists every event from DataManager, newest first. A tap on a row opens that
 * event's detail. The title's right button opens the add screen. The list is reloaded in onResume,
 * so an event added on that screen shows up on return.
 */
package com.talviren.ttzc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talviren.commonlib.base.BaseActivity;
import com.talviren.commonlib.weight.recycleview.CommonAdapter;
import com.talviren.commonlib.weight.recycleview.CommonViewHolder;
import com.talviren.commonlib.weight.recycleview.OnRvItemClickListener;
import com.talviren.commonlib.weight.recycleview.RvItemClickSupport;
import com.talviren.ttzc.R;
import com.talviren.ttzc.common.ThemeUtils;
import com.talviren.ttzc.data.DataManager;
import com.talviren.ttzc.imgselector.utils.TimeUtils;
import com.talviren.ttzc.model.Event;

import java.util.ArrayList;
import java.util.List;

/** The diary's start: the statistics above the events, newest first; the title's right button adds one. */
public class EntryActivity extends BaseActivity {

    /**
     * Shared with EventDetailActivity so both screens format times alike.
     */
    static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * The adapter is given this same list, so it is refilled in place instead of being replaced.
     */
    private final List<Event> mEvents = new ArrayList<>();
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeUtils.getCurrentActivityTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_entry);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new CommonAdapter<Event>(this, mEvents) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.h_item_text;
            }

            @Override
            public void convert(CommonViewHolder holder, Event event, int position) {
                holder.setTvText(R.id.text, event.getEvent());
                holder.setTvText(R.id.time, TimeUtils.timeFormat(event.getTimestamp(), TIME_PATTERN));
            }
        });
        RvItemClickSupport.Companion.addTo(mRecyclerView).setOnItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                // position indexes mEvents, which holds exactly the rows the adapter shows.
                startActivity(new Intent(EntryActivity.this, EventDetailActivity.class)
                        .putExtra(EventDetailActivity.EXTRA_EVENT_ID, mEvents.get(position).getId()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume rather than once in onCreate, so changes made on other screens
        // appear.
        mEvents.clear();
        mEvents.addAll(DataManager.getInstance(this).getEvents());
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void titleRightBtnClick(View view) {
        startActivity(new Intent(this, AddEventActivity.class));
    }
}
