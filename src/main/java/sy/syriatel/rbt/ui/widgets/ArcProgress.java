/*
 * Draws a recording timer. setProgress clamps the value and asks for a redraw, and onDraw paints a
 * grey 270-degree track, an accent arc over it for the progress, and the number centred inside.
 * Everything is sized from the smaller side of the view.
 */
package sy.syriatel.rbt.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import sy.syriatel.rbt.R;

/**
 * An open ring (270 degrees) filled in proportion to the progress out of 60, the seconds of a
 * recording, with the number in its centre.
 */
public class ArcProgress extends View {

    private static final int MAX = 60;
    private int progress;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32 * density);
        textPaint.setColor(getResources().getColor(R.color.primary));
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: -5 shows 0 and 75 shows 60.
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // A square of the smaller side, centred, then shrunk by the stroke width on each side so
        // the stroke is not cut at the view's edge.
        bounds.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        arcPaint.setColor(Color.LTGRAY);
        // Angles run clockwise from three o'clock, so starting at 135 and sweeping 270 leaves the
        // gap at the bottom.
        canvas.drawArc(bounds, 135, 270, false, arcPaint);
        arcPaint.setColor(getResources().getColor(R.color.accent));
        // The sweep is proportional: 30 seconds gives 270 * 30 / 60 = 135 degrees.
        canvas.drawArc(bounds, 135, 270f * progress / MAX, false, arcPaint);
        canvas.drawText(String.valueOf(progress), getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
