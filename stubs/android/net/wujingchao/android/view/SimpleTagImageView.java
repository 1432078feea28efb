// Stand-in for SimpleTagImageView (net.wujingchao.android.view), a library no registry here serves.
// Only what the app calls: an ImageView that draws a coloured tag in its top-left corner, whose colour
// can be set and which can be turned off.
package net.wujingchao.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleTagImageView extends ImageView {
    private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tagPath = new Path();
    private boolean tagEnable = true;

    public SimpleTagImageView(Context context) {
        this(context, null);
    }

    public SimpleTagImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tagPaint.setColor(Color.RED);
    }

    public void setTagBackgroundColor(int color) {
        tagPaint.setColor(color);
        invalidate();
    }

    public void setTagEnable(boolean enable) {
        tagEnable = enable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!tagEnable) return;
        // a right triangle over the corner, a third of the shorter side long
        float side = Math.min(getWidth(), getHeight()) / 3f;
        tagPath.reset();
        tagPath.moveTo(0, 0);
        tagPath.lineTo(side, 0);
        tagPath.lineTo(0, side);
        tagPath.close();
        canvas.drawPath(tagPath, tagPaint);
    }
}
