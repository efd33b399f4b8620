// Stand-in for SmoothBottomBar's listener, which no registry here serves.
package me.ibrahimsn.lib;

public interface OnItemSelectedListener {
    boolean onItemSelect(int position);
}
