// Stand-in for GuideView (com.binioter.guideview), not served: only what this app calls.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects one guide: the target view to highlight, the mask's darkness (alpha 0-255), the
 * highlight's corner radius and padding (px), the components and a visibility listener.
 */
public class GuideBuilder {

    View targetView;
    int alpha = 150;
    int corner;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    OnVisibilityChangedListener onVisibilityChangedListener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        // Clamps, so 300 gives 255; the library instead sets any alpha outside 0-255 to 0.
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        paddingLeft = padding;
        paddingTop = padding;
        paddingRight = padding;
        paddingBottom = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        paddingLeft = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingTop(int padding) {
        paddingTop = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        paddingRight = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingBottom(int padding) {
        paddingBottom = padding;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        onVisibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    /**
     * Setters still work after this call in this stub; in the library they throw once the guide is
     * created.
     */
    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {

        void onShown();

        void onDismiss();
    }
}
