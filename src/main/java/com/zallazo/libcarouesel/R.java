package com.zallazo.libcarouesel;

public final class R {
    private R() {}

    /**
     * Resource ids of the shader sources.
     */
    public static final class raw {
        public static final int unlit_fs = 0x7f0f0000;
        public static final int unlit_vs = 0x7f0f0001;

        private raw() {}
    }
}
