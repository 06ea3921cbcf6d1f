/*
 * Frame layout that inflates the folder_veiw layout as its child in every constructor. It measures
 * itself with the parent's height forced to an exact value.
 */
package com.belvitia.materiallauncher.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvitia.materiallauncher.R;

public class FolderButton extends FrameLayout {
    private Button frontImage;
    private ImageView backCircle;
    public FolderButton(Context context) {
        super(context);
        initView();
    }

    public FolderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FolderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs, defStyle);
        initView();
    }

    private void initView()
    {   View v=inflate(getContext(), R.layout.folder_veiw, null);
        addView(v);

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Turns any height spec into EXACTLY at its size, so AT_MOST 200 becomes exactly 200,
        // while the width passes through unchanged.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
    }
}
