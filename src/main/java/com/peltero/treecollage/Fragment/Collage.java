package com.peltero.treecollage.Fragment;

/**
 * What the collage editor sets on the Collage_X_Y fragment it shows.
 */
public interface Collage {

    /**
     * drawableId is a drawable resource id, one of the editor's BACKGROUNDS.
     */
    void setIvBackground(int drawableId);

    /**
     * Called with the margin seek bar's progress on every change.
     */
    void setOuterMargin(int margin);
}
