/*
 * EditText subclass whose two constructors only pass through to the superclass, so it behaves as a
 * plain EditText.
 */
package com.belvitia.materiallauncher.Helper.TypeFaceHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class FontEditText extends EditText {

    public FontEditText(Context context) {
        super(context);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
