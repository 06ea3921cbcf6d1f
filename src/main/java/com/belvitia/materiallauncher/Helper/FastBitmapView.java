/*
 * Custom view that draws one square, scaled copy of a caller's bitmap at its top-left corner.
 * setBitmap turns a size in dp into pixels and crops and scales the bitmap to that square with
 * ThumbnailUtils. It keeps the result for onDraw and requests a redraw of that area.
 */
package com.belvitia.materiallauncher.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class FastBitmapView extends View {
    private Bitmap mBitmap;
    /**
     * The caller's bitmap that mBitmap was made from, so setting it again changes nothing.
     */
    private Bitmap mSource;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public FastBitmapView(Context context) {
        super(context);
    }

    public FastBitmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastBitmapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // returns true if change was made
    public boolean setBitmap(Bitmap bitmap,int size) {
        // Compares object identity with the last source, not pixels, so passing the same bitmap
        // with a new size is ignored and returns false.
        if (bitmap != mSource) {
            mSource = bitmap;
            // Converts dp to pixels; for example, size 48 at density 2.0 gives 96, which is later
            // cut to an int.
            float thumbSize=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
            if (mBitmap != null) {
                mBitmap =ThumbnailUtils.extractThumbnail(mBitmap, (int)thumbSize, (int)thumbSize);
                    invalidate(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            }
            mBitmap = bitmap;
            // A null bitmap clears the image so onDraw paints nothing, yet the call still returns
            // true.
            if (mBitmap != null) {
                    mBitmap =ThumbnailUtils.extractThumbnail(mBitmap, (int)thumbSize, (int)thumbSize);
                    invalidate(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            }
            return true;
        }
        return false;
    }

    @Override protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {

            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        }
    }
}
