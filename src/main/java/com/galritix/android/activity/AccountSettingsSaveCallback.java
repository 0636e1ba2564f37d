/*
 * Handles the JSON response of an account settings save. Parsing marks the current user stale and
 * yields no result. On success the progress dialog closes and the code either shows a logout
 * prompt or finishes the activity with a toast. On failure the save button is re-enabled and, for
 * a 400 carrying an "error" object, per-field validation errors are shown. The activity field is
 * package-visible, and this instance is handed to LogoutClickListener.
 */
package com.galritix.android.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.Gravity;
import android.widget.Toast;

import com.galritix.android.R;
import com.galritix.android.model.ValidationError;
import com.galritix.android.model.access.Users;
import com.galritix.android.worker.json.JsonResponseHandler;
import com.galritix.android.worker.request.HttpStatusException;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import org.json.JSONObject;

final class AccountSettingsSaveCallback implements JsonResponseHandler
{
    final AccountSettingsActivity activity;
    private ProgressDialog dialog;
    /**
     * Set by the caller; selects which of the two success branches runs.
     */
    private boolean showLogoutPrompt;

    AccountSettingsSaveCallback(AccountSettingsActivity activity, ProgressDialog dialog, boolean showLogoutPrompt)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.showLogoutPrompt = showLogoutPrompt;
    }

    @Override
    public final Object parseJson(JSONObject obj)
    {
        // Runs during parsing, before onSuccess, and onError repeats the call, so the current user
        // is invalidated whether the save succeeds or fails.
        Users.getInstance().invalidateCurrent();
        return null;
    }

    @Override
    public final void onSuccess(Object result)
    {
        // The dialog is dismissed first in both onSuccess and onError.
        dialog.dismiss();
        if (showLogoutPrompt)
        {
            (new AlertDialog.Builder(activity)).setMessage(R.string.settings_logoutDialog).setPositiveButton(R.string.ok, new LogoutClickListener(this)).show();
        }
        else
        {
            // Finishing comes before the toast is built. Gravity.CENTER with zero offsets places
            // the toast mid-screen.
            activity.finish();
            Toast toast = Toast.makeText(activity, activity.getString(R.string.settings_saved), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public final void onError(Throwable exception)
    {
        dialog.dismiss();
        // Re-enables the save button so the user can correct input and submit again.
        activity.saveButton.setLoading(false);
        Users.getInstance().invalidateCurrent();
        if (exception instanceof HttpStatusException)
        {
            HttpStatusException httpException = (HttpStatusException)exception;
            // Only a 400 is examined further; other status codes and non-HTTP failures end here
            // after the dialog closes.
            if (httpException.getStatusCode() == 400)
            {
                JSONObject errorJson = httpException.getErrorJson();
                if (errorJson != null && errorJson.has("error"))
                    try
                    {
                        // The "error" value is re-encoded with BasicObjectMapper and decoded into
                        // RemoteErrorWrapper with FullObjectMapper. Any exception in this round
                        // trip is caught and only printed, so no validation errors appear.
                        ValidationError.RemoteErrorWrapper wrapper = FullObjectMapper.decode(ValidationError.RemoteErrorWrapper.class, BasicObjectMapper.encode(errorJson.get("error")));
                        activity.showValidationErrors(wrapper.getErrors());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
            }
        }
    }
}
