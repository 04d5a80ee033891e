// Stand-in for the splash-ad SDK's init listener (obfuscated com.quabevik.main.h), which no registry
// serves. See d.
package com.quabevik.main;

public interface h {
    /** The SDK has started. */
    void a();
}
