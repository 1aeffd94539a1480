/*
 * The view builds its own tree: a flow layout whose children are the tag chips in order, with the
 * input field always last. tagValueList and tagTexts run parallel to those chips, so a chip's
 * child index is also its list index. setTagList rebuilds all three together and onClick removes
 * from all three. The text watcher receives this view, and every change to the tags is reported to
 * tagChangeListener with the live list.
 */
package com.o1.shop.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

import app.inventory.widgets.EditTagTextWatcher;
import app.inventory.widgets.EditTagFlowLayout;

/**
 * Tag input: words typed into the field become tags when followed by a comma (see
 * EditTagTextWatcher); a tap on a tag removes it. The tags flow in rows before the input field.
 */
public class EditTag extends FrameLayout implements View.OnClickListener {

    public interface TagListChangeListener {
        void onTagListChanged(ArrayList<String> tagList);
    }

    public interface TagAddCallback {
        boolean canAddTag(String tagText);
    }

    public final EditTagFlowLayout flowLayout;
    public final EditText inputTagEditText;
    /** Text of each tag in order, then the text being typed. */
    public final List<String> tagTexts = new ArrayList<>();
    /**
     * getTagList and the listener both receive this live list, not a copy.
     */
    public final ArrayList<String> tagValueList = new ArrayList<>();
    public TagAddCallback tagAddCallback;
    public TagListChangeListener tagChangeListener;
    /**
     * Taken from the first chip setTagList builds and kept after that.
     */
    public Drawable defaultTagBackground;

    public EditTag(Context context) {
        this(context, null);
    }

    public EditTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        flowLayout = new EditTagFlowLayout(context);
        inputTagEditText = new AppCompatEditText(context);
        // The minimum width leaves room to type even when a row is crowded with tags.
        inputTagEditText.setMinWidth(dp(80));
        inputTagEditText.addTextChangedListener(new EditTagTextWatcher(this));
        flowLayout.addView(inputTagEditText, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(flowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A rounded chip holding the tag text; the caller adds it to the flow.
     */
    public LinearLayout createTagView(ViewGroup parent, String tagText) {
        LinearLayout tagView = new LinearLayout(parent.getContext());
        int padding = dp(6);
        // Horizontal padding is twice the vertical. Example: at density 2.75, dp(6) is round(16.5)
        // = 17 px, giving 34 px left and right and 17 px top and bottom.
        tagView.setPadding(2 * padding, padding, 2 * padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setColor(Color.LTGRAY);
        tagView.setBackground(background);
        TextView textView = new TextView(parent.getContext());
        textView.setText(tagText);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tagView.addView(textView);
        return tagView;
    }

    /** Removes the tapped tag. */
    @Override
    public void onClick(View tagView) {
        // Chips come before the input, so a chip's child index equals its list index; a tap on
        // anything outside the tag range is ignored.
        int index = flowLayout.indexOfChild(tagView);
        if (index < 0 || index >= tagValueList.size()) return;
        flowLayout.removeView(tagView);
        tagValueList.remove(index);
        // tagTexts loses an entry only when it reaches that index.
        if (index < tagTexts.size()) tagTexts.remove(index);
        notifyTagsChanged();
    }

    public EditText getEditText() {
        return inputTagEditText;
    }

    public ArrayList<String> getTagList() {
        return tagValueList;
    }

    /**
     * The tags and, last, the word still being typed when it isn't blank.
     */
    public ArrayList<String> getWordList() {
        ArrayList<String> words = new ArrayList<>(tagValueList);
        // The pending text is trimmed and one trailing comma dropped, so "red ," counts as "red"
        // and a lone "," adds nothing.
        String pending = inputTagEditText.getText() == null ? "" : inputTagEditText.getText().toString().trim();
        if (pending.endsWith(",")) pending = pending.substring(0, pending.length() - 1).trim();
        if (!pending.isEmpty()) words.add(pending);
        return words;
    }

    /** Replaces the tags with the given ones; null clears them. */
    public void setTagList(List<String> tags) {
        while (flowLayout.getChildCount() > 1) flowLayout.removeViewAt(0);
        // The loop above removed every child but the last one, the input field, so the typed text
        // survives.
        tagValueList.clear();
        tagTexts.clear();
        if (tags != null) {
            for (String tagText : tags) {
                LinearLayout tagView = createTagView(flowLayout, tagText);
                if (defaultTagBackground == null) defaultTagBackground = tagView.getBackground();
                tagView.setOnClickListener(this);
                // Each chip goes in at childCount - 1, just before the input, which keeps the
                // chips in list order.
                flowLayout.addView(tagView, flowLayout.getChildCount() - 1);
                tagValueList.add(tagText);
                tagTexts.add(tagText);
            }
        }
        notifyTagsChanged();
    }

    public void setTagAddCallBack(TagAddCallback tagAddCallback) {
        this.tagAddCallback = tagAddCallback;
    }

    public void setTagListChangeListener(TagListChangeListener tagChangeListener) {
        this.tagChangeListener = tagChangeListener;
    }

    private void notifyTagsChanged() {
        // The listener gets the live tagValueList, so it sees later changes too unless it copies
        // the list.
        if (tagChangeListener != null) tagChangeListener.onTagListChanged(tagValueList);
    }

    private int dp(int value) {
        // Converts dp to px with the screen density, rounded to the nearest pixel.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
