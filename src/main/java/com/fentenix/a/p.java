package com.fentenix.a;

import java.io.File;

/**
 * Free space of a folder.
 */
final class p {

    private final File dir;

    private p(File dir) {
        this.dir = dir;
    }

    static p a(File dir) {
        return new p(dir);
    }

    // bytes available to the app
    long a() {
        return dir.getUsableSpace();
    }
}
