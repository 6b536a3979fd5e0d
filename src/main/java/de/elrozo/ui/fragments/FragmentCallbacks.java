/*
 * Single-method contract for passing a screen title to its implementer.
 */
package de.elrozo.ui.fragments;

public interface FragmentCallbacks {
    void setTitle(String title);
}
