package com.Caldedor;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int crash=0x7f040000;
        public static final int dayloop=0x7f040001;
        public static final int dropdance=0x7f040002;
        public static final int dropsound=0x7f040003;
        public static final int food=0x7f040004;
        public static final int jackhammersound=0x7f040005;
        public static final int menuloop=0x7f040006;
        public static final int morningloop=0x7f040007;
        public static final int musci=0x7f040008;
        public static final int nightloop=0x7f040009;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
