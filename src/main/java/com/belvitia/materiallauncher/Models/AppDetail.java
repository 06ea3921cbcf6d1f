/*
 * Plain mutable holder for an app's label, name and icon drawable.
 */
package com.belvitia.materiallauncher.Models;

import android.graphics.drawable.Drawable;

public class AppDetail {
    public CharSequence label;
    public CharSequence name;
    public Drawable icon;
}
