package com.fenvabex.widgets.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XRadioGroupTest {

    @Test
    public void oneButtonIsCheckedAcrossNestedRows() {
        Context context = RuntimeEnvironment.getApplication();
        XRadioGroup group = new XRadioGroup(context);
        RadioButton[] buttons = new RadioButton[4];
        for (int row = 0; row < 2; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int i = 0; i < 2; i++) {
                RadioButton button = new RadioButton(context);
                button.setId(100 + row * 2 + i);
                buttons[row * 2 + i] = button;
                line.addView(button);
            }
            group.addView(line);
        }
        group.onFinishInflate();
        List<Integer> changes = new ArrayList<>();
        group.setOnCheckedChangeListener((g, checkedId) -> changes.add(checkedId));

        buttons[1].performClick();
        buttons[2].performClick();
        assertFalse(buttons[1].isChecked());
        assertTrue(buttons[2].isChecked());

        group.check(103);
        assertFalse(buttons[2].isChecked());
        assertTrue(buttons[3].isChecked());

        group.clearCheck();
        assertFalse(buttons[3].isChecked());
        assertEquals("[101, 102, 103, -1]", changes.toString());
    }
}
