/*
 * Keeps a hint-colored label at the start of the text and, when date input is on, rewrites the
 * typed digits as a DD/MM/YYYY date. The view listens to its own changes. beforeTextChanged flags
 * edits that cut into the label. onTextChanged drives a search screen's cross icon and
 * suggestions, then reformats the date. afterTextChanged empties the field when an edit was
 * flagged. formattedText and formatEnabled carry state between callbacks, because each setText
 * made here triggers them again.
 */
package com.o1.shop.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import app.core.bundle.UiUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.dash101.R;
import app.shop.StyleableAttrs;
import app.ui.adapter.SearchTypeAdapter;
import app.ui.listeners.SearchFieldListener;
import app.util.AppUtils;
import app.util.TypefaceCache;

import java.util.Calendar;
import java.util.List;

public class CustomHintedEditText extends AppCompatEditText implements TextWatcher {

    /**
     * Set by beforeTextChanged when an edit starts inside the label; afterTextChanged then clears
     * the whole field. While it is set, date formatting is skipped.
     */
    public boolean clearOnNextChange=false;

    /**
     * Last date string written by the formatter, without the label. It is compared with the new
     * input to tell a user edit from the formatter's own setText.
     */
    public String formattedText = "";

    /**
     * Switched off just before the formatter's own setText, so the callback that setText triggers
     * only switches it back on instead of formatting again.
     */
    public boolean formatEnabled = true;
    public boolean dateInput = false;
    /**
     * Placeholder characters padded after the digits typed so far; for example, 250 becomes
     * 250MYYYY.
     */
    public String dateMask = "DDMMYYYY";
    public Calendar calendar;

    /**
     * Label shown before the input, stored with its trailing colon and space, or null when there
     * is none.
     */
    public String permanentHintText=null;
    public TextLengthChangeListener textLengthListener;


    public CustomHintedEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            setTypeface(TypefaceCache.getTypeface("fonts/Roboto-Regular.ttf", this.getContext()));
        this.addTextChangedListener(this);

