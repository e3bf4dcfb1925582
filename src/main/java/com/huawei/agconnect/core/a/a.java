package com.huawei.agconnect.core.a;

import com.huawei.agconnect.AGCInitFinishManager;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a extends AGCInitFinishManager {

    private static final List a = new CopyOnWriteArrayList<>();

    /**
     * An empty list returns normally. The first entry ends the call either way: a non-null entry
     * throws ClassCastException, and a null entry throws NullPointerException.
     */
    public static void a() {
        Iterator iterator = a.iterator();
        if (iterator.hasNext()) {
            // The element type of this list is no longer present, so any entry fails its cast.
            Object listener = iterator.next();
            if (listener != null) {
                throw new ClassCastException();
            }
            throw null;
        }
    }
}
