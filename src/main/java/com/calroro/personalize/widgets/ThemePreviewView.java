/*
 * Draws a preview of a theme's screen: a rounded, clipped area filled with the theme colour, an
 * optional center-cropped wallpaper, and one bitmap per placed widget. setTheme packs the widgets
 * first-fit into a grid of at most 12 by 12 cells and stores it as layout with gap, corner radius
 * and tone. rebuildTiles turns that layout into pixel rectangles for the current size and requests
 * a preview for each, running again on every size change. onMeasure keeps the height to width
 * ratio equal to rows over columns.
 */
package com.calroro.personalize.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ScreenTone;
import unnamed.WidgetEntry;
import unnamed.WidgetLayout;
import unnamed.TileCallback;
import unnamed.Tile;
import unnamed.Pair;
import kotlin.ranges.RangesKt;
import unnamed.CollectionUtilsKt;
import androidx.core.graphics.ColorUtils;
import unnamed.ColorResolve;
import unnamed.WidgetThemeManager;
import unnamed.Theme;
import unnamed.Placement;
import unnamed.EntrySortKey;

public class ThemePreviewView extends View {
    public static final int ZERO;
    public final ArrayList tiles = new ArrayList();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();
    /**
     * Used until setTheme parses the theme colour, and again whenever that parse fails.
     */
    public int backgroundColor = -16053488;
    public Bitmap wallpaper;
    public final Rect sourceRect = new Rect();
    public WidgetLayout layout;
    public float gap;
    public float cornerRadius;
    public ScreenTone tone;
    /**
     * Bumped on each rebuildTiles call and passed to every preview request made during it, so each
     * request carries the rebuild it belongs to.
     */
    public int generation;

    static {
        ZERO = 0;
    }

    public ThemePreviewView(Context context) {
        super(context);
    }

