package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.animation.MotionTiming;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MotionSpec {

    private final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();

    public boolean hasTiming(String propertyName) {
        return this.timings.get(propertyName) != null;
    }

    public MotionTiming getTiming(String propertyName) {
        if (!this.hasTiming(propertyName)) {
            throw new IllegalArgumentException();
        } else {
            return this.timings.get(propertyName);
        }
    }

    public void putTiming(String propertyName, MotionTiming timing) {
        this.timings.put(propertyName, timing);
    }

    public long getTotalDuration() {
        long duration = 0L;

        for(int i = 0; i < this.timings.size(); ++i) {
            MotionTiming timing = this.timings.valueAt(i);
            duration = Math.max(duration, timing.getDelay() + timing.getDuration());
        }

        return duration;
    }

    public static MotionSpec fromTypedArray(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int id = typedArray.getResourceId(index, 0);
            if (id != 0) {
                return fromResource(context, id);
            }
        }

        return null;
    }

    public static MotionSpec fromResource(Context context, int id) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            if (animator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet)animator).getChildAnimations());
            }

            if (animator != null) {
                List<Animator> animators = new ArrayList<>();
                animators.add(animator);
                return fromAnimators(animators);
            }
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
        }

        return null;
    }

    private static MotionSpec fromAnimators(List<Animator> animators) {
        MotionSpec spec = new MotionSpec();

        for(int i = 0; i < animators.size(); ++i) {
            addAnimator(spec, animators.get(i));
        }

        return spec;
    }

    private static void addAnimator(MotionSpec spec, Animator animator) {
        if (!(animator instanceof ObjectAnimator)) {
            throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
        } else {
            ObjectAnimator objectAnimator = (ObjectAnimator)animator;
            spec.putTiming(objectAnimator.getPropertyName(), MotionTiming.createFromAnimator(objectAnimator));
        }
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            MotionSpec spec = (MotionSpec)o;
            return this.timings.equals(spec.timings);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.timings.hashCode();
    }

    public String toString() {
        return "\n" + this.getClass().getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}
