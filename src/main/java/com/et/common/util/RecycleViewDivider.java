/*
 * Item decoration that reserves a strip of size pixels after every child and paints the divider
 * drawable into it. vertical() settles the direction on each call from the layout manager, so
 * getItemOffsets and onDraw agree on whether the strip goes below a child or to its right.
 */
package com.et.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line after each item of a list. It runs across the list's scroll direction; the orientation
 * argument only counts when the layout manager is not a LinearLayoutManager.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Drawable divider;

    public RecycleViewDivider(Context context, int orientation) {
        this(context, orientation, 1, 0xFFE0E0E0);
    }

    /** color is a colour value, or a colour or drawable resource id. */
    public RecycleViewDivider(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        // App resource ids carry 0x7f in their top byte, so such values are loaded as drawables;
        // any other int is used directly as an ARGB colour.
        if (color >>> 24 == 0x7f) {
            divider = ContextCompat.getDrawable(context, color);
        } else {
            divider = new ColorDrawable(color);
        }
    }

    private boolean vertical(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int o = lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).getOrientation() : orientation;
        return o == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (vertical(parent)) {
            // A vertical list gets its space below each item; with size 1 the offset rect becomes
            // (0, 0, 0, 1).
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = vertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (vertical) {
                // The strip starts at the child's bottom edge and spans the parent's width minus
                // its padding; a child ending at y = 120 with size 2 gets bounds from 120 to 122.
                int top = child.getBottom();
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight();
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
