/*
 * Provides an animatable float property on ViewGroup that applies one alpha value to every current
 * child and keeps it in a view tag, so get returns the last value set. CHILDREN_ALPHA is the
 * single instance, since the constructor is private.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float>
{
    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    private ChildrenAlphaProperty(String name)
    {
        super(Float.class, name);
    }

    public Float getChildrenAlpha(ViewGroup viewGroup)
    {
        Float childrenAlpha = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        // A group that has never been set reports 1, fully opaque.
        return childrenAlpha != null ? childrenAlpha : 1F;
    }

    public void setChildrenAlpha(ViewGroup viewGroup, Float fraction)
    {
        // Unboxing means a null value throws NullPointerException before the tag is written.
        // Children added after this call are not updated, so their alpha can differ from the
        // stored value.
        float alpha = fraction;
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            viewGroup.getChildAt(i).setAlpha(alpha);
        }
    }

    @Override
    public Float get(ViewGroup object) {
        return getChildrenAlpha(object);
    }

    @Override
    public void set(ViewGroup object, Float value) {
        setChildrenAlpha(object, value);
    }
}
