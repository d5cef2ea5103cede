/*
 * Reads the private digits string through reflection: a view built with 7 shows "007", and after
 * setValue(1234) it keeps only the lowest three digits, "234".
 */
package com.peldedex.tilespattern.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class DecoratedNumberViewTest {

    private static String shown(DecoratedNumberView view) {
        return ReflectionHelpers.getField(view, "digits");
    }

    @Test
    public void padsToMinDigitsAndKeepsTheLowestMaxDigits() {
        DecoratedNumberView view = new DecoratedNumberView(null, 60, 163, 7, new int[10], 64, 128, 60, 90, 3, 3);
        assertEquals("007", shown(view));
        view.setValue(1234);
        assertEquals("234", shown(view));
    }
}
