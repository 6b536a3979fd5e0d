// Stand-in for Google Maps' UiSettings: the gesture switch of a map (the stand-in draws nothing to drag).
package com.google.android.gms.maps;

public final class UiSettings {

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
