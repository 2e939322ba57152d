/*
 * An image view whose height is forced to equal its measured width, so it always lays out as a
 * square.
 */
package shopping.express.sales.ali.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing is left unchanged; the square shape comes only from onMeasure.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure runs first so the measured width reflects the width spec. The height
        // spec is then discarded: a view measured at 300 by 120 ends up 300 by 300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Set a square layout.
        int measuredWidth = getMeasuredWidth();
        setMeasuredDimension(measuredWidth, measuredWidth);

    }
}
