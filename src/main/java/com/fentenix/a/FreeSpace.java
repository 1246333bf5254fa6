package com.fentenix.a;

import java.io.File;

/**
 * Free space of a folder.
 */
final class FreeSpace {

    private final File dir;

    private FreeSpace(File dir) {
        this.dir = dir;
    }

    static FreeSpace of(File dir) {
        return new FreeSpace(dir);
    }

    // bytes available to the app
    long available() {
        return dir.getUsableSpace();
    }
}
