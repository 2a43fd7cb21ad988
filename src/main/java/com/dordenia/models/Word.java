/*
 * Label for a word-list entry that keeps two uppercase forms of its text: list, the whole text,
 * and grid, only its letters. For example "ice cream" gives list "ICE CREAM" and grid "ICECREAM".
 */
package com.dordenia.models;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * <p>
 * Game Word Label
 */
public class Word extends Label {public String list = null;
    public String grid = null;

    public GridPosition endpt1 = null;
    public GridPosition endpt2 = null;


    public boolean found = false;


    public Word(CharSequence text, LabelStyle style) {
        super(text, style);
        list = text.toString().toUpperCase();
        String letters = "";
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetter(c)) {
                letters += c;
            }
        }
        grid = letters.toUpperCase();
    }

    /**
     * @param backGround
     */
    public void setBackground(Drawable backGround) {
        getStyle().background = backGround;
    }

}
