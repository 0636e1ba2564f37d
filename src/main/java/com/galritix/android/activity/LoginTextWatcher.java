/*
 * Text watcher on the login screen that enables the submit button only while both the username and
 * password fields hold at least one character. The before and after callbacks do nothing.
 */
package com.galritix.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginTextWatcher implements TextWatcher
{
    private LoginActivity activity;

    LoginTextWatcher(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Both fields are read fresh on every change. Example: username "a" and password "" give
        // false, so the button is disabled.
        activity.submitButton.setEnabled(activity.usernameField.getText().length() > 0 && activity.passwordField.getText().length() > 0);
    }
}
