/*
 * Draws a view's content inside a growing circle, using one of three drawing paths chosen by the
 * platform level held in STRATEGY. The owning view must also implement RevealDelegate, and the
 * helper draws through drawContent. setRevealInfo stores a copy of the circle and refreshes the
 * clip path. The view's draw then calls draw, which paints the content, the scrim and the overlay
 * in that order. On the cached-bitmap path (STRATEGY 0), buildDrawingCache must run before any
 * reveal appears, because isDrawReady waits for cacheReady; destroyDrawingCache drops the bitmap
 * again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.circularreveal.CircularRevealWidget;
import android.support.design.widget.MathUtils;
import android.view.View;

public class CircularRevealHelper
{
    /**
     * The value is 2 on SDK 21 and up, 1 on SDK 18 to 20, and 0 below. Strategy 0 paints a cached
     * bitmap through a circle, 1 clips to revealPath, and 2 draws the content without clipping
     * here. The field is public and non-final, so changing it at runtime changes the path taken by
     * every helper.
     */
    public static int STRATEGY = Build.VERSION.SDK_INT >= 21 ? 2 :
        Build.VERSION.SDK_INT >= 18 ? 1 : 0;
    
    private final Paint scrimPaint;
    private final Paint bitmapPaint;
    private final Path revealPath;
    private final View view;
    private final RevealDelegate delegate;
    private CircularRevealWidget.RevealInfo revealInfo;
    private boolean buildingCache;
    private boolean cacheReady;
    private Drawable overlay;
    
    public CircularRevealHelper(RevealDelegate revealDelegate)
    {
        delegate = revealDelegate;
        // The cast requires the delegate to be a View subclass; any other implementation throws
        // ClassCastException here.
        view = (View) revealDelegate;
        // Without this the view may skip its draw pass, so draw here would never run.
        view.setWillNotDraw(false);
        revealPath = new Path();
        bitmapPaint = new Paint(7);
        scrimPaint = new Paint(1);
        // Alpha 0 makes hasScrim return false, so no scrim is drawn until setScrimColor supplies a
        // colour with nonzero alpha.
        scrimPaint.setColor(0);
    }
    
    public void buildDrawingCache()
    {
        if (STRATEGY != 0)
        {
            return;
        }
        // While this flag is set, hasScrim and hasOverlayToDraw return false, so any draw call
        // made during the capture below leaves the scrim and overlay out of the bitmap.
        buildingCache = true;
        cacheReady = false;
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        // When the platform cache is null but the view has a size, the view is drawn into a fresh
        // ARGB_8888 bitmap instead. With a zero width or height no bitmap is made, and the
        // previous shader stays.
        if ((cacheBitmap == null) && (view.getWidth() != 0) && (view.getHeight() != 0))
        {
            cacheBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas localCanvas = new Canvas(cacheBitmap);
            view.draw(localCanvas);
        }
        if (cacheBitmap != null)
        {
            bitmapPaint.setShader(new BitmapShader(cacheBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        buildingCache = false;
        // cacheReady becomes true even when no bitmap was obtained.
        cacheReady = true;
    }
    
    public void destroyDrawingCache()
    {
        if (STRATEGY != 0)
        {
            return;
        }
        cacheReady = false;
        view.destroyDrawingCache();
        bitmapPaint.setShader(null);
        // Invalidating makes the next frame leave the bitmap path, since isDrawReady now returns
        // false.
        view.invalidate();
    }
    
    public void setRevealInfo(CircularRevealWidget.RevealInfo info)
    {
        if (info == null)
        {
            revealInfo = null;
        }
        else
        {
            // The held instance is reused or copied from info, so later changes to the caller's
            // object do not reach the helper.
            if (revealInfo == null) {
                revealInfo = new CircularRevealWidget.RevealInfo(info);
            } else {
                revealInfo.set(info);
            }
            
            // a radius reaching the furthest corner is stored as the full-reveal marker
            if (MathUtils.geq(info.radius, computeMaxRadius(info), 1.0E-4F)) {
                // Example: a 300 by 400 view centred at (0, 0) has a maximum radius of 500, so a
                // radius of 500 or 600 is stored as Float.MAX_VALUE.
                revealInfo.radius = Float.MAX_VALUE;
            }
        }
        updateRevealPath();
    }
    
    public CircularRevealWidget.RevealInfo getRevealInfo()
    {
        if (revealInfo == null) {
            return null;
        } else {
            // Returns a copy so that callers cannot change the stored state. When the copy reports
            // isInvalid, its radius is replaced by the real distance to the furthest corner at the
            // current view size.
            CircularRevealWidget.RevealInfo result = new CircularRevealWidget.RevealInfo(revealInfo);
            if (result.isInvalid()) {
                result.radius = computeMaxRadius(result);
            }
            return result;
        }
    }
    
    public void setScrimColor(int color)
    {
        scrimPaint.setColor(color);
        view.invalidate();
    }
    
    public int getScrimColor()
    {
        return scrimPaint.getColor();
    }
    
    public Drawable getOverlay()
    {
        return overlay;
    }
    
    public void setOverlay(Drawable overlay)
    {
        this.overlay = overlay;
        view.invalidate();
    }
    
    private void updateRevealPath()
    {
        // Only the clipping strategy uses revealPath; the others need just the invalidate below.
        // rewind clears any old circle, and a null revealInfo leaves the path empty.
        if (STRATEGY == 1)
        {
            revealPath.rewind();
            if (revealInfo != null) {
                revealPath.addCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, Path.Direction.CW);
            }
        }
        view.invalidate();
    }
    
    private float computeMaxRadius(CircularRevealWidget.RevealInfo revealInfo)
    {
        // Example: a 300 by 400 view with the centre at (0, 0) has its furthest corner at (300,
        // 400), at distance 500.
        return MathUtils.distanceToFurthestCorner(revealInfo.centerX, revealInfo.centerY, 0.0F, 0.0F, view.getWidth(), view.getHeight());
    }
    
    public void draw(Canvas canvas)
    {
        if (isDrawReady())
        {
            switch (STRATEGY)
            {
                case 0: 
                    // The circle is filled with the cached bitmap through the shader, so only the
                    // part inside the radius shows; the scrim is painted as the same circle on
                    // top.
                    canvas.drawCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, bitmapPaint);
                    if (hasScrim()) {
                        canvas.drawCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, scrimPaint);
                    }
                    break;
                case 1: 
                    // The saved count lets restoreToCount undo the clip even if drawContent leaves
                    // extra saves on the canvas.
                    int restoreCount = canvas.save();
                    canvas.clipPath(revealPath);
                    delegate.drawContent(canvas);
                    if (hasScrim()) {
                        // This is drawn inside the clip, so the full-size rectangle only tints the
                        // revealed circle.
                        canvas.drawRect(0.0F, 0.0F, view.getWidth(), view.getHeight(), scrimPaint);
                    }
                    canvas.restoreToCount(restoreCount);
                    break;
                case 2: 
                    delegate.drawContent(canvas);
                    if (hasScrim()) {
                        canvas.drawRect(0.0F, 0.0F, view.getWidth(), view.getHeight(), scrimPaint);
                    }
                    break;
                default: 
                    throw new IllegalStateException("Unsupported strategy " + STRATEGY);
            }
        }
        else
        {
            // With no active reveal, or on strategy 0 with no cache yet, the content is drawn in
            // full with a full-size scrim.
            delegate.drawContent(canvas);
            if (hasScrim()) {
                canvas.drawRect(0.0F, 0.0F, view.getWidth(), view.getHeight(), scrimPaint);
            }
        }
        // The overlay comes last, above content and scrim, and after any clip has been restored.
        drawOverlay(canvas);
    }
    
    private void drawOverlay(Canvas canvas)
    {
        if (hasOverlayToDraw())
        {
            Rect bounds = overlay.getBounds();
            // Centres the overlay's bounds on the reveal centre. Example: 48 by 48 bounds with the
            // centre at (100, 200) translate the canvas by (76, 176). The reverse translate
            // restores the canvas for later drawing.
            float translateX = revealInfo.centerX - bounds.width() / 2.0F;
            float translateY = revealInfo.centerY - bounds.height() / 2.0F;
            canvas.translate(translateX, translateY);
            overlay.draw(canvas);
            canvas.translate(-translateX, -translateY);
        }
    }
    
    public boolean isOpaque()
    {
        // An active reveal leaves the area outside the circle unpainted, so the view reports
        // opaque only when no reveal is drawn and the content itself is opaque.
        return (delegate.isContentOpaque()) && (!isDrawReady());
    }
    
    private boolean isDrawReady()
    {
        boolean unrevealed = revealInfo == null || revealInfo.isInvalid();
        // Strategy 0 also needs a built cache, because it paints from the bitmap rather than from
        // drawContent.
        if (STRATEGY == 0) {
            return (!unrevealed) && (cacheReady);
        } else {
            return !unrevealed;
        }
    }
    
    private boolean hasScrim()
    {
        return (!buildingCache) && (Color.alpha(scrimPaint.getColor()) != 0);
    }
    
    private boolean hasOverlayToDraw()
    {
        return (!buildingCache) && (overlay != null) && (revealInfo != null);
    }
    
    public static abstract interface RevealDelegate
    {
        /**
         * The helper calls this for strategies 1 and 2, and whenever no reveal is active.
         */
        public abstract void drawContent(Canvas paramCanvas);
        
        /**
         * This is read by isOpaque.
         */
        public abstract boolean isContentOpaque();
    }
}
