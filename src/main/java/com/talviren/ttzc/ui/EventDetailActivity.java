/*
 * Shows one event chosen by the id in the intent. DataManager supplies the text, time and labels.
 * The thought delegate supplies the thoughts, and for each thought DataManager is asked for an
 * image until one is found. That image fills the header; with none, the header is hidden. The
 * thoughts go to a list with their formatted times.
 */
package com.talviren.ttzc.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.commonlib.base.BaseActivity;
import com.talviren.commonlib.utils.GlideApp;
import com.talviren.commonlib.weight.recycleview.CommonAdapter;
import com.talviren.commonlib.weight.recycleview.CommonViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.common.ThemeUtils;
import com.talviren.ttzc.common.tagview.TagView;
import com.talviren.ttzc.data.DataManager;
import com.talviren.ttzc.imgselector.utils.TimeUtils;
import com.talviren.ttzc.model.Event;
import com.talviren.ttzc.model.Image;
import com.talviren.ttzc.provider.ProviderThoughtDelegete;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/** One event: its text, time and labels, the first image of its thoughts, and its thoughts oldest first. */
public class EventDetailActivity extends BaseActivity {

    public static final String EXTRA_EVENT_ID = "event_id";

    @BindView(R.id.tv_event) TextView mTvEvent;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.tagview) TagView mTagView;
    @BindView(R.id.tv_time) TextView mTvTime;
    @BindView(R.id.backdrop) ImageView mImageBackDrop;
    @BindView(R.id.card_event) View mCardEvent;
    @BindView(R.id.add_imgae) TextView mAddImageText;
    @BindView(R.id.header) View mHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeUtils.getCurrentActivityTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_event_detail);
        ButterKnife.bind(this);
        // A missing extra gives id 0.
        long id = getIntent().getLongExtra(EXTRA_EVENT_ID, 0);
        DataManager dataManager = DataManager.getInstance(this);
        Event event = dataManager.getEvent(id);
        mTvEvent.setText(event.getEvent());
        mTvTime.setText(TimeUtils.timeFormat(event.getTimestamp(), EntryActivity.TIME_PATTERN));
        // Labels arrive in the order they were attached to the event.
        mTagView.setTags(dataManager.getLabels(id));

        List<String[]> thoughts = new ArrayList<>();
        Image image = null;
        // The cursor is read as column 0 thought id, 1 text and 2 timestamp, and closed by
        // try-with-resources.
        try (Cursor c = new ProviderThoughtDelegete().getThought(this, id)) {
            while (c.moveToNext()) {
                thoughts.add(new String[] {c.getString(1), TimeUtils.timeFormat(c.getLong(2), EntryActivity.TIME_PATTERN)});
                // Once an image is found no further thought is asked for one. With thoughts A (no
                // image), B (image) and C, getImage runs for A and B only.
                if (image == null) {
                    image = dataManager.getImage(c.getLong(0));
                }
            }
        }
        // This screen does not pick images, so the add-image hint is always hidden.
        mAddImageText.setVisibility(View.GONE);
        if (image == null) {
            // With no image among the thoughts the whole header goes, not just the picture.
            mHeaderView.setVisibility(View.GONE);
        } else {
            GlideApp.with(this).load(image.getPath()).into(mImageBackDrop);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each item is a pair of text and preformatted time, so convert only copies strings.
        mRecyclerView.setAdapter(new CommonAdapter<String[]>(this, thoughts) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.h_item_text;
            }

            @Override
            public void convert(CommonViewHolder holder, String[] thought, int position) {
                holder.setTvText(R.id.text, thought[0]);
                holder.setTvText(R.id.time, thought[1]);
            }
        });
    }
}