    public ThemePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemePreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTheme(Theme theme, float gapDp, float cornerDp) {
        // Both grid sizes are forced into 1..12, so the occupancy array is never empty.
        int columns = RangesKt.coerceIn(theme.columns, 1, 12);
        int rows = RangesKt.coerceIn(theme.rows, 1, 12);
        boolean[][] occupied = new boolean[rows][];
        for (int row = 0; row < rows; row++) {
            occupied[row] = new boolean[columns];
        }
        ArrayList placed = new ArrayList();
        ArrayList unplaced = new ArrayList();
        for (WidgetEntry entry : (List<WidgetEntry>) CollectionUtilsKt.sortedWith(theme.widgets, new EntrySortKey((byte) 23))) {
            // Spans are clamped to the grid, so a widget fits an empty grid and is unplaced only
            // when free cells run out.
            int columnSpan = RangesKt.coerceIn(entry.columnSpan, 1, columns);
            int rowSpan = RangesKt.coerceIn(entry.rowSpan, 1, rows);
            int lastRow = rows - rowSpan;
            // Find the first free slot, scanning row by row, then column by column
            Pair slot;
            // Top-left corners are tried row by row up to rows - rowSpan; an occupied cell
            // advances the column and rechecks the whole span, and past the last column the next
            // row begins. In a 4 by 4 grid with (0,0) to (1,1) taken, a 2 by 2 widget fails at
            // columns 0 and 1 of row 0 and lands at (0,2). slot stays null when no corner fits.
            search: {
                if (lastRow >= 0) {
                    int row = 0;
                    while (true) {
                        int lastColumn = columns - columnSpan;
                        if (lastColumn >= 0) {
                            int column = 0;
                            scan: while (true) {
                                int rowEnd = row + rowSpan;
                                for (int cellRow = row; cellRow < rowEnd; cellRow++) {
                                    int columnEnd = column + columnSpan;
                                    for (int cellColumn = column; cellColumn < columnEnd; cellColumn++) {
                                        if (occupied[cellRow][cellColumn]) {
                                            if (column != lastColumn) {
                                                column++;
                                                continue scan;
                                            }
                                            break scan;
                                        }
                                    }
                                }
                                slot = new Pair(row, column);
                                break search;
                            }
                        }
                        if (row == lastRow) {
                            break;
                        }
                        row++;
                    }
                }
                slot = null;
            }
            // Unplaced widgets are kept in the layout, but rebuildTiles draws only placed ones.
            if (slot == null) {
                unplaced.add(entry);
            } else {
                int startRow = ((Number) slot.first).intValue();
                int startColumn = ((Number) slot.second).intValue();
                int rowEnd = startRow + rowSpan;
                for (int cellRow = startRow; cellRow < rowEnd; cellRow++) {
                    int columnEnd = startColumn + columnSpan;
                    for (int cellColumn = startColumn; cellColumn < columnEnd; cellColumn++) {
                        occupied[cellRow][cellColumn] = true;
                    }
                }
                placed.add(new Placement(entry, startColumn, startRow, columnSpan, rowSpan));
            }
        }
        WidgetLayout nextLayout = new WidgetLayout(rows, columns, placed, unplaced);
        try {
            // Any exception from parsing restores the default colour.
            backgroundColor = Color.parseColor(theme.backgroundColor);
        } catch (Exception e) {
            backgroundColor = -16053488;
        }
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerDp, getResources().getDisplayMetrics());
        WidgetLayout oldLayout = this.layout;
        // Only a change in row or column count alters the measured height, so requestLayout is
        // skipped otherwise.
        boolean sizeChanged = oldLayout == null || oldLayout.rows != nextLayout.rows || oldLayout.columns != nextLayout.columns;
        this.layout = nextLayout;
        // Tone is DARK when the resolved background's luminance is below 0.5; it is sent with
        // every preview request.
        this.tone = ColorUtils.calculateLuminance(ColorResolve.resolve(Color.BLACK, theme.backgroundColor)) < 0.5 ? ScreenTone.DARK : ScreenTone.LIGHT;
        this.gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gapDp, getResources().getDisplayMetrics());
        if (sizeChanged) {
            requestLayout();
        }
        // gap and layout are assigned before this call because rebuildTiles reads both.
        rebuildTiles();
    }

    public void setWallpaper(Bitmap wallpaper) {
        this.wallpaper = wallpaper;
        invalidate();
    }

    public final void rebuildTiles() {
        int gen;
        gen = this.generation + 1;
        this.generation = gen;
        // A copy is taken before clearing so bitmaps from the previous rebuild can be reused
        // below.
        ArrayList old = new ArrayList(this.tiles);
        this.tiles.clear();
        // Without a layout or a measured size nothing can be placed; onSizeChanged calls this
        // again once the view has a size.
        if (layout == null || this.getWidth() == 0 || this.getHeight() == 0) {
            invalidate();
        } else {
            int cols = Math.max(1, layout.columns);
            int rows = Math.max(1, layout.rows);
            // Each axis has one more gap than cells: width 1000, gap 10 and 4 columns give cellW =
            // (1000 - 50) / 4 = 237.5.
            float cellW = (this.getWidth() - gap * (cols + 1)) / cols;
            float cellH = (this.getHeight() - gap * (rows + 1)) / rows;
            Iterator iterator = layout.placed.iterator();
            while (iterator.hasNext()) {
                Placement place = (Placement) iterator.next();
                // A span covers its cells plus the gaps between them: colSpan 2 gives w = 10 + 2 *
                // 237.5 = 485, and column 1 starts at x = 10 + 247.5 = 257.5.
                float w = (place.colSpan - 1) * gap + place.colSpan * cellW;
                float h = (place.rowSpan - 1) * gap + place.rowSpan * cellH;
                // Tiles under one pixel, as when gaps use up the whole width, are dropped and
                // never requested.
                if (w < 1.0F || h < 1.0F) continue;
                float x = gap + place.col * (cellW + gap);
                float y = gap + place.row * (cellH + gap);
                Tile tile = new Tile(place.entry.tile, new RectF(x, y, x + w, y + h));
                Iterator prevIter = old.iterator();
                while (prevIter.hasNext()) {
                    Tile prev = (Tile)prevIter.next();
                    // An old bitmap is carried over only when both id and exact bounds match; a
                    // preview is requested either way.
                    if (prev.key.id.equals(tile.key.id) && prev.bounds.equals(tile.bounds)) {
                        tile.bitmap = prev.bitmap;
                        break;
                    }
                }
                this.tiles.add(tile);
                Context context = this.getContext();
                int wPx = Math.round(w);
                int hPx = Math.round(h);
                ScreenTone previewTone = this.tone;
                TileCallback callback = new TileCallback(this, gen, tile);
                // Size is rounded to whole pixels; the callback holds this view, the generation
                // and the tile it serves.
                WidgetThemeManager.requestPreview(context, tile.key, wPx, hPx, previewTone, callback);
            }
            invalidate();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildTiles();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (layout == null) {
            height = width;
        } else {
            int rows = layout.rows;
            int cols = layout.columns;
            // Height follows the grid: 3 rows and 4 columns at width 1080 give round(3240 / 4) =
            // 810; with no layout the view is square.
            height = Math.round((float)(rows * width) / Math.max(1, cols));
        }

        this.setMeasuredDimension(width, height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = (float)this.getWidth();
        float height = (float)this.getHeight();
        bounds.set(0.0F, 0.0F, width, height);
        clipPath.reset();
        // Everything drawn until restoreToCount is clipped to these rounded corners.
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawColor(backgroundColor);
        if (wallpaper != null && !wallpaper.isRecycled()) {
            int bitmapWidth = wallpaper.getWidth();
            int bitmapHeight = wallpaper.getHeight();
            float viewRatio = (float)this.getWidth() / Math.max(1, this.getHeight());
            float bitmapRatio = (float)bitmapWidth / Math.max(1, bitmapHeight);
            // Center-crop the wallpaper to the view's aspect ratio
            if (bitmapRatio > viewRatio) {
                // A bitmap wider than the view keeps its full height and trims both sides equally:
                // 2000 by 1000 in a square view gives cropWidth 1000 and source x from 500 to
                // 1500.
                int cropWidth = Math.round((float)bitmapHeight * viewRatio);
                int x = (bitmapWidth - cropWidth) / 2;
                sourceRect.set(x, 0, x + cropWidth, bitmapHeight);
            } else {
                int cropHeight = Math.round((float)bitmapWidth / viewRatio);
                int y = (bitmapHeight - cropHeight) / 2;
                sourceRect.set(0, y, bitmapWidth, y + cropHeight);
            }

            canvas.drawBitmap(wallpaper, sourceRect, bounds, paint);
        }

        Iterator iterator = tiles.iterator();
        while (iterator.hasNext()) {
            Tile tile = (Tile) iterator.next();
            if (tile.bitmap != null) {
                // A null source rect scales the whole bitmap into the tile bounds; tiles still
                // without a bitmap are skipped.
                canvas.drawBitmap(tile.bitmap, null, tile.bounds, paint);
            }
        }

        canvas.restoreToCount(save);
    }
}
