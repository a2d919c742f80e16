/*
 * Displays an android.graphics.Movie animation that is scaled to the space the parent offers and
 * centred in the view. onMeasure computes per-axis scale factors and the scaled size. onLayout
 * turns that size into centring offsets. onDraw uses all of these to paint the current frame, so
 * measure and layout must run after movie is set. Animation advances only while playing is true.
 */
package com.movie;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class MovieView extends View {
    public Movie movie;
    public boolean playing;
    /**
     * Uptime in milliseconds when playback began; zero means not started yet, and onDraw sets it
     * on the first playing frame.
     */
    public long movieStart;
    public int scaledWidth;
    public int scaledHeight;
    public Paint paint = new Paint();
    /**
     * Set by onMeasure; the canvas is scaled by these when drawing.
     */
    public float widthScale;
    public float heightScale;
    /**
     * Set by onLayout, in view pixels.
     */
    public float offsetX;
    public float offsetY;

    public MovieView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (playing) {
            long now = SystemClock.uptimeMillis();

            if (this.movieStart == 0) {
                this.movieStart = now;
            }

            if (this.movie != null) {
                this.paint.setAntiAlias(true);

                int duration = this.movie.duration();

                // Movies without a duration loop over one second
                if (duration == 0) {
                    duration = 1000;
                }

                // Elapsed time wraps around the duration; for example, 3700 ms after start with a
                // 1500 ms movie gives frame time 700.
                int relTime = (int) ((now - this.movieStart) % duration);

                this.movie.setTime(relTime);
                // The layer saved here is popped by restore below, which also undoes the scale.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), this.paint);
                } else {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), this.paint, Canvas.ALL_SAVE_FLAG);
                }
                canvas.scale(this.widthScale, this.heightScale);
                // Offsets are divided by the scale because the canvas is already scaled; offsetX
                // 50 with widthScale 2 draws at 25, which lands at 50 view pixels.
                this.movie.draw(canvas, this.offsetX / this.widthScale, this.offsetY / this.heightScale);
                canvas.restore();

                // Keep redrawing to animate the movie
                invalidate();

            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // A 400 px wide view with scaledWidth 300 gives offsetX 50; a movie larger than the view
        // gives a negative offset.
        this.offsetX = (getWidth() - this.scaledWidth) / 2f;
        this.offsetY = (getHeight() - this.scaledHeight) / 2f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        if (this.movie != null) {
            int movieWidth = this.movie.width();
            int movieHeight = this.movie.height();

            // Each axis is scaled to the spec's size on its own, so the movie is stretched to fill
            // it. For example, a 200x100 movie in an EXACTLY 400x400 spec gets scaleW 2 and scaleH
            // 4 and measures 400x400. An UNSPECIFIED axis keeps its native size.
            int maxWidth = MeasureSpec.getMode(widthMeasureSpec);
            float scaleW;
            if (maxWidth != MeasureSpec.UNSPECIFIED) {
                maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maxWidth) {
                    scaleW = (float) maxWidth / (float) movieWidth;
                } else {
                    scaleW = (float) maxWidth / (float) movieWidth;
                }
            } else {
                scaleW = 1.0f;
            }

            int maxHeight = MeasureSpec.getMode(heightMeasureSpec);
            float scaleH;
            if (maxHeight != MeasureSpec.UNSPECIFIED) {
                maxHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maxHeight) {
                    scaleH = (float) maxHeight / (float) movieHeight;
                } else {
                    scaleH = (float) maxHeight / (float) movieHeight;
                }
            } else {
                scaleH = 1.0f;
            }

            this.heightScale = scaleH;
            this.widthScale = scaleW;
            width = (int) (movieWidth * this.widthScale);
            height = (int) (movieHeight * this.heightScale);
            this.scaledWidth = width;
            this.scaledHeight = height;

        } else {
            width = this.getSuggestedMinimumWidth();
            height = this.getSuggestedMinimumHeight();
        }

        this.setMeasuredDimension(width, height);
    }
}
