/*
 * Links a third-party identity, given by the openId and flag extras, either to an existing account
 * through the login tab or to a new account through the register tab with SMS verification.
 * onCreate reads the intent, builds each request task and attaches its callback, loads the hint
 * strings, then finds views and wires listeners. The get-code controls send the phone to
 * sendCodeTask; the register button checks the phone and code and sends them to verifyCodeTask;
 * the bind button checks the username and password and sends formParams to loginTask.
 * registerNewAccount and validateRegisterInput are package-private and share formParams, so the
 * order in which they run decides what is sent. Every text field uses its hint string as
 * placeholder text, and validation treats text made only of the hint as empty.
 */
package com.mitano.chinanews.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.UserEntity;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.view.BaseActivity;

import org.apache.commons.lang3.StringUtils;

public class ThirdPartyBindingActivity extends BaseActivity implements View.OnFocusChangeListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * These fields are package-private, unlike the view fields, so other classes in this package
	 * can read and set them.
	 */
	String openId;
	String thirdPartyFlag;
	UserEntity userEntity;
	/**
	 * Holds the third-party register task, wired to registerCallback; it is not executed anywhere
	 * in this class.
	 */
	Task bindAccountTask;
	Task loginTask;
	private Task verifyCodeTask;
	private Task registerAccountTask;
	private Task sendCodeTask;
	boolean otherSource;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private EditText phoneEdit;
	private EditText newUsernameEdit;
	private EditText newPasswordEdit;
	private EditText codeEdit;
	private CheckBox showPasswordBox;
	private String usernameHint;
	private String passwordHint;
	private String phoneHint;
	private String newUsernameHint;
	private String newPasswordHint;
	private String codeHint;
	/**
	 * Starts false. The new-password focus handler reads it so that focusing the field does not
	 * re-mask a password the user chose to show.
	 */
	private boolean showPassword;
	private ImageButton getCodeButton;
	private TextView sendCodeLabel;
	private TextView waitLabel;
	private ImageView backButton;
	private TextView loginTabView;
	private TextView registerTabView;
	private RelativeLayout loginLayout;
	private RelativeLayout registerLayout;
	private TextView submitRegisterButton;
	private TextView submitBindButton;
	private Intent intent;
	/**
	 * Shared slots: 0 username, 1 password, 2 phone. Both validators write slots 0 and 1, so
	 * whichever ran last decides what registerNewAccount sends with the phone.
	 */
	String[] formParams = new String[3];
	/**
	 * Each callback is built with this activity at field initialization; readIntentAndBuildTasks
	 * pairs them with their tasks.
	 */
	private LoginCallback sendCodeCallback = new SendCodeCallback(this);
	private LoginCallback resendCodeCallback = new ResendCodeCallback(this);
	private LoginCallback verifyCallback = new VerifyCodeCallback(this);
	private LoginCallback registerCallback = new RegisterCallback(this);
	private LoginCallback bindCallback = new BindCallback(this);

	/**
	 * A string extra that is absent comes back as null, and otherSource defaults to false. The
	 * hints are loaded here, before any view or listener exists, because String.replace in the
	 * validators and focus handler throws on a null target.
	 */
	private void readIntentAndBuildTasks() {
		intent = getIntent();
		openId = intent.getStringExtra("openId");
		thirdPartyFlag = intent.getStringExtra("thirdPartyFlg");
		otherSource = intent.getBooleanExtra("otherSource", false);
		loginTask = new LoginTask();
		// The bind flow reuses the plain login task, and its result goes to bindCallback.
		loginTask.setCallback(bindCallback);
		bindAccountTask = new ThirdPartyRegisterTask();
		bindAccountTask.setCallback(registerCallback);
		sendCodeTask = new SendCodeTask();
		sendCodeTask.setCallback(sendCodeCallback);
		verifyCodeTask = new VerifyCodeTask();
		verifyCodeTask.setCallback(verifyCallback);
		registerAccountTask = new RegisterTask();
		// The register task reports to resendCodeCallback, not to registerCallback.
		registerAccountTask.setCallback(resendCodeCallback);
		usernameHint = getResources().getString(R.string.username_hint);
		passwordHint = getResources().getString(R.string.password_hint);
		phoneHint = getResources().getString(R.string.phone_hint);
		newUsernameHint = getResources().getString(R.string.new_username_hint);
		newPasswordHint = getResources().getString(R.string.new_password_hint);
		codeHint = getResources().getString(R.string.code_hint);
	}

	/**
	 * Stores the raw phone text in slot 2 and runs the register task with the whole array. Slots 0
	 * and 1 hold whatever the last successful validation left there, or null.
	 */
	final void registerNewAccount()
	{
		// The phone is sent raw: it is neither trimmed nor checked against the placeholder here.
		String phone = phoneEdit.getText().toString();
		formParams[2] = phone;
		RequestHelper.executeTask(registerAccountTask, formParams);
	}

	/**
	 * The checks run in order and stop at the first failure: empty username, username rule, empty
	 * password, then password rule. Slots 0 and 1 are written only when every check passes.
	 */
	final boolean validateRegisterInput() {
		boolean valid = false;
		String username = newUsernameEdit.getText().toString();
		String password = newPasswordEdit.getText().toString();
		if (StringUtils.isEmpty(username.replace(newUsernameHint, ""))) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if (!RequestHelper.isValidUsername(username, 4, 16)) {
			Toast.makeText(this, "用户名" + newUsernameHint, Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(password.replace(newPasswordHint, ""))) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!RequestHelper.isValidPassword(password, 6, 20)) {
			Toast.makeText(this, "密码规则为" + newPasswordHint, Toast.LENGTH_SHORT).show();
		} else {
			formParams[0] = username.trim();
			formParams[1] = password.trim();
			valid = true;
		}
		return valid;
	}

	private boolean validatePhone()
	{
		boolean valid = false;
		String phone = phoneEdit.getText().toString();
		// Phone text equal to the hint counts as empty, so the format check never sees the
		// placeholder.
		if (StringUtils.isEmpty(phone.replace(phoneHint, ""))) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!RequestHelper.isValidPhone(phone)) {
			Toast.makeText(this, "手机号码不正确", Toast.LENGTH_SHORT).show();
		} else
			valid = true;
		return valid;
	}

	/**
	 * Only the phone and the code are checked here; the new username and password fields are not
	 * validated on this path.
	 */
	private void submitVerificationCode() {
		if (this.validatePhone()) {
			String code = codeEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			if (StringUtils.isEmpty(code.replace(codeHint, ""))) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				// The array order is code first, then phone, and the task reads its values by
				// position.
				RequestHelper.executeTask(verifyCodeTask, new String[] {code, phone});
			}
		}
	}

	/**
	 * Writes the same slots 0 and 1 that validateRegisterInput uses, replacing any register values
	 * already stored there.
	 */
	private boolean validateBindInput() {
		boolean valid = false;
		String username = this.usernameEdit.getText().toString();
		String password = this.passwordEdit.getText().toString();
		if (StringUtils.isEmpty(username.replace(this.usernameHint, ""))) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(password.replace(this.passwordHint, ""))) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			formParams[0] = username.trim();
			formParams[1] = password.trim();
			valid = true;
		}
		return valid;
	}

	private void submitBinding() {
		if (validateBindInput()) {
			// Slot 2 may still hold a phone number left by an earlier registerNewAccount call.
			RequestHelper.executeTask(loginTask, formParams);
		}
	}

	private void requestBindCode()
	{
		// The controls change only when the phone passes validation, so an invalid number leaves
		// the get-code button in place.
		if (validatePhone()) {
			getCodeButton.setVisibility(View.GONE);
			sendCodeLabel.setVisibility(View.GONE);
			// The wait label is wired to the same handler, so tapping it sends another code
			// request.
			waitLabel.setVisibility(View.VISIBLE);
			codeEdit.setVisibility(View.VISIBLE);
			String phone = phoneEdit.getText().toString();
			RequestHelper.executeTask(sendCodeTask, new String[] {phone});
		}
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) this.findViewById(R.id.binding_back_btn);
		loginTabView = (TextView) this.findViewById(R.id.login_tab);
		registerTabView = (TextView) this.findViewById(R.id.register_tab);
		loginLayout = (RelativeLayout) this.findViewById(R.id.login_layout);
		registerLayout = (RelativeLayout) this.findViewById(R.id.register_layout);
		usernameEdit = (EditText) this.findViewById(R.id.username_edit);
		passwordEdit = (EditText) this.findViewById(R.id.password_edit);
		phoneEdit = (EditText) this.findViewById(R.id.phone_edit);
		newUsernameEdit = (EditText) this.findViewById(R.id.new_username_edit);
		newPasswordEdit = (EditText) this.findViewById(R.id.new_password_edit);
		codeEdit = (EditText) this.findViewById(R.id.code_edit);
		// This checkbox affects only the new-password field on the register tab.
		showPasswordBox = (CheckBox) this.findViewById(R.id.show_new_password_btn);
		submitRegisterButton = (TextView) this.findViewById(R.id.register_button);
		// The bind submit button uses the login_button id, which onClick routes to submitBinding.
		submitBindButton = (TextView) this.findViewById(R.id.login_button);
		getCodeButton = (ImageButton) this.findViewById(R.id.get_code_button);
		sendCodeLabel = (TextView) this.findViewById(R.id.send_code_label);
		waitLabel = (TextView) this.findViewById(R.id.wait_label);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
		loginTabView.setOnClickListener(this);
		registerTabView.setOnClickListener(this);
		submitBindButton.setOnClickListener(this);
		submitRegisterButton.setOnClickListener(this);
		usernameEdit.setOnFocusChangeListener(this);
		passwordEdit.setOnFocusChangeListener(this);
		phoneEdit.setOnFocusChangeListener(this);
		newUsernameEdit.setOnFocusChangeListener(this);
		newPasswordEdit.setOnFocusChangeListener(this);
		codeEdit.setOnFocusChangeListener(this);
		showPasswordBox.setOnCheckedChangeListener(this);
		getCodeButton.setOnClickListener(this);
		sendCodeLabel.setOnClickListener(this);
		waitLabel.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
		switch (checkBox.getId())
		{
			case R.id.show_new_password_btn:
				showPassword = checked;
				// Unchecking masks the field only when it holds real input, so the placeholder
				// stays readable.
				if (checked) {
					newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					String password = newPasswordEdit.getText().toString();
					if (!password.equals(newPasswordHint))
						newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
			case R.id.binding_back_btn:
				this.finish();
				break;
			// The two tab cases are mirror images: one layout is shown, the other is gone, and the
			// tab backgrounds swap.
			case R.id.login_tab:
				this.loginLayout.setVisibility(View.VISIBLE);
				this.registerLayout.setVisibility(View.GONE);
				this.loginTabView.setBackgroundResource(R.drawable.user_tab_bg_on);
				this.registerTabView.setBackgroundResource(R.drawable.user_tab_bg_off);
				break;
			case R.id.register_tab:
				this.loginLayout.setVisibility(View.GONE);
				this.registerLayout.setVisibility(View.VISIBLE);
				this.loginTabView.setBackgroundResource(R.drawable.user_tab_bg_off);
				this.registerTabView.setBackgroundResource(R.drawable.user_tab_bg_on);
				break;
			// Three separate views trigger the same code request.
			case R.id.get_code_button:
			case R.id.send_code_label:
			case R.id.wait_label:
				this.requestBindCode();
				break;
			case R.id.register_button:
				// The button is enabled again as soon as the call returns, so it blocks clicks
				// only while that call is running.
				this.submitRegisterButton.setEnabled(false);
				this.submitVerificationCode();
				this.submitRegisterButton.setEnabled(true);
				break;
			case R.id.login_button:
				this.submitBindButton.setEnabled(false);
				this.submitBinding();
				this.submitBindButton.setEnabled(true);
				break;
		}
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.third_party_binding);
		// readIntentAndBuildTasks runs first, and initViews must come before initData, because
		// initData attaches listeners to the views it finds.
		readIntentAndBuildTasks();
		initViews();
		initData();
	}

	/**
	 * Each case follows the same placeholder rule: focus clears text that is empty once the hint
	 * is removed, and blur puts the hint back into a truly empty field.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
			case R.id.username_edit:
				String username = this.usernameEdit.getText().toString();
				if (hasFocus) {
					if (StringUtils.isEmpty(username.replace(this.usernameHint, ""))) {
						this.usernameEdit.setText("");
					}
				} else {
					if (StringUtils.isEmpty(username)) {
						this.usernameEdit.setText(this.usernameHint);
					}
				}
				break;
			case R.id.password_edit:
				String password = this.passwordEdit.getText().toString();
				if (hasFocus) {
					if (StringUtils.isEmpty(password.replace(this.passwordHint, ""))) {
						this.passwordEdit.setText("");
					}
					// Focusing the old-password field always masks it, because that field has no
					// show toggle.
					this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else {
					if (StringUtils.isEmpty(password)) {
						this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						this.passwordEdit.setText(this.passwordHint);
					}
				}
				break;
			case R.id.phone_edit:
				String phone = this.phoneEdit.getText().toString();
				if (hasFocus) {
					if (StringUtils.isEmpty(phone.replace(this.phoneHint, ""))) {
						this.phoneEdit.setText("");
					}
				} else {
					if (StringUtils.isEmpty(phone)) {
						this.phoneEdit.setText(this.phoneHint);
					}
				}
				break;
			case R.id.new_username_edit:
				String newUsername = this.newUsernameEdit.getText().toString();
				if (hasFocus) {
					if (StringUtils.isEmpty(newUsername.replace(this.newUsernameHint, ""))) {
						this.newUsernameEdit.setText("");
					}
				} else {
					if (StringUtils.isEmpty(newUsername)) {
						this.newUsernameEdit.setText(this.newUsernameHint);
					}
				}
				break;
			case R.id.code_edit:
				String code = this.codeEdit.getText().toString();
				if (hasFocus) {
					if (StringUtils.isEmpty(code.replace(this.codeHint, ""))) {
						this.codeEdit.setText("");
					}
				} else {
					if (StringUtils.isEmpty(code)) {
						this.codeEdit.setText(this.codeHint);
					}
				}
				break;
			case R.id.new_password_edit:
				String newPassword = this.newPasswordEdit.getText().toString();
				if (hasFocus) {
					if (StringUtils.isEmpty(newPassword.replace(this.newPasswordHint, ""))) {
						this.newPasswordEdit.setText("");
					}
					// The field is masked on focus only when the checkbox is off, so a password
					// the user chose to show stays visible.
					if (!this.showPassword) {
						this.newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				} else {
					if (StringUtils.isEmpty(newPassword)) {
						// The visible variation is set before the hint text so the placeholder
						// shows as readable text rather than dots.
						this.newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						this.newPasswordEdit.setText(this.newPasswordHint);
					}
				}
				break;
		}
	}
}
