/*
 * Draws a row of page dots, with the current page drawn larger and in the selected paint, or two
 * bitmaps instead when drawImage is set. onMeasure sizes the view from totalPage and the two cell
 * sizes unless the parent fixes the size, and onDraw lays the cells out left to right with
 * cellSpacing between them. The page setters trigger a redraw; the size, paint, image and
 * drawImage setters take effect only at the next draw or measure.
 */
package com.norvitra.appmon.CustomViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class PagingView extends View {
    private int totalPage = 0;
    private int currentPage = 0;
    private boolean hidden = false;
    /**
     * Sizes and spacing are raw pixels; measureWidth, measureHeight and onDraw read them through
     * the getters.
     */
    private int cellSize = 18;
    private int cellSelectSize = 18;
    private int cellSpacing = 15;
    private Paint selectedPaint;
    /**
     * When true, onDraw needs both bitmaps from setNormalImage and setSelectedImage to be set
     * already.
     */
    private boolean drawImage;
    private Paint normalPaint;
    private Bitmap selectedBitmap;
    private Bitmap normalBitmap;

    /**
     * Kept for initPaints, which resolves colours through ContextCompat, so every constructor
     * stores it before calling initPaints.
     */
    private Context context;

    public PagingView(Context context, int totalPage) {
        super(context);
        this.context = context;
        this.totalPage = totalPage;
        this.currentPage = 0;
        initPaints();
    }

    @SuppressLint("Recycle")
    public PagingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public PagingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }


    private void initPaints() {
        // Defaults: unselected dots are black outlines one pixel wide, and the selected dot is
        // filled in holo red dark.
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(1);
        normalPaint.setColor(ContextCompat.getColor(context, android.R.color.black));
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectedPaint.setStrokeWidth(1);
        selectedPaint.setColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
    }

    public void setTotalPage(int pageCount) {
        totalPage = pageCount;
        // A new count always restarts from the first page.
        currentPage = 0;
        invalidate();
    }

    public void setIsDrawImage(boolean isDrawImage) {
        this.drawImage = isDrawImage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Measure the Width of View
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode != MeasureSpec.EXACTLY) {
            // Worked with the defaults (18, 18, 15) and 5 pages: (int)(2.3*18)=41, plus 3*18=54,
            // plus 4*15=60, gives 155 pixels; AT_MOST then caps that at the parent's limit.
            result = (int) (2.3 * getCellSelectSize()) + (totalPage - 2)
                    * getCellSize() + cellSpacing * (totalPage - 1);

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        } else {
            result = specSize;
        }
        return result;
    }

    /**
     * Measure the Height of View
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode != MeasureSpec.EXACTLY) {
            // Selected cell height plus 5 pixels, so 23 with the default size.
            result = getCellSelectSize() + 5;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        } else {
            result = specSize;
        }
        return result;
    }

    /**
     * Set Current Page
     */
    public void setCurrentPage(int current) {
        // Clamps to 0..totalPage. totalPage itself matches no index that onDraw draws, so then no
        // dot appears selected.
        if (current > totalPage)
            currentPage = totalPage;
        else if (current < 0)
            currentPage = 0;
        else
            currentPage = current;
        Log.e("PagingView", "mCurrentPage" + currentPage);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int startX = 0;
        // i is advanced inside the body so the spacing step below can test the next index.
        for (int i = 0; i < totalPage; ) {
            if (!drawImage) {
                // Normal dots are inset by half the size difference on every side, centred in the
                // selected cell's square.
                int inset = (getCellSelectSize() - getCellSize()) / 2;
                RectF oval = new RectF(
                        startX + inset, inset,
                        startX + inset + getCellSize(), inset + getCellSize());
                if (i == currentPage) {
                    canvas.drawOval(new RectF(startX, 0,
                            startX + getCellSelectSize(), getCellSelectSize()), selectedPaint);
                } else
                    canvas.drawOval(oval, normalPaint);

            } else {
                if (i == currentPage) {
                    // Bitmaps are drawn at their own size from the top-left of each cell; the cell
                    // sizes only set the spacing.
                    canvas.drawBitmap(selectedBitmap, startX, 0, selectedPaint);
                } else
                    canvas.drawBitmap(normalBitmap, startX, 0, normalPaint);
            }
            i++;
            // The step after each cell uses the selected size when the next index is the current
            // page or the one after it, which gives the enlarged cell room on both sides. Worked
            // with sizes 10 and 18, spacing 15 and current page 2: cells start at 0, 25, 58, 91
            // and 116.
            startX += ((i != currentPage && i != currentPage + 1) ? getCellSize()
                    : getCellSelectSize()) + cellSpacing;

        }
    }

    public int getCellSize() {
        return cellSize;
    }

    public void setCellSize(int cellSize) {
        // Takes effect on the next measure and draw, since nothing here invalidates the view.
        this.cellSize = cellSize;
    }

    public int getCellSelectSize() {
        return cellSelectSize;
    }

    public void setCellSelectSize(int cellSelectSize) {
        this.cellSelectSize = cellSelectSize;
    }

    /**
     * Set colour of normal page
     *
     * @param colorNormal , color of normal page
     */
    public void setColorNormal(int colorNormal) {
        this.normalPaint.setColor(colorNormal);
    }

    /**
     * Set colour of selected page
     *
     * @param colorSelected, color of selected page
     */
    public void setColorSelected(int colorSelected) {
        this.selectedPaint.setColor(colorSelected);
    }

    /**
     * Set Style of normal page
     */
    public void setStyleNormalPaint(Paint.Style style) {
        normalPaint.setStyle(style);
    }

    /**
     * set style of selected page
     */
    public void setStyleSelectPaint(Paint.Style style) {
        selectedPaint.setStyle(style);
    }

    /**
     * Set image of a page that isn't selected
     */
    public void setNormalImage(int normalImageId) {
        // Decoded from resources at its natural size; onDraw draws it unscaled.
        normalBitmap = BitmapFactory.decodeResource(getResources(), normalImageId);
    }

    /**
     * Set image of the selected page
     */
    public void setSelectedImage(int selectedImageId) {
        selectedBitmap = BitmapFactory.decodeResource(getResources(),
                selectedImageId);
    }
}
