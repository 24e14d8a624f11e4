/*
 * Draws the tiles' simple line icons, keeping one stroke paint per colour.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.concurrent.ConcurrentHashMap;

public final class IconCache {
    /**
     * One base paint per colour, keyed by the colour int. computeIfAbsent on the concurrent map
     * creates each colour's paint at most once.
     */
    public static final ConcurrentHashMap<Integer, Paint> icons = new ConcurrentHashMap<>();

    public static void drawIcon(Canvas canvas, IconKind kind, RectF r, int color, float stroke, boolean filled, int defaults) {
        // The cached paint is copied before its stroke width and style are set, so changes made
        // for one call never alter the shared paint.
        Paint paint = new Paint(icons.computeIfAbsent(color, c -> {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(c);
            p.setStrokeCap(Paint.Cap.ROUND);
            return p;
        }));
        paint.setStrokeWidth(stroke);
        // filled only matters for the sun, the cloud and the default circle, because every other
        // case resets the style to STROKE.
        paint.setStyle(filled ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        // Every size below is a fraction of s, the shorter side of r, so icons stay square and
        // centred in wide or tall bounds.
        float s = Math.min(r.width(), r.height());
        float cx = r.centerX();
        float cy = r.centerY();
        switch (kind) {
            case SUN:
                canvas.drawCircle(cx, cy, s * 0.25f, paint);
                // Eight rays 45 degrees apart run from 0.35s to 0.48s out from the centre, outside
                // the 0.25s disc. With s = 100, each ray spans 35 to 48 pixels.
                for (int i = 0; i < 8; i++) {
                    double a = Math.PI / 4 * i;
                    canvas.drawLine(cx + (float) Math.cos(a) * s * 0.35f, cy + (float) Math.sin(a) * s * 0.35f,
                            cx + (float) Math.cos(a) * s * 0.48f, cy + (float) Math.sin(a) * s * 0.48f, paint);
                }
                break;
            case CLOUD:
                canvas.drawCircle(cx - s * 0.15f, cy + s * 0.05f, s * 0.2f, paint);
                canvas.drawCircle(cx + s * 0.12f, cy - s * 0.05f, s * 0.25f, paint);
                // The rectangle's top lines up with the smaller circle's centre, which gives the
                // cloud a flat base.
                canvas.drawRect(cx - s * 0.35f, cy + s * 0.05f, cx + s * 0.37f, cy + s * 0.25f, paint);
                break;
            case CALENDAR:
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(cx - s * 0.4f, cy - s * 0.3f, cx + s * 0.4f, cy + s * 0.4f, paint);
                canvas.drawLine(cx - s * 0.4f, cy - s * 0.1f, cx + s * 0.4f, cy - s * 0.1f, paint);
                break;
            case WIFI:
                paint.setStyle(Paint.Style.STROKE);
                for (int i = 1; i <= 3; i++) {
                    float rad = s * 0.15f * i;
                    // Three arcs of radius 0.15s, 0.30s and 0.45s share a centre 0.3s below the
                    // middle. Sweeping 90 degrees from 225 draws the top quarter of each circle.
                    canvas.drawArc(cx - rad, cy + s * 0.3f - rad, cx + rad, cy + s * 0.3f + rad, 225, 90, false, paint);
                }
                break;
            case BLUETOOTH: {
                paint.setStyle(Paint.Style.STROKE);
                Path p = new Path();
                // One path traces the rune: from the upper-left arm down to the right, to the
                // bottom tip, up the spine to the top tip, and back down to the lower-left arm.
                p.moveTo(cx - s * 0.2f, cy - s * 0.2f);
                p.lineTo(cx + s * 0.2f, cy + s * 0.2f);
                p.lineTo(cx, cy + s * 0.4f);
                p.lineTo(cx, cy - s * 0.4f);
                p.lineTo(cx + s * 0.2f, cy - s * 0.2f);
                p.lineTo(cx - s * 0.2f, cy + s * 0.2f);
                canvas.drawPath(p, paint);
                break;
            }
            // Disk and chip share one drawing: a rounded square 0.7s wide with a circle of radius
            // 0.12s in its middle.
            case DISK:
            case CHIP:
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(cx - s * 0.35f, cy - s * 0.35f, cx + s * 0.35f, cy + s * 0.35f, s * 0.08f, s * 0.08f, paint);
                canvas.drawCircle(cx, cy, s * 0.12f, paint);
                break;
            // Any other kind is drawn as a plain circle of radius 0.35s.
            default:
                canvas.drawCircle(cx, cy, s * 0.35f, paint);
                break;
        }
    }
}
