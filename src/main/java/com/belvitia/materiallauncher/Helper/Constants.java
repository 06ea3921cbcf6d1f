/*
 * Declares shared string keys as interface fields, which Java makes public, static and final, so
 * any class can read them as Constants.X, or unqualified after implementing the interface.
 */
package com.belvitia.materiallauncher.Helper;

public interface Constants {
    public static final String KEY_TEMPERATURE="temperature";
    public static final String KEY_HUMIDITY="humidity";
    public static final String KEY_PRESSURE="pressure";
    public static final String KEY_WINDSPEED="windSpeed";
    public static final String KEY_WINDDEG="windDeg";
    public static final String KEY_CONDITION="condition";
    public static final String KEY_FAB="fab" ;
    public static final String KEY_LOCATION = "location";
    /**
     * The home-app values do not follow the numbers in their names: KEY_HOMEAPP1 is "key",
     * KEY_HOMEAPP2 is "key1", and from KEY_HOMEAPP4 on, the value's digit matches the name's.
     */
    public static final String KEY_HOMEAPP1 = "key";
    public static final String KEY_HOMEAPP2 = "key1";
    public static final String KEY_HOMEAPP3 = "key2";
    public static final String KEY_HOMEAPP4 = "key4";
    public static final String KEY_HOMEAPP5 = "key5";
    public static final String KEY_HOMEAPP6 = "key6";
    public static final String KEY_HOMEAPP7 = "key7";
    public static final String KEY_SCROLL_EFFECT = "scrollEffect";
    public static final String KEY_KEYAPP="keyApp";
    /**
     * The recent-app keys count down while their names count up, so KEY_RECENT0 holds "r4Key" and
     * KEY_RECENT3 holds "r1Key". They differ from the *_PNAME values such as "r1" only by the
     * "Key" suffix.
     */
    public static final String KEY_RECENT0="r4Key";
    public static final String KEY_RECENT1 = "r3Key";
    public static final String KEY_RECENT2 = "r2Key";
    public static final String KEY_RECENT3 = "r1Key";
    public static final String KEY_RECENT1_PNAME="r1";
    public static final String KEY_RECENT2_PNAME="r2";
    public static final String KEY_RECENT3_PNAME="r3";
    public static final String KEY_RECENT4_PNAME="r4";
    public static final String KEY_NOTIF_ITEM="key_notif_item";
    public static final String KEY_NAME_SAVED="savedName";
    public static final String KEY_DATASAVED="dataSaved";
    public static final String KEY_QUICKEDITED="quickEdited";
    public static final String KEY_ICONID = "iconID";
    public static final String KEY_NO_NEW_USER = "new_user";
}
