/*
 * Provides a username-and-password login form in which each empty, unfocused field shows its hint
 * string as real text rather than as an Android hint. onCreate reads the hint strings, wires every
 * listener in initViews, and then builds the login task with its callback. Pressing the login
 * button runs validateInput, which treats text made only of the hint as empty, stores the trimmed
 * values in loginParams and lets submitLogin pass that array to RequestHelper.executeTask. The
 * focus and checkbox handlers swap the placeholder text and the masking input type so the hint
 * stays readable while the field is empty.
 */
package com.mitano.chinanews.view.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.RequestHelper;

import org.apache.commons.lang3.StringUtils;

public class QuickLoginActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
	Context context;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private TextView loginButton;
	private TextView registerLink;
	private CheckBox showPasswordBox;
	private Task loginTask;
	private String usernameHint;
	private String passwordHint;
	/**
	 * Written by the checkbox handler; nothing in this class reads it back.
	 */
	boolean showPassword = true;
	/**
	 * This class writes only slots 0 (trimmed username) and 1 (trimmed password), but the whole
	 * array is handed to the task.
	 */
	String[] loginParams = new String[4];
	/**
	 * Built during field initialization with this activity; onCreate attaches it to loginTask.
	 */
	private LoginCallback loginCallback = new QuickLoginCallback(this);

	private void initViews() {
		usernameEdit = (EditText) findViewById(R.id.username_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		loginButton = (TextView) findViewById(R.id.login_button);
		registerLink = (TextView) findViewById(R.id.register_link);
		showPasswordBox = (CheckBox) findViewById(R.id.show_password_btn);
		loginButton.setOnClickListener(this);
		registerLink.setOnClickListener(this);
		usernameEdit.setOnFocusChangeListener(this);
		passwordEdit.setOnFocusChangeListener(this);
		showPasswordBox.setOnCheckedChangeListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
	}

	/**
	 * The show flags are always 0.
	 */
	final void toggleInputMethod(int hideFlags) {
		((InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, hideFlags);
	}

	/**
	 * The task runs only after validation has refilled slots 0 and 1, so it never sends values
	 * from an earlier failed attempt.
	 */
	private void submitLogin() {
		if (validateInput()) {
			RequestHelper.executeTask(loginTask, loginParams);
		}
	}

	private boolean validateInput() {
		boolean valid = false;
		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		// replace removes every copy of the hint, so text equal to the hint becomes "" and counts
		// as empty. Text of spaces only passes this check and is then trimmed to "" when stored.
		if (StringUtils.isEmpty(username.replace(usernameHint, ""))) {
			Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(password.replace(passwordHint, ""))) {
			Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// Trimming happens only after the emptiness check, so surrounding spaces never cause a
			// rejection.
			loginParams[0] = username.trim();
			loginParams[1] = password.trim();
			valid = true;
		}
		return valid;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean show) {
		switch (checkBox.getId()) {
			case R.id.show_password_btn:
				showPassword = show;
				// Unchecking masks the field only when it holds real input, so the placeholder
				// text stays readable.
				if (show) {
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else if (!passwordEdit.getText().toString().equals(passwordHint)) {
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				this.finish();
				break;
			case R.id.login_button:
				submitLogin();
				break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_login);
		context = this;
		// Both hints must be read before any focus or click can fire, because String.replace
		// throws on a null target.
		usernameHint = getResources().getString(R.string.username_hint);
		passwordHint = getResources().getString(R.string.password_hint);
		initViews();
		// Created after the views exist; submitLogin relies on this task being set.
		loginTask = new LoginTask();
		loginTask.setCallback(loginCallback);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
			case R.id.username_edit:
				String username = usernameEdit.getText().toString();
				if (hasFocus) {
					// On focus the placeholder is cleared; on blur an empty field gets the hint
					// text back.
					if (StringUtils.isEmpty(username.replace(usernameHint, ""))) {
						usernameEdit.setText("");
					}
				} else {
					if (StringUtils.isEmpty(username)) {
						usernameEdit.setText(usernameHint);
					}
				}
				break;
			case R.id.password_edit:
				String password = passwordEdit.getText().toString();
				if (hasFocus) {
					if (StringUtils.isEmpty(password.replace(passwordHint, ""))) {
						passwordEdit.setText("");
					}
					// Focus always masks the password, whatever the checkbox state.
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else {
					if (StringUtils.isEmpty(password)) {
						// The visible variation is set before the hint text so the placeholder is
						// not shown as dots.
						passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						passwordEdit.setText(passwordHint);
					}
				}
				break;
		}
	}
}
