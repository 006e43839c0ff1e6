package app.config;

import animation.keyframe.AnimatableValue;

import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base of the keyframe values in animation.keyframe: holds their keyframe list (Lottie's
 * BaseAnimatableValue, which is package-private in the library).
 */
public abstract class KeyframeValue<V, O> implements AnimatableValue<V, O> {
    public final List<Keyframe<V>> keyframes;

    /**
     * A single static value, held as one keyframe.
     */
    public KeyframeValue(V value) {
        this(1, Collections.singletonList(new Keyframe<>(value)));
    }

    /**
     * Every caller passes 1 as kind.
     */
    public KeyframeValue(int kind, List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!keyframes.isEmpty()) {
            sb.append("values=").append(Arrays.toString(keyframes.toArray()));
        }
        return sb.toString();
    }
}
