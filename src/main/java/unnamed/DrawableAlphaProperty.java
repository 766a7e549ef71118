/*
 * Exposes a Drawable's alpha as a Property. From KitKat on it reads Drawable.getAlpha; on older
 * versions, which lack that method, it remembers values set through it in a weak map.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

/**
 * Drawable 透明度属性
 */
public class DrawableAlphaProperty extends Property {
    /**
     * This is the only instance, since the constructor is private, so every caller shares one
     * cache.
     */
    public static final Property<Drawable, Integer> ALPHA_PROPERTY = new DrawableAlphaProperty();

    @Override
    public Object get(Object o) {
        return this.getAlphaCompat((Drawable) o);
    }

    @Override
    public void set(Object o, Object o1) {
        this.setAlphaCompat((Drawable) o, (Integer) o1);
    }

    /**
     * Weak keys let an entry disappear once its drawable is garbage collected.
     */
    private final WeakHashMap<Drawable, Integer> alphaCache = new WeakHashMap<>();

    private DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    public Integer getAlphaCompat(Drawable d) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Integer.valueOf(d.getAlpha());
        } else {
            // A drawable never set through this property reads as 255, fully opaque.
            return this.alphaCache.containsKey(d) ? (Integer) this.alphaCache.get(d) : Integer.valueOf(255);
        }
    }

    public void setAlphaCompat(Drawable d, Integer alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.alphaCache.put(d, alpha);
        }

        d.setAlpha(alpha.intValue());
    }
}
