package com.galmefen.mailreporter;

public final class R {
    public static final class string {
        public static final int mailTemplate = 2131821049;
    }

    public static final class xml {
        public static final int file_paths = 2132017154;
    }
}
