/*
 * Lets tab code switch a text view between bold and normal weight.
 */
package com.tortano.university.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The text of a custom tab. A checked tab is drawn bold, an unchecked one in the normal weight;
 * the tab code sets the colour itself.
 */
public class TabTextView extends AppCompatTextView {

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheck(boolean check) {
        // Typeface.create keeps the current family and changes only the style; a null current
        // typeface selects the default family.
        setTypeface(Typeface.create(getTypeface(), check ? Typeface.BOLD : Typeface.NORMAL));
    }
}
