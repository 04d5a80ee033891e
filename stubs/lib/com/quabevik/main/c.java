// Stand-in for the splash-ad SDK's ad state listener (obfuscated com.quabevik.main.c), which no
// registry serves. See d.
package com.quabevik.main;

public interface c {
    /** No ad came for the slot, so there is none to show. */
    void a(String reason);
}
