/*
 * Entry screen offering three sign-up choices, one of them the manual form, shown with no title
 * bar. A result with request code 0 and RESULT_OK is passed on to this activity's caller, and the
 * activity then finishes.
 */
package com.galritix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.view.drawables.CardHolderDrawable;

public class SignupChoiceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fades in over the previous screen; onBackPressed fades out the same way.
        overridePendingTransition(R.anim.fade_in, R.anim.none);

        setContentView(R.layout.signup_choice);

        findViewById(R.id.card_holder).setBackgroundDrawable(new CardHolderDrawable(this));

        findViewById(R.id.signup_facebook).setOnClickListener(new FacebookSignupClickListener(this));
        findViewById(R.id.signup_linkedin).setOnClickListener(new SignupChoiceLinkedInClickListener(this));
        findViewById(R.id.signup_manual).setOnClickListener(new SignupChoiceSignupClickListener(this));
    }

    @Override
    public void onResume() {
        App.requireTitleBarController().setTitleBar(null);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.none, R.anim.fade_out);
    }

    /**
     * Records the manual choice with the analytics tracker before opening the sign-up form.
     */
    public void onManual(View view) {
        App.getInstance().getAnalyticsTracker().trackEvent("signup", "manual", "");
        startActivity(new Intent(this, SignupActivity.class));
    }

    /**
     * No outer view is reported for this screen.
     */
    @Override
    public final View getOuterView() {
        return null;
    }

    @Override
    protected final boolean requiresLogin() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and canceled results leave this screen open.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }
}
