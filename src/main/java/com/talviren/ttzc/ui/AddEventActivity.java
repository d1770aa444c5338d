/*
 * Screen that builds one new event and saves it through DataManager when the title's right button
 * is tapped. Labels move between two TagViews: taps on a recent label move it to the chosen ones
 * and back. The image picker's result is copied into the app's files first. Only the copy's path
 * is kept, and it is what gets saved.
 */
package com.talviren.ttzc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.commonlib.base.BaseActivity;
import com.talviren.commonlib.utils.GlideApp;
import com.talviren.commonlib.utils.ToastUtils;
import com.talviren.ttzc.R;
import com.talviren.ttzc.common.ThemeUtils;
import com.talviren.ttzc.common.tagview.TagView;
import com.talviren.ttzc.data.DataManager;
import com.talviren.ttzc.imgselector.utils.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * A new event at the time the screen opened: its text (required), a first thought, labels (recent ones tapped over,
 * new ones typed) and an image from the system picker, copied into the app's files. The title's right button saves.
 */
public class AddEventActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the picker's answer.
     */
    private static final int REQUEST_IMAGE = 1;

    @BindView(R.id.edit_event) EditText mEditEvent;
    @BindView(R.id.first_thought_layout) TextInputLayout mLayoutFirstThought;
    @BindView(R.id.first_thought) EditText mEditFirstThought;
    @BindView(R.id.tagview_added) TagView mTagViewRecent;
    @BindView(R.id.tagview_to_add) TagView mTagViewToAdd;
    @BindView(R.id.add_imgae) TextView mTvAddImage;
    @BindView(R.id.backdrop) ImageView mImageBackDrop;
    @BindView(R.id.header) View mHeaderView;
    @BindView(R.id.current_date) TextView mCurrentDate;
    @BindView(R.id.current_time) TextView mCurrentTime;

    private EditText mEditLabel;
    /**
     * Fixed when the activity object is created, so the date and time shown and the timestamp
     * saved are the same instant.
     */
    private final long mTimestamp = System.currentTimeMillis();
    private String mImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window and inflated views pick it up.
        setTheme(ThemeUtils.getCurrentActivityTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_add_event);
        ButterKnife.bind(this);
        mCurrentDate.setText(TimeUtils.timeFormat(mTimestamp, "yyyy-MM-dd"));
        mCurrentTime.setText(TimeUtils.timeFormat(mTimestamp, "HH:mm"));
        mTagViewRecent.setTags(DataManager.getInstance(this).getRecentLabels());
        mTagViewRecent.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // Removing from one view and adding to the other moves a label; addTag ignores one
                // already present.
                mTagViewRecent.removeTag(tag);
                mTagViewToAdd.addTag(tag);
            }
        });
        mTagViewToAdd.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                mTagViewToAdd.removeTag(tag);
                mTagViewRecent.addTag(tag);
            }
        });
        mEditLabel = findViewById(R.id.edit_label);
        mEditLabel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action adds the typed label; returning true consumes it, so the
                // keyboard action does nothing else.
                addTypedLabel();
                return true;
            }
        });
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
            }
        });
    }

    private void addTypedLabel() {
        String label = mEditLabel.getText().toString().trim();
        if (!label.isEmpty()) {
            mTagViewToAdd.addTag(label);
        }
        mEditLabel.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a URI leaves any earlier
        // image as it was.
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The current time in the name gives each pick its own file, so picking again does not
        // overwrite the earlier copy.
        File file = new File(getFilesDir(), "image_" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On a failed copy the toast shows and mImagePath keeps its earlier value.
            ToastUtils.INSTANCE.showToast(getString(R.string.h_image_failed));
            return;
        }
        mImagePath = file.getPath();
        mTvAddImage.setVisibility(View.GONE);
        GlideApp.with(this).load(mImagePath).into(mImageBackDrop);
    }

    @Override
    public void titleRightBtnClick(View view) {
        String event = mEditEvent.getText().toString().trim();
        if (event.isEmpty()) {
            ToastUtils.INSTANCE.showToast(getString(R.string.h_event_required));
            return;
        }
        // Picks up a label typed but not yet confirmed, so it is saved with the others.
        addTypedLabel();
        // mImagePath is null if no image was picked; then, with an empty first thought, no thought
        // row is written.
        DataManager.getInstance(this).addEvent(event, mEditFirstThought.getText().toString().trim(),
                mTagViewToAdd.getTags(), mImagePath, mTimestamp);
        finish();
    }
}
