/*
 * Keeps a ClearableEditText's clear icon in step with its content. Every text change re-runs
 * updateClearIcon, so the icon appears once the field holds text and disappears when it becomes
 * empty.
 */
package de.tormetra.tafdroid.ui;

import android.text.Editable;
import android.text.TextWatcher;

class ClearTextWatcher implements TextWatcher {

    final ClearableEditText editText;

    ClearTextWatcher(ClearableEditText editText)
    {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count)
    {
        editText.updateClearIcon();
    }
}
