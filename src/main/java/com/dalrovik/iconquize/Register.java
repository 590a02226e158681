/*
 * Checks that name, email and password are filled in, in that order, stopping at the first empty
 * one with a toast. It then asks Firebase Auth to create the account and shows the progress bar
 * while that runs. On success it writes the user's record, opens MainActivity and finishes without
 * waiting for the write. On failure it shows the exception's message and stays on the form. The
 * login link swaps this activity back for Login.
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
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates an account and its record users/<uid> {name, email, points: 0}, then opens MainActivity.
 */
public class Register extends AppCompatActivity {

    EditText editTextName, editTextEmail, editTextPassword;
    Button buttonRegister;
    ProgressBar progressBar;
    TextView loginNow;
    FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mAuth = FirebaseAuth.getInstance();

        editTextName = findViewById(R.id.name);
        editTextEmail = findViewById(R.id.email);
        editTextPassword = findViewById(R.id.password);
        buttonRegister = findViewById(R.id.btn_register);
        progressBar = findViewById(R.id.progress_bar);
        loginNow = findViewById(R.id.loginNow);

        loginNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Register.this, Login.class));
                finish();
            }
        });

        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editTextName.getText().toString();
                String email = editTextEmail.getText().toString();
                String password = editTextPassword.getText().toString();

                // This order decides which toast shows when several fields are empty: name first,
                // then email, then password.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(Register.this, "Enter name", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(Register.this, "Enter email", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(Register.this, "Enter password", Toast.LENGTH_SHORT).show();
                    return;
                }

                progressBar.setVisibility(View.VISIBLE);
                mAuth.createUserWithEmailAndPassword(email, password)
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                // Hidden before the branch, so the bar also disappears when
                                // creation fails.
                                progressBar.setVisibility(View.GONE);
                                if (task.isSuccessful()) {
                                    // The record is keyed by the uid, as ProfileFragment reads it.
                                    FirebaseUser user = task.getResult().getUser();
                                    // Building one map gives setValue a single write for the whole
                                    // record. setValue replaces whatever already sits at
                                    // users/<uid>.
                                    Map<String, Object> userData = new HashMap<>();
                                    userData.put("name", name);
                                    userData.put("email", email);
                                    // Stored as an Integer 0. EndgameFragment reads it back with
                                    // getValue(Long.class) and adds each round's count to it.
                                    userData.put("points", 0);
                                    // The result of setValue is not awaited before MainActivity
                                    // starts.
                                    FirebaseDatabase.getInstance().getReference("users").child(user.getUid()).setValue(userData);

                                    startActivity(new Intent(Register.this, MainActivity.class));
                                    finish();
                                } else {
                                    // getException holds the cause of the failure, and its message
                                    // is shown unchanged.
                                    Toast.makeText(Register.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }
}
