// Stand-in for SmoothBottomBar, which no registry here serves: material's BottomNavigationView,
// reading app:menu, that reports the position of each picked item, picked again or not.
package me.ibrahimsn.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class SmoothBottomBar extends BottomNavigationView {

    public SmoothBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        setOnNavigationItemReselectedListener(item -> report(listener, item));
        // The bar marks the picked item whatever the listener answers.
        setOnNavigationItemSelectedListener(item -> report(listener, item) || true);
    }

    private boolean report(OnItemSelectedListener listener, MenuItem item) {
        for (int i = 0; i < getMenu().size(); i++)
            if (getMenu().getItem(i) == item)
                return listener.onItemSelect(i);
        return false;
    }
}
