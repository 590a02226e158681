/*
 * Decides at start-up whether the sign-in form is needed at all. With a current Firebase user it
 * moves on and finishes before any layout is set. Otherwise both fields must be non-empty before a
 * sign-in request is sent. The progress bar shows while the request is pending and hides when it
 * completes either way. Success leads to MainActivity; failure shows the exception's message in a
 * toast and leaves the form open for another try.
 */
package com.dalrovik.iconquize;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * The launcher: signs a player in with email and password. A player who is already signed in goes
 * straight on to MainActivity.
 */
public class Login extends AppCompatActivity {

    EditText editTextEmail, editTextPassword;
    Button buttonLogin;
    ProgressBar progressBar;
    TextView registerNow;
    FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuth = FirebaseAuth.getInstance();
        // The return matters: setContentView and the findViewById calls below are skipped, so no
        // field is set on an activity that is already finishing.
        if (mAuth.getCurrentUser() != null) {
            openMainActivity();
            return;
        }
        setContentView(R.layout.activity_login);

        editTextEmail = findViewById(R.id.email);
        editTextPassword = findViewById(R.id.password);
        buttonLogin = findViewById(R.id.btn_login);
        progressBar = findViewById(R.id.progress_bar);
        registerNow = findViewById(R.id.registerNow);

        registerNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, Register.class));
                // Finishing takes Login off the back stack, so Back from Register does not return
                // to it.
                finish();
            }
        });

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = editTextEmail.getText().toString();
                String password = editTextPassword.getText().toString();

                // TextUtils.isEmpty rejects only null or length 0, so a string of spaces passes
                // through to signInWithEmailAndPassword.
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(Login.this, "Enter email", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(Login.this, "Enter password", Toast.LENGTH_SHORT).show();
                    return;
                }

                progressBar.setVisibility(View.VISIBLE);
                mAuth.signInWithEmailAndPassword(email, password)
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                // Hidden before the branch, so the bar also goes away on failure.
                                progressBar.setVisibility(View.GONE);
                                if (task.isSuccessful()) {
                                    openMainActivity();
                                } else {
                                    Toast.makeText(Login.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Shared by the already-signed-in path and by a successful sign-in. Finishing means Back from
     * MainActivity does not come back to this form.
     */
    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