        if(attrs != null) {
            setPermanentHintText(getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.hintedEditTextAttrs, 0, 0).getString(R.styleable.hintedEditTextAttrs_permanentHint));
        }

        this.calendar = Calendar.getInstance();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        final int textLength = charSequence.length();
        final int permanentHintTextLength = (permanentHintText==null)? 0 : permanentHintText.length();
        // Example with the 5-character label "DOB: ": deleting its colon gives start 3 and after
        // 0, which sets the flag. With no label the check needs after below 0, which never holds,
        // so nothing is flagged.
        if(!clearOnNextChange && textLength>=permanentHintTextLength && (start==0 || start<=permanentHintTextLength-1) && after<permanentHintTextLength){
            clearOnNextChange = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (textLengthListener != null) {
            int length = 0;
            if (charSequence != null) {
                length = charSequence.length();
            }
            // The listener is cast to SearchFieldListener to reach its activity's cross icon and
            // suggestion adapter.
            SearchFieldListener listener = (SearchFieldListener) textLengthListener;
            if (length > 0) {
                listener.activity.crossIconView.setVisibility(VISIBLE);
                SearchTypeAdapter adapter = listener.activity.suggestionAdapter;
                List<String> items = adapter.items;
                if (items != null) {
                    int size = items.size();
                    // The size is read before clearing, so the adapter can be told exactly how
                    // many rows were removed.
                    adapter.items.clear();
                    adapter.notifyItemRangeRemoved(0, size);
                }
            } else {
                listener.activity.crossIconView.setVisibility(GONE);
                listener.activity.clearResults();
                AppUtils.handleEmptySearch(listener.activity);
            }
        }

        // An empty field ends any pending clear. This also lets the nested callbacks from
        // afterTextChanged's setText("") settle without clearing again.
        if (charSequence == null || charSequence.length() == 0)
            clearOnNextChange = false;

        if (charSequence != null && charSequence.length() != 0 && !clearOnNextChange && (dateInput)) {
            if (formatEnabled) {
                final String inputText = getActualInputText();
                if(inputText!=null && !inputText.equals(formattedText)) {
                    // Only digits are kept, so the slashes added by formatting do not
                    // count toward length.
                    final String inputTextDigitsOnly = inputText.replaceAll("[^\\d]", "");
                    final String formattedTextDigitsOnly = formattedText.replaceAll("[^\\d]", "");

                    // The cursor goes after the typed digits, plus one slash for each full pair
                    // among the first two pairs. For example, 3 digits give 4 (25/0|) and 8 digits
                    // give 10.
                    int cursorPosition = inputTextDigitsOnly.length();

                    for (int count = 2; count <= inputTextDigitsOnly.length() && count < 6; count += 2) {
                        cursorPosition++;
                    }

                    // Equal digits mean the edit touched only non-digit characters, such as a
                    // deleted slash, so the cursor steps back one place.
                    if (inputTextDigitsOnly.equals(formattedTextDigitsOnly))
                        cursorPosition--;

                    String inputForConversion = "";

                    // Fewer than eight digits are padded from dateMask: 250 becomes 250MYYYY and
                    // is shown as 25/0M/YYYY. Only the first eight digits are parsed.
                    if (inputTextDigitsOnly.length() < 8) {
                        inputForConversion = UiUtils.newBuilderFromString(inputTextDigitsOnly).append(dateMask.substring(inputTextDigitsOnly.length())).toString();
                    } else {
                        int day = Integer.parseInt(inputTextDigitsOnly.substring(0, 2));
                        int month = Integer.parseInt(inputTextDigitsOnly.substring(2, 4));
                        int year = Integer.parseInt(inputTextDigitsOnly.substring(4, 8));

                        // The month is capped at 12 and the year kept within 1900 to 2100 before
                        // the calendar is set. getActualMaximum then works on that month and year.
                        if (month > 12) month = 12;
                        calendar.set(Calendar.MONTH, month - 1);
                        if (year < 1900) {
                            year = 1900;
                        } else if (year > 2100) {
                            year = 2100;
                        }
                        calendar.set(Calendar.YEAR, year);
                        // clamp the day to the last day of the chosen month and year
                        day = (day > calendar.getActualMaximum(Calendar.DATE)) ? calendar.getActualMaximum(Calendar.DATE) : day;
                        // For 31022023 the day drops to 28, giving 28022023 and the display
                        // 28/02/2023.
                        inputForConversion = String.format("%02d%02d%02d", day, month, year);
                    }

                    String currentText = String.format("%s/%s/%s", inputForConversion.substring(0, 2), inputForConversion.substring(2, 4), inputForConversion.substring(4, 8));

                    if (cursorPosition < 0) {
                        cursorPosition = 0;
                    }

                    this.formattedText = currentText;

                    // The label is joined back in front and painted in the current hint color, so
                    // only the date part looks like entered text.
                    final CharSequence sequence = (permanentHintText==null || permanentHintText.isEmpty())?currentText:UiUtils.appendTwoStrings(new StringBuilder(), permanentHintText, currentText);
                    final SpannableString colorSpannableText = new SpannableString(sequence);
                    if(permanentHintText!=null && !permanentHintText.isEmpty())
                        colorSpannableText.setSpan(new ForegroundColorSpan(getCurrentHintTextColor()), 0, permanentHintText.length(), 0);

                    final int hintLength = (permanentHintText==null)? 0 : permanentHintText.length();
                    int tempCursor = cursorPosition + hintLength;

                    // The cursor is shifted past the label and capped at the end of the new text.
                    if(tempCursor < formattedText.length() + hintLength){
                        cursorPosition = tempCursor;
                    } else {
                        cursorPosition = formattedText.length() + hintLength;
                    }
                    Log.d("CustomHintedEditText", "onTextChanged: setText("+sequence+")");
                    Log.d("CustomHintedEditText", "onTextChanged: setSelection("+cursorPosition+")");
                    // This must be cleared before setText: the nested onTextChanged then takes the
                    // else branch and re-enables formatting instead of reformatting.
                    formatEnabled = false;
                    setText(colorSpannableText);
                    // Coming after setText, this replaces the end-of-text selection that the
                    // setText override applies.
                    setSelection(cursorPosition);

                }
            } else {
                formatEnabled = true;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clears the label and the input alike. The label stays gone until setPermanentHintText
        // runs again.
        if (clearOnNextChange) {
            setText("");
            clearOnNextChange = false;
        }
    }

    public void setDateInput(final boolean isDateInput) {
        this.dateInput = isDateInput;
    }

    public void setPermanentHintText(final String permanentHintText) {
        if (permanentHintText!=null && !permanentHintText.isEmpty()) {
            // A label that does not already end in a colon gets ": " appended; for example, Name
            // becomes "Name: ".
            CharSequence hintTextToBeSet = (!permanentHintText.trim().endsWith(":"))? UiUtils.concatTwoStringsPlain(permanentHintText, ": "): permanentHintText;
            this.permanentHintText = hintTextToBeSet.toString();
            final SpannableString colorSpannableText = new SpannableString(hintTextToBeSet);
            colorSpannableText.setSpan(new ForegroundColorSpan(getCurrentHintTextColor()), 0, hintTextToBeSet.length(), 0);
            setText(colorSpannableText);
        }
    }

    /**
     * Returns the text that follows the label's length, trimmed. An empty field gives an empty
     * string.
     */
    public String getActualInputText(){
        final String inputText = (getText()==null)? "" : getText().toString();
        if(inputText.isEmpty())
            return "";
        final int permanentHintTextLength = (permanentHintText==null)? 0 : permanentHintText.length();
        return inputText.substring(permanentHintTextLength).trim();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        try {
            if(text != null && text.length() > 0){
                // Every non-empty setText moves the cursor to the end. Failures are recorded
                // rather than thrown.
                setSelection(text.length());
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void setTextLengthChangeListener(final TextLengthChangeListener textLengthListener) {
        this.textLengthListener = textLengthListener;
    }

    public interface TextLengthChangeListener  {
    }
}
