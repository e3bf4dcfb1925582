package androidx.recyclerview;

public final class R {

    public static abstract class dimen {

        public static int fastscroll_default_thickness = 0x7f0700c3;
        public static int fastscroll_margin = 0x7f0700c4;
        public static int fastscroll_minimum_range = 0x7f0700c5;
    }

    public static abstract class styleable {
        public static int[] RecyclerView = { 0x010100c4, 0x010100eb, 0x010100f1, 0x7f040229, 0x7f04022a,
                0x7f04022b, 0x7f04022c, 0x7f04022d, 0x7f0402ef, 0x7f04045c, 0x7f0404d7, 0x7f0404e3 };
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;
    }
}
