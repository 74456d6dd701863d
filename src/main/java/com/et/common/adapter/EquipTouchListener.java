/*
 * Records which EditText row the user last touched, so EquipAdapter can give that row focus when
 * it rebuilds its views.
 */
package com.et.common.adapter;

import android.view.MotionEvent;
import android.view.View;

class EquipTouchListener implements View.OnTouchListener {
    final EquipAdapter adapter;
    final int position;

    EquipTouchListener(EquipAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_UP){
            adapter.index = position;
        }
        // Returning false leaves the touch to the EditText's own handling, so focus and the caret
        // still work.
        return false;
    }
}
