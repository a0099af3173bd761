package com.tf.show.text;

import javax.swing.SwingUtilities;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.text.TextDocumentView;
import com.tf.showviewer.text.TextRangeException;
import com.tf.xcom.autocorrect.AutoCorrectEngine;

/**
 * This class is called when the RETURN or VerticalTab key is pressed.
 * It checks if the last word in front of the cursor is valid and corrects
 * it if necessary.
 */
public class AutoCorrector {

    // singleton
    static private AutoCorrector instance = null;

    static public AutoCorrector getInstance() {
        if (instance == null) {
            instance = new AutoCorrector();
        }
        return instance;
    }

    static public void resetInstance() {
        instance = null;
    }

    private AutoCorrector() {
    }

    /**
     * Check if the autocorrect option is turned on
     * @return true if it's turned on; otherwise, false
     */
    public boolean isAutoCorrectOn() {
        return AutoCorrectEngine.getInstance().isEnabled();
    }

    public boolean isSymbolChar(char ch) {
        String str = " \t\n\r`~!@#$%^&*()-_=+\\|[{}];:'\"<>,./?\u00a9\u00ae\u2122";
        return str.indexOf(ch) > -1;
    }

    /**
     * Automatically corrects the last word in front of the given position
     * if necessary
     */
    public final void autoCorrectAt(EditorBasePane pane, TextDocumentView view, boolean symbolTriggered) {

        // if no effective editor or off, skip autocorrect
        if (view == null || !AutoCorrectEngine.getInstance().isEnabled()) {
            return;
        }

        // initial inits
        int dotPos = view.getCaret().getDot();
        int caretPos = dotPos;
        if (caretPos >= 32) {
            caretPos -= 32;
        }
        else caretPos = 0;
        String wholeText = null;
        try {
            wholeText = view.getDocument().getText(caretPos, dotPos - caretPos);
        }
        catch (TextRangeException e) {
            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
        }

        boolean returnTriggered = false;
        char triggerChar = wholeText.charAt(wholeText.length() - 1);

        // ignore trigger if necessary
        if (triggerChar == '\n' || triggerChar == '\u000b') {
            returnTriggered = true;
            wholeText = wholeText.substring(0, wholeText.length() - 1);
        }

        // determine initial insertion position
        int breakPos = wholeText.lastIndexOf('\u000b') > wholeText.lastIndexOf('\n') ? wholeText.lastIndexOf('\u000b')
                : wholeText.lastIndexOf('\n');

        // keep only the text after the last line break
        if (breakPos != -1) {
            caretPos = caretPos + breakPos + 1;
            wholeText = wholeText.substring(breakPos + 1);
        }

        // fix initial position 
        int startPos = caretPos;

        // correct the word in front of the caret position
        String correctedString = correctText(wholeText, returnTriggered);
        int differFrom = commonPrefixLength(wholeText, correctedString);

        // something goes weird...
        if (differFrom == -1) return;

        // prepare for replacement and corrective actions
        String replacementString = null;
        int breakChar = symbolTriggered ? '\u000b' : '\n';
        if (returnTriggered) {
            replacementString = correctedString.substring(differFrom) + (char) breakChar;
        }
        else {
            replacementString = correctedString.substring(differFrom);
        }

        String origString = wholeText.substring(differFrom);

        if (" \t\n\r`~!@#$%^&*()-_=+\\|[{}];:'\"<>,./?\u00a9\u00ae\u2122".indexOf(origString) == -1
                && origString.equals(origString.toUpperCase())) {
            replacementString = replacementString.toUpperCase();
        }

        // replacement
        CorrectionTask task = new CorrectionTask(this, pane, view, differFrom, startPos, dotPos, replacementString);
        SwingUtilities.invokeLater(task);
    }

    /**
     * Returns the number of matching characters in the prefix in two strings
     * @param str1 a string
     * @param str2 another string
     * @return the number of matching characters in the beginning
     */
    private static final int commonPrefixLength(String str1, String str2) {
        int differFrom = -1;

        // if pre-requisite is not satisfied
        if (str1 == null
                || str2 == null
                || str1.equals(str2)) return -1;

        int pos = 0;
        for (; pos < str1.length() && pos < str2.length(); pos++) {
            if (str1.charAt(pos) != str2.charAt(pos)) {
                differFrom = pos;
                break;
            }
        }

        if (differFrom == -1 && (str1.length() == pos || str2.length() == pos)) {
            differFrom = pos;
        }
        return differFrom;
    }

    /**
     * Returns the text after auto correction
     * @param originalText the text to correct
     * @param returnTriggered whether a line break triggered the correction
     * @return the corrected text
     */
    private String correctText(String originalText, boolean returnTriggered) {

        if (originalText == null || originalText.equals("")) return null;

        // correct a word
        return AutoCorrectEngine.getInstance().correct(originalText, returnTriggered);
    }

}
