package androidx.drawerlayout;

public final class R {

    public static abstract class attr {
        public static int drawerLayoutStyle = 0x7f0401d3;
    }

    public static abstract class dimen {

        public static int def_drawer_elevation = 0x7f07006a;
    }

    public static abstract class styleable {
        public static int[] ColorStateListItem = { 0x010101a5, 0x0101031f, 0x01010647, 0x7f040039, 0x7f0402e2 };
        public static int[] DrawerLayout = { 0x7f0401dc };
        public static int DrawerLayout_elevation = 0;
        public static int[] FontFamily = { 0x7f040257, 0x7f040258, 0x7f040259, 0x7f04025a, 0x7f04025b,
                0x7f04025c, 0x7f04025d, 0x7f04025e };
        public static int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570,
                0x7f040255, 0x7f04025f, 0x7f040260, 0x7f040261, 0x7f0405eb };
        public static int[] GradientColor = { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3,
                0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513 };
        public static int[] GradientColorItem = { 0x010101a5, 0x01010514 };
    }
}
