/*
 * Watches the tag input field of an EditTag and keeps its lists in step. tagTexts always ends with
 * a slot for the text being typed. When the text ends in a comma, that text becomes a clickable
 * tag view and is recorded in tagValueList. The tag change listener is told after every edit.
 */
package app.inventory.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import com.o1.shop.ui.view.EditTag;

public class EditTagTextWatcher implements TextWatcher {
    public final EditTag tag;

    public EditTagTextWatcher(EditTag context) {
        this.tag = context;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // An empty field means a new tag is starting, so a fresh slot is appended;
        // afterTextChanged always writes into the last slot.
        if (s.toString().equalsIgnoreCase("")) {
            this.tag.tagTexts.add("");
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable e) {
        // The last slot mirrors the raw field text, including a trailing comma, until the tag is
        // completed.
        int position = this.tag.tagTexts.size() - 1;
        this.tag.tagTexts.set(position, e.toString());
        // A trailing comma completes the current tag
        if (e.toString().endsWith(",")) {
            String tagText = e.toString().substring(0, e.length() - 1);
            // Typing "red," makes tagText "red". A blank entry such as "  ," is rejected, and a
            // callback, when present, can veto the tag.
            if (tagText.trim().length() > 0 && (this.tag.tagAddCallback == null || this.tag.tagAddCallback.canAddTag(tagText))) {
                LinearLayout tagView = this.tag.createTagView(this.tag.flowLayout, tagText);
                // The first tag view ever created supplies the default background that is
                // remembered.
                if (this.tag.defaultTagBackground == null) {
                    this.tag.defaultTagBackground = tagView.getBackground();
                }
                tagView.setOnClickListener(this.tag);
                // The in-progress slot is replaced by the finished text and a new empty slot
                // follows. Typing "red," turns [..., "red,"] into [..., "red", ""].
                this.tag.tagTexts.remove(position);
                this.tag.tagTexts.add(position, tagText);
                this.tag.tagTexts.add("");
                // Inserted just before the flow layout's last child, so new tags line up ahead of
                // whatever view sits at the end.
                this.tag.flowLayout.addView(tagView, this.tag.flowLayout.getChildCount() - 1);
                this.tag.tagValueList.add(tagText);
                // Clearing fires this watcher again; that nested pass writes "" into the new slot
                // and notifies the listener once more.
                this.tag.inputTagEditText.getText().clear();
                this.tag.inputTagEditText.setBackground(null);
            }
        }
        this.tag.tagChangeListener.onTagListChanged(this.tag.tagValueList);
    }
}
