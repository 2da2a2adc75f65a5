/*
 * Formats text typed into a CustomAutoTextView into space-separated groups as the user edits. For
 * each edit the three callbacks run in order and share textBuffer, spaceCount, lastLength and
 * pending. beforeTextChanged clears the buffer and counts the spaces already present.
 * onTextChanged copies the new text into the buffer and decides whether a reformat is due.
 * afterTextChanged strips every space, re-inserts spaces at fixed positions chosen by
 * mFormatLength, truncates, writes the text back and moves the cursor.
 */
package com.baidu.wallet.base.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class AutoTextFormatWatcher implements TextWatcher {
    
    int lastLength;
    
    int newLength;
    
    /**
     * Set by onTextChanged when the length changed and reached mFormatThreshold; afterTextChanged
     * does nothing unless it is true.
     */
    boolean pending;
    
    int cursor;
    
    private StringBuffer textBuffer;
    
    private char[] charBuffer;
    
    /**
     * Space count of the text before the edit, compared later with the number of re-inserted
     * spaces to shift the cursor.
     */
    int spaceCount;
    
    final CustomAutoTextView view;
    
    AutoTextFormatWatcher(CustomAutoTextView view) {
        this.view = view;
        lastLength = 0;
        newLength = 0;
        pending = false;
        cursor = 0;
        textBuffer = new StringBuffer();
        spaceCount = 0;
    }
    
    public void afterTextChanged(Editable s) {
        if (pending) {
            cursor = view.getSelectionEnd();
            // The index advances only when nothing was deleted, so runs of adjacent spaces are all
            // removed.
            for (int i = 0; i < textBuffer.length();) {
                if (textBuffer.charAt(i) == ' ') {
                    textBuffer.deleteCharAt(i);
                } else {
                    i += 1;
                }
            }
            
            // Re-insert grouping spaces depending on the formatted length
            int spaceCount = 0;
            // For 13, spaces go at indices 3 and 8, giving groups of 3-4-4: "13812345678" becomes
            // "138 1234 5678". The loop rereads the buffer length, so it steps over the spaces it
            // inserts, and text of 3 or fewer characters gets no space.
            if (view.mFormatLength == 13) {
                for (int i = 0; i < textBuffer.length(); i++) {
                    if (i == 3) {
                        textBuffer.insert(i, ' ');
                        spaceCount++;
                    } else if (i == 8) {
                        textBuffer.insert(i, ' ');
                        spaceCount++;
                    }
                }
            } else if (view.mFormatLength == 24) {
                for (int i = 0; i < textBuffer.length(); i++) {
                    if (i == 4 || i == 9 || i == 14) {
                        textBuffer.insert(i, ' ');
                        spaceCount++;
                    } else if (i == 19) {
                        textBuffer.insert(i, ' ');
                        spaceCount++;
                    }
                }
            }
            
            // Typing an 8th character at the end of "138 1234" leaves the cursor at 9. The new
            // text has 2 spaces against 1 before, so the cursor moves to 10, after the new space.
            if (spaceCount > this.spaceCount) {
                cursor = cursor - this.spaceCount + spaceCount;
            }
            
            charBuffer = new char[textBuffer.length()];
            textBuffer.getChars(0, textBuffer.length(), charBuffer, 0);
            
            String content = textBuffer.toString();
            if (content.length() > view.mFormatLength) {
                content = content.substring(0, view.mFormatLength);
            }
            
            if (cursor > content.length()) {
                cursor = content.length();
            } else if (cursor < 0) {
                cursor = 0;
            }
            // setText fires this watcher again. Because pending is still true, onTextChanged takes
            // its else branch and clears it, so the nested afterTextChanged does nothing and does
            // not recurse.
            view.setText(content);
            
            Editable editable = view.getText();
            Selection.setSelection(editable, cursor);
            
            // A full 13-character text always gets its cursor placed at the end.
            if (view.mFormatLength == 13 && editable.length() == 13) {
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
        if (newLength != lastLength && newLength >= view.mFormatThreshold && !pending) {
            pending = true;
        } else {
            pending = false;
        }
    }
}
