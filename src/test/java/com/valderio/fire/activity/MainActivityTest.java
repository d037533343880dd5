/*
 * Checks the main screen's two buttons and whether each one keeps the screen open.
 */
package com.valderio.fire.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The colour button opens the picker over this screen; the start button opens the boot list in its place. */
    @Test
    public void buttonsOpenThePickerAndTheBootList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Buttons are found by position in the content's first child, so reordering the layout
        // breaks this test.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);

        buttons.getChildAt(1).performClick();
        assertEquals(ColorPickerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Main must stay alive so the user comes back to it from the picker.
        assertFalse(main.isFinishing());

        buttons.getChildAt(0).performClick();
        assertEquals(BootActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Unlike the picker, the boot list replaces main, which must be finishing.
        assertTrue(main.isFinishing());
    }
}
