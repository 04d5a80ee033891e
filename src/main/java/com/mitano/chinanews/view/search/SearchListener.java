/*
 * A single callback with no arguments, so implementers read the query from their own screen.
 */
package com.mitano.chinanews.view.search;

/**
 * Told by MyEditText when the user submits a search from the keyboard.
 */
public interface SearchListener {
    void onSearch();
}
