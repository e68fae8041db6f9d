/*
 * Robolectric tests of the calculator screen, driven purely by button clicks. One checks
 * left-to-right chaining of operators, continuing from a result, and division by zero; the other
 * checks that results still work as operands under a German default locale. press clicks buttons
 * in order and shown reads a TextView's text.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zenbenex.qqyybfq.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {
    private CalculatorActivity calculator;

    private void press(int... ids) {
        for (int id : ids) calculator.findViewById(id).performClick();
    }

    private String shown(int id) {
        return ((TextView) calculator.findViewById(id)).getText().toString();
    }

    @Test
    public void chainedOperatorsAndDivisionByZero() {
        calculator = Robolectric.setupActivity(CalculatorActivity.class);
        // Operators apply left to right as entered, not by precedence: 1 + 2 + 3 = 6, then 6 × 2.5
        // = 15, whereas precedence would give 10.5.
        press(R.id.btnOne, R.id.btnAdd, R.id.btnTwo, R.id.btnAdd, R.id.btnThree, R.id.btnMultiply, R.id.btnTwo,
                R.id.btnDecimal, R.id.btnFive, R.id.btnEquals);
        assertEquals("15", shown(R.id.resultTextView));
        assertEquals("1 + 2 + 3 × 2.5 = 15", shown(R.id.formulaTextView));

        // An operator pressed after equals starts from the last result: 15 − 5 = 10.
        press(R.id.btnSubtract, R.id.btnFive, R.id.btnEquals);
        assertEquals("10", shown(R.id.resultTextView));

        press(R.id.btnClear, R.id.btnEight, R.id.btnDivide, R.id.btnZero, R.id.btnEquals);
        // 8 ÷ 0 shows Infinity, and applying percent and then + 1 to it leaves Infinity.
        assertEquals("Infinity", shown(R.id.resultTextView));
        press(R.id.btnPercent, R.id.btnAdd, R.id.btnOne, R.id.btnEquals);
        assertEquals("Infinity", shown(R.id.resultTextView));
    }

    @Test
    public void resultsGoOnInCommaLocales() {
        Locale locale = Locale.getDefault();
        // Germany formats decimals with a comma, so this checks that 1 ÷ 4 = 0.25 can be fed back
        // into × 2 and shows 0.5 with a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            calculator = Robolectric.setupActivity(CalculatorActivity.class);
            press(R.id.btnOne, R.id.btnDivide, R.id.btnFour, R.id.btnEquals, R.id.btnMultiply, R.id.btnTwo, R.id.btnEquals);
            assertEquals("0.5", shown(R.id.resultTextView));
        } finally {
            // The default locale is JVM-wide, so it is restored in finally for later tests.
            Locale.setDefault(locale);
        }
    }
}
