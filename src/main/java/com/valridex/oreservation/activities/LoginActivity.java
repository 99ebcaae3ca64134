/*
 * Acts as the sign-in gate: onCreate checks the stored logged-in flag and, if it is set, goes
 * straight to MainActivity without building the form. Otherwise the two buttons are checked
 * through isFilled and lead to login or forgotPassword, each an asynchronous server call whose
 * callbacks dismiss the OnlineActions dialog. A login whose status is OK stores the session,
 * customer id, user and logged-in flag in OmegaPreferences before openMain, so a later launch
 * skips the form.
 */
package com.valridex.oreservation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valridex.oreservation.R;
import com.valridex.oreservation.connectivity.RestClient;
import com.valridex.oreservation.helpers.Helper;
import com.valridex.oreservation.helpers.OmegaPreferences;
import com.valridex.oreservation.logic.OnlineActions;
import com.valridex.oreservation.modules.ForgotPasswordResult;
import com.valridex.oreservation.modules.LoginPost;
import com.valridex.oreservation.modules.LoginResult;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Sign-in screen and launcher: a signed-in user goes straight to the home screen; otherwise the
 * customer id, e-mail and password are sent to the server, which also answers forgot password.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText customerIdEt, emailEt, passwordEt;
    private Button loginBtn, forgotPasswordBtn;
    private OmegaPreferences omegaPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        omegaPreferences = new OmegaPreferences(this);
        // Returning here skips setContentView and the view lookups, so the fields stay null;
        // openMain has already finished this activity.
        if (omegaPreferences.getLoggedIn()) {
            openMain();
            return;
        }

        setContentView(R.layout.activity_login);

        customerIdEt = (EditText) findViewById(R.id.login_customer_id);
        emailEt = (EditText) findViewById(R.id.login_email);
        passwordEt = (EditText) findViewById(R.id.login_password);
        loginBtn = (Button) findViewById(R.id.login_button);
        forgotPasswordBtn = (Button) findViewById(R.id.forgot_password_button);

        loginBtn.setOnClickListener(this);
        forgotPasswordBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The single & checks every field, so each empty one shows its error.
        switch (v.getId()) {
            case R.id.login_button:
                if (isFilled(customerIdEt) & isFilled(emailEt) & isFilled(passwordEt))
                    login();
                break;
            case R.id.forgot_password_button:
                if (isFilled(customerIdEt) & isFilled(emailEt))
                    forgotPassword();
                break;
        }
    }

    /**
     * Text is trimmed before the check, so a field holding only spaces counts as empty and gets
     * the required error set on it.
     */
    private boolean isFilled(EditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError(getString(R.string.error_field_required));
            return false;
        }
        return true;
    }

    private void login() {
        final OnlineActions action = (OnlineActions) Helper.getProvider(this);
        // The trimmed id is kept final so the callback can store it after a successful login.
        final String custId = customerIdEt.getText().toString().trim();
        // The password is sent as typed, without trimming, while the id and e-mail are trimmed.
        RestClient.getInstance(this).getCMSService().login(new LoginPost(custId, emailEt.getText().toString().trim(),
                passwordEt.getText().toString()), new retrofit.Callback<LoginResult>() {
            @Override
            public void success(LoginResult result, Response response) {
                // Dismissing first means it happens whether the answer is OK, refused or has no
                // meta.
                action.dismissDialog();
                // The status is compared ignoring case, so "ok" also passes. A missing meta shows
                // nothing and leaves the form as it is.
                if (result.getMeta() != null && "OK".equalsIgnoreCase(result.getMeta().getStatus())) {
                    omegaPreferences.setXsession(result.getResponse().getSession());
                    // The id is stored as an int, so the trimmed text must parse: " 1101 " becomes
                    // 1101.
                    omegaPreferences.setOmegaCustId(Integer.parseInt(custId));
                    omegaPreferences.setAuthUserResponse(result.getResponse().getUser());
                    // The flag is set last, after the values it guards, and onCreate checks it on
                    // the next launch.
                    omegaPreferences.setLoggedIn(true);
                    openMain();
                } else if (result.getMeta() != null) {
                    Toast.makeText(LoginActivity.this, result.getMeta().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Only NETWORK kind errors get a dialog; other failures close without a message.
                if (error.getKind() != null && error.getKind().name() != null && error.getKind().name().equalsIgnoreCase("NETWORK"))
                    Helper.prepareDialog(LoginActivity.this, "No internet connection!", "");

                action.dismissDialog();
            }
        });
    }

    private void forgotPassword() {
        final OnlineActions action = (OnlineActions) Helper.getProvider(this);
        // Only the id and e-mail are sent, and onClick has already checked that both are filled.
        RestClient.getInstance(this).getCMSService().forgotPassword(customerIdEt.getText().toString().trim(),
                emailEt.getText().toString().trim(), new retrofit.Callback<ForgotPasswordResult>() {
            @Override
            public void success(ForgotPasswordResult result, Response response) {
                action.dismissDialog();
                // The server's message is shown whatever the status, so both a success and a
                // refusal reach the user.
                if (result.getMeta() != null)
                    Toast.makeText(LoginActivity.this, result.getMeta().getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getKind() != null && error.getKind().name() != null && error.getKind().name().equalsIgnoreCase("NETWORK"))
                    Helper.prepareDialog(LoginActivity.this, "No internet connection!", "");

                action.dismissDialog();
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the sign-in screen from the back stack, so Back from the home screen does
        // not return to it.
        finish();
    }
}
