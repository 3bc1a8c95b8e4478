/*
 * Shows a text with every non-overlapping occurrence of a given substring drawn in one colour.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scans left to right. After each match, the search restarts just past the match, in the
     * remainder of the original text. For example, text "abab" with "ab" records offsets 0 and 2
     * and colours [0,2) and [2,4).
     */
    public void setSpecifiedTextsColor(String text, String specifiedText, int color) {
        List<Integer> sTextList = new ArrayList<>();
        int sTextLength = specifiedText.length();
        String temp = text;
        int lengthFront = 0;//记录被找出后前面的字符串的长度
        int start = -1;
        do {
            start = temp.indexOf(specifiedText);
            if (start != -1) {
                // start is relative to the shortened temp string, so adding the running offset
                // turns it into an index into the full text.
                lengthFront = start + lengthFront;
                sTextList.add(lengthFront);
                lengthFront = lengthFront + sTextLength;
                temp = text.substring(lengthFront);
            }
        } while (start != -1);

        SpannableStringBuilder styledText = new SpannableStringBuilder(text);
        for (Integer i : sTextList) {
            styledText.setSpan(new ForegroundColorSpan(color), i, i + sTextLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(styledText);
    }


}
