/*
 * Image view that overlays a bitmap centred in its measured bounds on top of the normal image, but
 * only while the flag set through setTutorialImage is on and a bitmap is held.
 */
package astral.worldstriall.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

public class TutorialImage extends AppCompatImageView {
    private Bitmap bitmap;
    private Paint paint;
    private boolean showImage;

    public void setTutorialImage(boolean showImage) {

        Log.e("testTutorial", "enter TutorialImage");

        this.showImage = showImage;

        // Only enabling forces a redraw; turning it off leaves a drawn overlay visible until the
        // next redraw.
        if (this.showImage) {
            invalidate();
        }
    }

    public TutorialImage(Context context) {
        super(context);
        init();
    }

    public TutorialImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TutorialImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showImage) {

            if (bitmap != null) {

                // Integer halves centre the bitmap: a 1080-wide view and a 200-wide bitmap give x
                // = 540 - 100 = 440.
                int x = (getMeasuredWidth() / 2) - (bitmap.getWidth() / 2);
                int y = (getMeasuredHeight() / 2) - (bitmap.getHeight() / 2);

                canvas.drawBitmap(bitmap, x, y, paint);

            }

        }
    }
}
