/*
 * A four-function calculator screen that works strictly left to right with no operator precedence.
 * Digits and the point build currentInput, the operand being typed, and are mirrored into
 * currentFormula, the expression shown above the result. An operator folds currentInput into
 * lastResult using the pending operator, and equals applies that operator to lastResult and
 * currentInput. isNewCalculation marks a finished result: the next digit or point starts afresh,
 * while the next operator continues from the result. Example: 2 + 3 × 4 = gives 20, not 14.
 */
package com.zenbenex.qqyybfq.ui.main.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fentetix.common.ad.common.ShowAdCommon
import com.zenbenex.qqyybfq.R
import com.zenbenex.qqyybfq.databinding.ActivityCalculatorBinding
import com.gyf.immersionbar.ImmersionBar
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class CalculatorActivity : AppCompatActivity() {
    private val TAG = "CalculatorActivity"
    private lateinit var binding: ActivityCalculatorBinding

    private lateinit var formulaTextView: TextView
    private lateinit var resultTextView: TextView

    private val currentInput = StringBuilder()
    /**
     * Gets every character added to currentInput, plus " op " and " = result" pieces. Its tail
     * therefore always equals currentInput, which is what backspace relies on.
     */
    private val currentFormula = StringBuilder()
    /**
     * The pending operator, or "" when there is none. calculateResult does nothing while it is "".
     */
    private var lastOperator = ""
    /**
     * The running left operand. It is kept unrounded even though the display shows a rounded
     * value.
     */
    private var lastResult = 0.0
    /**
     * True at start, after clearAll and after "=".
     */
    private var isNewCalculation = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalculatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).barColor(R.color.color_232326).init()

        formulaTextView = findViewById(R.id.formulaTextView)
        resultTextView = findViewById(R.id.resultTextView)

        // Set up number button listeners
        binding.btnZero.setOnClickListener { appendNumber("0") }
        binding.btnOne.setOnClickListener { appendNumber("1") }
        binding.btnTwo.setOnClickListener { appendNumber("2") }
        binding.btnThree.setOnClickListener { appendNumber("3") }
        binding.btnFour.setOnClickListener { appendNumber("4") }
        binding.btnFive.setOnClickListener { appendNumber("5") }
        binding.btnSix.setOnClickListener { appendNumber("6") }
        binding.btnSeven.setOnClickListener { appendNumber("7") }
        binding.btnEight.setOnClickListener { appendNumber("8") }
        binding.btnNine.setOnClickListener { appendNumber("9") }

        // Set up operator button listeners
        binding.btnAdd.setOnClickListener { appendOperator("+") }
        binding.btnSubtract.setOnClickListener { appendOperator("-") }
        binding.btnMultiply.setOnClickListener { appendOperator("×") }
        binding.btnDivide.setOnClickListener { appendOperator("÷") }

        // Set up special button listeners
        binding.btnDecimal.setOnClickListener { appendDecimal() }
        binding.btnPercent.setOnClickListener { calculatePercent() }
        binding.btnEquals.setOnClickListener { calculateResult() }
        binding.btnClear.setOnClickListener { clearAll() }
        binding.btnBackspace.setOnClickListener { backspace() }
        binding.ivBack.setOnClickListener { finish() }

        // An interstitial of type "detailOpenInsert" is requested as soon as the screen is
        // created.
        showAd("detailOpenInsert")
    }

    /**
     * After a result, a digit discards the result and formula. lastResult is left as is, but the
     * next operator overwrites it because lastOperator is "". Leading zeros are kept in the text:
     * "05" parses as 5.
     */
    private fun appendNumber(number: String) {
        if (isNewCalculation) {
            currentInput.clear()
            currentFormula.clear()
            lastOperator = ""
            isNewCalculation = false
        }

        currentInput.append(number)
        currentFormula.append(number)
        updateDisplay()
    }

    /**
     * Two operators in a row leave both in the formula, but only the last is applied, since
     * currentInput is then empty. Example: 2 + 3 × makes lastResult 5.
     */
    private fun appendOperator(operator: String) {
        if (currentInput.isNotEmpty()) {
            // The typed number becomes the left operand, or with an operation pending (1 + 2 +)
            // that operation's result does. Right after "=", currentInput holds the formatted
            // result, so a new operation starts from that result.
            val value = currentInput.toString().toDouble()
            // Without the isNewCalculation test, 2 + 3 = followed by + would compute 5 + 5 and
            // carry 10.
            lastResult = if (lastOperator.isNotEmpty() && !isNewCalculation) calculate(lastResult, lastOperator, value) else value
            currentInput.clear()
        }

        lastOperator = operator
        currentFormula.append(" $operator ")
        isNewCalculation = false
        updateDisplay()
    }

    /**
     * A lone "." becomes "0.". A trailing point such as "3." still parses, as 3.0.
     */
    private fun appendDecimal() {
        if (isNewCalculation) {
            currentInput.clear()
            currentFormula.clear()
            lastOperator = ""
            isNewCalculation = false
        }

        if (!currentInput.contains(".")) {
            if (currentInput.isEmpty()) {
                currentInput.append("0")
                currentFormula.append("0")
            }
            currentInput.append(".")
            currentFormula.append(".")
            updateDisplay()
        }
    }

    /**
     * Only the current operand is divided by 100; lastResult and lastOperator stay. The formula is
     * replaced by that value alone. Example: 50 + 10 % = computes 50 + 0.1 = 50.1.
     */
    private fun calculatePercent() {
        if (currentInput.isNotEmpty()) {
            val value = currentInput.toString().toDouble() / 100
            currentInput.clear()
            currentInput.append(value)
            currentFormula.clear()
            currentFormula.append(value)
            updateDisplay()
        }
    }

    /**
     * Pressing "=" again reapplies the operator to the result and itself: after 2 + 3 =, another =
     * computes 5 + 5 and shows 10.
     */
    private fun calculateResult() {
        if (currentInput.isNotEmpty() && lastOperator.isNotEmpty()) {
            val currentValue = currentInput.toString().toDouble()
            val result = calculate(lastResult, lastOperator, currentValue)

            // Format the result
            val df = DecimalFormat("#.##########", DecimalFormatSymbols(Locale.ROOT).apply { infinity = "Infinity"; naN = "NaN" })
            // At most 10 fraction digits are kept and trailing zeros are dropped: 4.0 gives "4"
            // and 1 ÷ 3 gives "0.3333333333". The result is read back with toDouble, so it is
            // written with "." in every locale, and ÷ 0 gives "Infinity" or "NaN".
            val formattedResult = df.format(result)

            currentInput.clear()
            currentInput.append(formattedResult)
            currentFormula.append(" = ")
            currentFormula.append(formattedResult)
            // Later steps use the unrounded value, so rounding happens only in what is shown.
            lastResult = result
            isNewCalculation = true
            updateDisplay()
        }
    }

    /**
     * Anything other than +, - and × divides. Division by zero follows IEEE rules and yields
     * Infinity or NaN rather than throwing.
     */
    private fun calculate(left: Double, operator: String, right: Double) = when (operator) {
        "+" -> left + right
        "-" -> left - right
        "×" -> left * right
        else -> left / right
    }

    private fun clearAll() {
        currentInput.clear()
        currentFormula.clear()
        lastResult = 0.0
        lastOperator = ""
        isNewCalculation = true
        updateDisplay()
    }

    /**
     * Right after an operator currentInput is empty, so the operator itself cannot be erased. Each
     * deletion removes one character from both buffers, which stay aligned because the formula
     * ends with the input.
     */
    private fun backspace() {
        if (currentInput.isNotEmpty()) {
            currentInput.deleteCharAt(currentInput.length - 1)
            currentFormula.deleteCharAt(currentFormula.length - 1)
            // What is left of a result ("-" of "-5", "Infinit") is no number; it goes from both.
            if (currentInput.toString().toDoubleOrNull() == null) {
                // Example: the formula "2 - 7 = -5" becomes "2 - 7 = -". Cutting the one remaining
                // input character leaves "2 - 7 = ".
                currentFormula.setLength(currentFormula.length - currentInput.length)
                currentInput.clear()
            }
            updateDisplay()
        }
    }

    /**
     * Empty buffers show "0" rather than blank text.
     */
    private fun updateDisplay() {
        resultTextView.text = if (currentInput.isNotEmpty()) currentInput.toString() else "0"
        formulaTextView.text = if (currentFormula.isNotEmpty()) currentFormula.toString() else "0"
    }

    private fun showAd(type: String) {
        ShowAdCommon.showInteractionAd(this@CalculatorActivity, type)
    }
}
