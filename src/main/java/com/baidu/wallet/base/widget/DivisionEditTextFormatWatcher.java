/*
 * Groups characters in a DivisionEditText with spaces as the user types. It runs only while the
 * view's isFormatEnabled() is true. beforeTextChanged resets the shared buffer and counts the old
 * spaces, and onTextChanged copies in the new text and sets pending. afterTextChanged removes all
 * spaces, re-inserts them for a 13, 24 or 20 character layout, truncates to mFormatLength, writes
 * the text back and moves the cursor. Other mFormatLength values get their spaces stripped and
 * none added back.
 */
package com.baidu.wallet.base.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class DivisionEditTextFormatWatcher implements TextWatcher {
    
    int lastLength;
    
    int newLength;
    
    /**
     * True only between an onTextChanged that changed the length past mFormatThreshold and the
     * afterTextChanged that consumes it.
     */
    boolean pending;
    
    int cursor;
    
    private StringBuffer textBuffer;
    
    private char[] charBuffer;
    
    int spaceCount;
    
    final DivisionEditText text;
    
    DivisionEditTextFormatWatcher(DivisionEditText text) {
        this.text = text;
        lastLength = 0;
        newLength = 0;
        pending = false;
        cursor = 0;
        textBuffer = new StringBuffer();
        spaceCount = 0;
    }
    
    public void afterTextChanged(Editable s) {
        if (pending && text.isFormatEnabled()) {
            cursor = text.getSelectionEnd();
            // Deleting at i without advancing removes consecutive spaces too.
            for (int i = 0; i < textBuffer.length();) {
                if (textBuffer.charAt(i) == ' ') {
                    textBuffer.deleteCharAt(i);
                } else {
                    i += 1;
                }
            }
            
            // Re-insert grouping spaces depending on the formatted length
            int spaceCount = 0;
            // Layout 3-4-4: spaces at 3 and 8, so eleven characters fill 13. Because the loop
            // condition rereads the length, each inserted space is counted when later indices are
            // checked.
            if (text.mFormatLength == 13) {
                for (int i = 0; i < textBuffer.length(); i++) {
                    if (i == 3) {
                        textBuffer.insert(i, ' ');
                        spaceCount++;
                    } else if (i == 8) {
                        textBuffer.insert(i, ' ');
                        spaceCount++;
                    }
                }
            } else if (text.mFormatLength == 24) {
                for (int i = 0; i < textBuffer.length(); i++) {
                    if (i == 4 || i == 9 || i == 14) {
                        textBuffer.insert(i, ' ');
                        spaceCount++;
                    } else if (i == 19) {
                        textBuffer.insert(i, ' ');
                        spaceCount++;
                    }
                }
            } else if (text.mFormatLength == 20) {
                for (int i = 0; i < textBuffer.length(); i++) {
                    if (i == 6) {
                        textBuffer.insert(i, ' ');
                        spaceCount++;
                    } else if (i == 15) {
                        textBuffer.insert(i, ' ');
                        spaceCount++;
                    }
                }
            }
            
            // When exactly one space was added, the cursor moves only if a space now sits just
            // before it. Typing at the end of "138 1234" gives cursor 9 and a space at index 8, so
            // the cursor becomes 10. A space that lands after the cursor leaves the cursor where
            // it is.
            if (spaceCount > this.spaceCount) {
                if (spaceCount - this.spaceCount > 1) {
                    cursor = cursor - this.spaceCount + spaceCount;    
                } else {
                    if (cursor - 1 >= 0 && textBuffer.charAt(cursor - 1) == ' ') {
                        cursor = cursor - this.spaceCount + spaceCount;
                    }
                }
            }
            
            charBuffer = new char[textBuffer.length()];
            textBuffer.getChars(0, textBuffer.length(), charBuffer, 0);
            
            String content = textBuffer.toString();
            // Characters beyond mFormatLength are cut, and the cursor is then clamped into
            // 0..content.length().
            if (content.length() > text.mFormatLength) {
                content = content.substring(0, text.mFormatLength);
            }
            
            if (cursor > content.length()) {
                cursor = content.length();
            } else if (cursor < 0) {
                cursor = 0;
            }
            // The re-entrant watcher calls from setText see pending still true, so onTextChanged
            // clears it and no second reformat runs.
            text.setText(content);
            
            Editable editable = text.getText();
            Selection.setSelection(editable, cursor);
            
            // A full 13-character text gets the cursor at its end only when lastLength is below
            // the edited text's length.
            if (text.mFormatLength == 13
                    && editable.length() == 13 && lastLength < s.length()) {
                Selection.setSelection(editable, 13);
            }
            
            pending = false;
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
        if (textBuffer.length() > 0) {
            textBuffer.delete(0, textBuffer.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }
    
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        newLength = s.length();
        textBuffer.append(s.toString());
        if (newLength != lastLength && newLength >= text.mFormatThreshold && !pending) {
            pending = true;
        } else {
            pending = false;
        }
    }
}
