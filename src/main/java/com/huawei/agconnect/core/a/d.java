package com.huawei.agconnect.core.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class d {

    private static Map a = new HashMap();

    private static Map b = new HashMap();

    private Map c = new HashMap();

    private Map d = new HashMap();

    /**
     * Construction runs the same list handling as a(), so a non-empty list makes the constructor
     * throw.
     */
    d(List list, Context context) {
        this.a(list, context);
    }

    public void a(List list, Context context) {
        // A null list and an empty list both return without changing any map. A non-empty list
        // always throws on its first entry.
        if (list == null) {
            return;
        }
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            // The element type of this list is no longer present, so any entry fails its cast.
            Object entry = iterator.next();
            if (entry != null) {
                throw new ClassCastException();
            }
            throw null;
        }
    }
}
