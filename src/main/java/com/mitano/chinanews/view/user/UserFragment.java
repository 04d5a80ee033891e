/*
 * Drives the user screen's login and registration panels: it switches between them, checks the
 * typed fields and hands them to background request tasks. onCreateView runs initSdks, bindViews,
 * bindClickListeners and switchTab in that order. After that, this fragment receives clicks, focus
 * changes, checkbox toggles, UIHandler messages and ShareSDK results for its controls. Text boxes
 * show their hint as real text, so focus handling clears and restores it, and each validator
 * strips it before testing for emptiness. Weibo and QQ sign-ins obtain a third-party user id and
 * funnel into loginWithThirdParty with type "2" or "1", while the shared registerArgs array
 * carries form values to the login and register tasks.
 */
package com.mitano.chinanews.view.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.view.index.IndexActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * One instance serves as the listener for all five interfaces; each callback picks its branch with
 * a switch on the view id or message code.
 */
public class UserFragment extends Fragment implements View.OnClickListener,
		View.OnFocusChangeListener,CompoundButton.OnCheckedChangeListener,
	    Handler.Callback,PlatformActionListener{
	
	// 三方登录相关变量
	// 新浪微博登陆
	public static Platform platform;
	
	// qq登录的固定参数
	private final String qqAppId = "YOUR_QQ_APP_ID";
	/**
	 * Created in initSdks; loginWithQq dereferences it without a null check, so QQ login works
	 * only after onCreateView has run.
	 */
	public static com.tencent.connect.auth.QQAuth qqApi;
	static String qqOpenId;
	private com.tencent.tauth.Tencent tencentAuth;
	private com.tencent.connect.UserInfo qqUserInfo;
	
	/**
	 * Set to the hosting activity in initSdks and used by toasts, keyboard handling and
	 * refreshIndex; it is null until then.
	 */
	static Context context;
		
	// 登录注册模块的控件
	private ImageView backButton;
	private TextView loginTab;
	private TextView registerTab;
	private TextView loginButton;
	private TextView forgetPasswordButton;
	private EditText loginUsername;
	private EditText loginPassword;
	private CheckBox rememberCheckBox;
	private RelativeLayout loginLayout;
	private RelativeLayout registerLayout;
	private EditText registerPhone;
	private EditText registerUsername;
	private EditText registerPassword;
	private CheckBox showPasswordCheck;
	private TextView registerButton;
	private TextView sinaLoginButton;
	private TextView qqLoginButton;
	// 发送验证码控件
	private ImageButton sendCodeButton;
	private TextView getCodeText;
	private TextView sendCodeText;
	private EditText codeInput; 
	
	// 默认提示内容
	private String usernameHint;
	private String passwordHint;
	private String phoneHint;
	private String registerUsernameHint;
	private String registerPasswordHint;
	private String codeHint;
	
	/**
	 * 注册时是否明文显示密码
	 */
	private boolean passwordVisible;
	/**
	 * 是否记住登录密码
	 */
	boolean rememberPassword = true;
	
	/**
	 * 由于注册时需要传递的参数较多，创建一个数组
	 */
	String[] registerArgs = new String[4];

	// 各种请求任务
	Task loginTask;
	/**
	 * 登录平台标识
	 */
	String loginType;
	/**
	 * 第三方平台的用户id（QQ的openid、微博的用户id）
	 */
	String thirdPartyId;
	private Task registerTask;
	private Task sendCodeTask;
	private Task thirdPartyLoginTask;

	/**
	 * Built in field initializers with a reference to this fragment, before either constructor
	 * body runs; initSdks attaches the login, code, register and third-party callbacks to their
	 * tasks.
	 */
	private LoginCallback thirdPartyListener = new ThirdPartyLoginListener(this);
	private LoginCallback registerListener = new RegisterListener(this);
	private LoginCallback weiboListener = new WeiboAuthListener(this);
	private LoginCallback loginListener = new LoginListener(this);
	private LoginCallback codeListener = new CodeListener(this);

	/**
	 * 返回是否展示返回按钮
	 */
	boolean showBack;
	
	/**
	 * 默认构造方法
	 */
	@SuppressLint("ValidFragment")
	public UserFragment() {
	}
	
	/**
	 * 构造方法
	 * 
	 * @param showBack
	 *            是否展示返回按钮
	 */
	@SuppressLint("ValidFragment")
	public UserFragment(boolean showBack) {
		// The no-argument constructor leaves this flag false.
		this.showBack = showBack;
	}
	
    /**
     * Asks the home activity to show its secondary menu; it does nothing when context is null or
     * the host is another activity.
     */
    public static void refreshIndex(){
	   // 交给首页处理
	   if (context!=null&&context instanceof IndexActivity) {	
	    	((IndexActivity) context).showSecondaryMenu();
	   }
    }
	
	/**
	 * Passes flag as the hide flags of toggleSoftInput with no show flags; context must already be
	 * set by initSdks.
	 */
	private void toggleKeyboard(int flag) {
		InputMethodManager imm = (InputMethodManager) context
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, flag);
	}

	/**
	 * Must run before bindClickListeners and switchTab, because both dereference the fields filled
	 * here.
	 */
	private void bindViews(View container) {
		// 顶部两个按钮
		backButton = (ImageView) container.findViewById(R.id.fragment_user_back);
		loginTab = (TextView) container.findViewById(R.id.fragment_user_login_tab);
		registerTab = (TextView) container.findViewById(R.id.fragment_user_register_tab);
		// 左侧登录面板
		loginButton = (TextView) container.findViewById(R.id.fragment_login_login_button);
		forgetPasswordButton = (TextView) container.findViewById(R.id.fragment_login_forget_password);
		loginUsername = (EditText) container.findViewById(R.id.fragment_login_username);
		loginPassword = (EditText) container.findViewById(R.id.fragment_login_password);
		rememberCheckBox = (CheckBox) container.findViewById(R.id.fragment_login_remember_password_checkbox);
		loginLayout = (RelativeLayout) container.findViewById(R.id.fragment_user_login_layout);
		// 右侧注册面板
		registerLayout = (RelativeLayout) container.findViewById(R.id.fragment_user_register_layout);
		registerPhone = (EditText) container.findViewById(R.id.fragment_register_phone);
		registerUsername = (EditText) container.findViewById(R.id.fragment_register_username);
		registerPassword = (EditText) container.findViewById(R.id.fragment_register_password);
		showPasswordCheck = (CheckBox) container.findViewById(R.id.fragment_register_show_password);
		registerButton = (TextView) container.findViewById(R.id.fragment_register_register_button);
		// 验证码输入和发送
		sendCodeButton = (ImageButton)container.findViewById(R.id.fragment_register_send_code);
		getCodeText = (TextView)container.findViewById(R.id.fragment_register_get_code_text);
		codeInput = (EditText)container.findViewById(R.id.fragment_register_code_input);				
		sendCodeText = (TextView)container.findViewById(R.id.fragment_register_send_code_text);
		// 右侧第三方登录按钮
		qqLoginButton = (TextView) container.findViewById(R.id.fragment_user_qq_login_button);
		sinaLoginButton = (TextView) container.findViewById(R.id.fragment_user_weibo_login_button);
	}

	/**
	 * 处理第三方平台的登录
	 * 
	 * @param platform
	 *            授权平台
	 */
	private void loginWithPlatform(Platform platform) {
		// A null platform is ignored; the static field keeps the platform referenced while the SDK
		// works with it.
		if (platform != null) {
			UserFragment.platform = platform;
			// 判断账号是否存在
			if (platform.isValid()) {
				String userId = platform.getDb().getUserId();
				// With a valid stored session and a non-empty user id, the server login starts at
				// once with type "2". The return keeps showUser from also running.
				if (!TextUtils.isEmpty(userId)) {
					// 提示正在请求
					UIHandler.sendEmptyMessage(1, this);
					// 使用微博id登录
					loginWithThirdParty(userId, "2");

					return;
				}
			}
			// 没有账号则弹出授权界面
			platform.setPlatformActionListener(this);
			
			// Otherwise this fragment becomes the action listener and SSO is enabled before
			// showUser; the result arrives in onComplete, onError or onCancel.
			platform.SSOSetting(true);
			// 获取用户账号
			platform.showUser(null);
		}
	}

	/**
	 * 通过第三方登陆，发送登陆信息给我们的服务器
	 */
	final void loginWithThirdParty(String loginId,String type) {
		// Stores type and id in fields, then starts a new ThirdPartyLoginTask that is given the
		// shared thirdPartyLoginTask from initSdks. Example: a reused QQ session calls this with
		// the open id and "1", so the task runs with {"1", openId}.
		this.loginType = type;
		this.thirdPartyId = loginId;
		ThirdPartyLoginTask loginRequest = new ThirdPartyLoginTask();
		loginRequest.setTask(thirdPartyLoginTask);
		loginRequest.execute(new String[] {loginType,
				loginId });
	}


	/**
	 * 切换登陆和注册的方法
	 * 
	 * @param tag
	 *            切换标志
	 */
	private void switchTab(String tag) {
		// Any tag other than "login" selects the register panel; exactly one panel ends up visible
		// and its tab gets the selected background.
		if ("login".equals(tag)) {
			loginTab.setBackgroundResource(R.drawable.bg_tab_selected);
			registerTab.setBackgroundResource(R.drawable.bg_tab);
			registerLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
		} else {
			loginTab.setBackgroundResource(R.drawable.bg_tab);
			registerTab.setBackgroundResource(R.drawable.bg_tab_selected);
			loginLayout.setVisibility(View.GONE);
			registerLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化分享、登录SDK和请求任务
	 */
	private void initSdks() {
		// context is assigned first because the SDK setup and both QQ objects below depend on it.
		context = getActivity();
		ShareSDK.initSDK(context);
		// 创建QQ授权对象
		qqApi = com.tencent.connect.auth.QQAuth.createInstance(qqAppId, context.getApplicationContext());
		tencentAuth=com.tencent.tauth.Tencent.createInstance(qqAppId, context);
		// 创建各种Task
		loginTask = new LoginTask();
		loginTask.setCallback(loginListener);
		sendCodeTask = new SendCodeTask();
		sendCodeTask.setCallback(codeListener);
		registerTask = new RegisterTask();
		registerTask.setCallback(registerListener);
		thirdPartyLoginTask = new QqLoginTask();
		thirdPartyLoginTask.setCallback(thirdPartyListener);
		// 获取各个hint
		usernameHint = getResources().getString(R.string.username_hint);
		passwordHint = getResources().getString(R.string.password_hint);
		phoneHint = getResources().getString(R.string.phone_hint);
		registerUsernameHint = getResources().getString(R.string.register_username_hint);
		registerPasswordHint = getResources().getString(R.string.register_password_hint);
		codeHint = getResources().getString(R.string.code_hint);
	}

	/**
	 * 获取qq用户的信息
	 */
	final void loadQqUserInfo(){
		// Fetches user info only while the QQ session is valid; otherwise it returns without
		// creating a listener.
		if (qqApi!=null&&qqApi.isSessionValid()) {
			QqUserInfoListener listener = new QqUserInfoListener(this);
			qqUserInfo = new com.tencent.connect.UserInfo(context, qqApi.getQQToken());
			qqUserInfo.getUserInfo(listener);
		} 
	}
	
	/**
	 * 使用qq进行登陆,如果存在以前的登陆信息直接使用，否则重新授权登陆
	 */
	private void loginWithQq() {
		// 检查openId是否存在
		if (qqOpenId==null) {
			// A missing open id means no earlier QQ login can be reused, so the session is logged
			// out, which lets the validity check below start a fresh authorization.
			System.out.println("qqOpenID为空");
			qqApi.logout(context);
		}
		// 检查令牌是否过期或者不存在
		if (!qqApi.isSessionValid()) {
			// 调用授权的方法
			QqAuthListener authListener = new QqAuthListener(this);
			// Both QQ authorization objects are started with the "all" scope and share one
			// QqAuthListener.
			qqApi.login(getActivity(),"all", authListener);
			tencentAuth.login(getActivity(),"all",authListener);
		} else {
			// 有令牌使用上次的登录信息
			Toast.makeText(context, R.string.requesting, Toast.LENGTH_SHORT)
					.show();
			// A valid session reuses the stored open id and logs in with type "1".
			loginWithThirdParty(qqOpenId, "1");
		}
	}

	

	/**
	 * 验证登录信息。用户名和密码有一个为空则返回false
	 * @return 	是否验证成功
	 */
	private boolean validateLoginForm() {
		String username = loginUsername.getText().toString();
		String password = loginPassword.getText().toString();

		// Removing the hint before the empty test treats an untouched box as empty: a box holding
		// exactly the hint becomes "" and the toast is shown. The first failure ends the check.
		if (StringUtils.isEmpty(username.replace(usernameHint, ""))) {
			Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		if (StringUtils.isEmpty(password.replace(passwordHint, ""))) {
			Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		// Only slots 0 and 1 are written, and trimming happens after the emptiness checks.
		registerArgs[0] = username.trim();
		registerArgs[1] = password.trim();
		return true;
	}
	
	/**
	 * 验证登陆信息并且提交登陆信息
	 */
	private void submitLogin() {
		if (validateLoginForm()) {
			// The whole four-slot array is sent; slots 2 and 3 hold what the last register
			// submission stored, or null if there was none.
			RequestHelper.executeTask(loginTask, registerArgs);
		}
	}
	
	/**
	 * 验证手机号码
	 * @return 手机号是否有效
	 */
	private boolean validatePhone() {
		String phone = registerPhone.getText().toString();
		// The hint is stripped only for the empty test; isValidPhone receives the raw text.
		if (StringUtils.isEmpty(phone.replace(phoneHint, ""))) {
			Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		if (!RequestHelper.isValidPhone(phone)) {
			Toast.makeText(context, "您输入的手机号码不正确", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	/**
	 * 验证注册信息
	 * @return 是否验证通过
	 */
	final boolean validateRegisterForm() {
		String username = registerUsername.getText().toString();
		String password = registerPassword.getText().toString();
		// Checks run in order: empty name, name length 4 to 16, empty password, then password
		// length 6 to 20. The first failure shows its own toast and returns false.
		if (StringUtils.isEmpty(username.replace(registerUsernameHint, ""))) {
			Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		if (!RequestHelper.isValidUsername(username, 4, 16)) {
			Toast.makeText(context, "输入错误，应为长度为4-16个字符，可使用汉字、英文、数字，注册后无法修改", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		if (StringUtils.isEmpty(password.replace(registerPasswordHint, ""))) {
			Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		
		if (!RequestHelper.isValidPassword(password, 6, 20)) {
			Toast.makeText(context, "输入错误，应为长度6-20位的英文、数字及特殊符号组成，英文区分大小写", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		
		// Overwrites the same slots 0 and 1 that the login form uses.
		registerArgs[0] = username.trim();
		registerArgs[1] = password.trim();
		return true;
	}
	
	/**
	 * 提交注册信息和用户输入的验证码
	 */
	final void submitRegister(){
		// The phone is checked first, then name and password, then the code, so each press shows
		// at most one toast.
		if (validatePhone()&&validateRegisterForm()) {
			// 验证码是必须的
			String code = codeInput.getText().toString().trim();
			// The code is trimmed before the hint is stripped, so an entry of only spaces counts
			// as missing.
			if (StringUtils.isEmpty(code.replace(codeHint, ""))) {
				Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT)
				.show();
				return;
			}
			String phone = registerPhone.getText().toString();
			// Slots 2 and 3 are filled only after every check passes; the phone is stored
			// untrimmed.
			registerArgs[2]=phone;
			registerArgs[3]=code;
			RequestHelper.executeTask(registerTask, registerArgs);
		}
	}
	
	/**
	 * 请求短信验证码
	 */
	private void requestSmsCode() {
		// On a valid phone the send controls are swapped for the sent label and code box at once,
		// before the request result is known.
		if(validatePhone()){
			// 更新显示内容
			sendCodeButton.setVisibility(View.GONE);
			getCodeText.setVisibility(View.GONE);
			sendCodeText.setVisibility(View.VISIBLE);
			codeInput.setVisibility(View.VISIBLE);
			// 向服务器提交发送短信的请求
			String phone = registerPhone.getText().toString();
			RequestHelper.executeTask(sendCodeTask, new String[]{phone});
		}
	}
	
	/**
	 * 打开忘记密码界面
	 */
	private void openForgetPassword() {
		Intent intent=new Intent(context,ForgetPasswordActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes sent through UIHandler in this class are 1 for requesting, 3 for cancelled, 4 for
		// failed and 5 for success; other codes are ignored. Returning false lets the handler's
		// own handleMessage run as well.
		switch (msg.what) {
		case 1:
			Toast.makeText(context, R.string.requesting, Toast.LENGTH_SHORT)
					.show();
			break;
		case 3:
			Toast.makeText(context, R.string.cancel_weibo_auth,
					Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(context, R.string.auth_failed, Toast.LENGTH_SHORT)
					.show();
			break;
		case 5:
			Toast.makeText(context, R.string.auth_success, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
		return false;
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		// Only a cancelled user-info request shows the cancellation toast.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(3, this);
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.fragment_login_remember_password_checkbox:
			rememberPassword = isChecked;
			break;
		case R.id.fragment_register_show_password:
			// Stored so that onFocusChange does not mask the register password again on focus.
			passwordVisible = isChecked;
			// When hiding, the masked type is applied only while the box holds typed text; while
			// it shows the hint it stays readable instead of turning into dots.
			if (isChecked) {
				// 设置为显示文字
				registerPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				// 隐藏文字
				if (!registerPassword.getText().toString()
						.equals(registerPasswordHint)) {
					// 仅仅在输入密码或者点击输入栏的状态下，会显示点点点
					registerPassword.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflated without a parent. Keep the order below: initSdks sets context and hints,
		// bindViews finds the controls, bindClickListeners uses them, and switchTab starts on the
		// login panel.
		View view = inflater.inflate(R.layout.fragment_user, null);
		initSdks();
		// 绑定
		bindViews(view);
		// 绑定点击监听
		bindClickListeners();
		// 默认展示登陆界面
		switchTab("login");
		return view;
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the initSDK call made in initSdks, and runs before super.onDestroy.
		ShareSDK.stopSDK(context);
		super.onDestroy();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Every error is logged, but the failure toast appears only for the user-info action.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(4, this);
		}
		Log.e("UserFragment", "新浪微博授权遇到遇到错误：", t);
		t.printStackTrace();
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		// Every text box follows one rule: on focus, clear it if it holds only the hint; on losing
		// focus while empty, put the hint back as real text.
		case R.id.fragment_login_username:
			// 用户名
			String username = loginUsername.getText().toString();
			// 获得焦点
			if (hasFocus) {
				// 去掉hint后为空则清空输入框
				if (StringUtils.isEmpty(username.replace(usernameHint, ""))) {
					loginUsername.setText("");
				}
			} else {
				// 失去焦点
				if (StringUtils.isEmpty(username)) {
					loginUsername.setText(usernameHint);
				}
			}
			break;
		case R.id.fragment_login_password:
			// 密码
			String password = loginPassword.getText().toString();
			if (hasFocus) {
				// 获得焦点
				if (StringUtils.isEmpty(password.replace(passwordHint, ""))) {
					loginPassword.setText("");
				}
				// Focus always switches the login password to masked input, whether or not text is
				// already present.
				loginPassword.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				// 失去焦点
				if (StringUtils.isEmpty(password)) {
					// 设置文本内容，采用文本显示属性
					loginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					// The visible input type is set before the hint is written, so the hint reads
					// as plain text rather than dots.
					loginPassword.setText(passwordHint);
				}
			}
			break;
		case R.id.fragment_register_phone:
			String phone = registerPhone.getText().toString();
			// 获得焦点
			if (hasFocus) {
				if (StringUtils.isEmpty(phone.replace(phoneHint, ""))) {
					registerPhone.setText("");
				}
			} else if (StringUtils.isEmpty(phone)) {
				registerPhone.setText(phoneHint);
			}
			break;
		case R.id.fragment_register_code_input:
			String code = codeInput.getText().toString();
			// 获得焦点
			if (hasFocus) {
				if (StringUtils.isEmpty(code.replace(codeHint, ""))) {
					codeInput.setText("");
				}
			} else if (StringUtils.isEmpty(code)) {
				codeInput.setText(codeHint);
			}
			break;
		case R.id.fragment_register_username:
			String registerUsername = this.registerUsername.getText().toString();
			// 获得焦点
			if (hasFocus) {
				if (StringUtils.isEmpty(registerUsername.replace(
						registerUsernameHint, ""))) {
					this.registerUsername.setText("");
				}
			} else if (StringUtils.isEmpty(registerUsername)) {
				this.registerUsername.setText(registerUsernameHint);
			}
			break;
		case R.id.fragment_register_password:
			String registerPassword = this.registerPassword.getText()
					.toString();
			if (hasFocus) {
				// 获得焦点
				if (StringUtils.isEmpty(registerPassword.replace(
						registerPasswordHint, ""))) {
					this.registerPassword.setText("");
				}
				// Masking on focus is skipped when the show-password checkbox is on.
				if (!passwordVisible) {
					this.registerPassword.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			} else if (StringUtils.isEmpty(registerPassword)) {
				// 失去焦点
				this.registerPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				// The same ordering as the login password: visible type first, then the hint text.
				this.registerPassword.setText(this.registerPasswordHint);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// 页面统计api
		MobclickAgent.onPageEnd("UserFragment");
	}

	@Override
	public void onResume() {
		// The start here and the end in onPause use the same page name, so the analytics library
		// can pair them.
		super.onResume();
		// 页面统计api
		MobclickAgent.onPageStart("UserFragment");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_user_back:
			// 隐藏键盘
			Activity activity = (Activity) context;
			View peekDecorView = activity.getWindow().peekDecorView();
			if (peekDecorView != null) {
				InputMethodManager inputManager = (InputMethodManager) context
						.getApplicationContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(
						peekDecorView.getWindowToken(), 0);
			}
			// 展示侧边栏
			refreshIndex();
			break;
		case R.id.fragment_user_login_tab:
			// 显示登录页面
			switchTab("login");
			break;
		case R.id.fragment_user_register_tab:
			// 显示注册页面
			switchTab("register");
			break;
		case R.id.fragment_login_forget_password:
			// 忘记密码
			openForgetPassword();
			break;
		case R.id.fragment_login_login_button:
			// The button is disabled while submitLogin runs and re-enabled as soon as it returns.
			loginButton.setEnabled(false);
			submitLogin();
			loginButton.setEnabled(true);
			break;
		case R.id.fragment_register_register_button:
			registerButton.setEnabled(false);
			submitRegister();
			registerButton.setEnabled(true);
			break;
		case R.id.fragment_register_get_code_text:
		// Three controls share one branch, so the label, the image button and the sent text all
		// request a code.
		case R.id.fragment_register_send_code:
		case R.id.fragment_register_send_code_text:
			// 请求验证码
			requestSmsCode();
			break;
		case R.id.fragment_user_weibo_login_button:
			// 调用新浪微博授权
			loginWithPlatform(new SinaWeibo(context));
			break;
		case R.id.fragment_user_qq_login_button:
			// 使用QQ登陆
			loginWithQq();
			break;
		default:
			break;
		}
	}

	

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Only the user-info action is handled: a success toast, then a server login with the
		// platform's stored user id and type "2".
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(5, this);
			// 使用微博ID登陆平台
			loginWithThirdParty(platform.getDb().getUserId(), "2");
		}
	}
	/**
	 * 绑定所有的点击监听
	 */
	private void bindClickListeners() {
		// 顶部按钮
		qqLoginButton.setOnClickListener(this);
		sinaLoginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		loginTab.setOnClickListener(this);
		registerTab.setOnClickListener(this);
		// 登陆界面
		forgetPasswordButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		// Text boxes get focus listeners for hint handling, the two checkboxes get checked-change
		// listeners, and the buttons and labels get click listeners.
		loginUsername.setOnFocusChangeListener(this);
		loginPassword.setOnFocusChangeListener(this);
		rememberCheckBox.setOnCheckedChangeListener(this);
		// 注册界面
		registerPhone.setOnFocusChangeListener(this);
		registerUsername.setOnFocusChangeListener(this);
		registerPassword.setOnFocusChangeListener(this);
		showPasswordCheck.setOnCheckedChangeListener(this);
		registerButton.setOnClickListener(this);
		// 发送验证码
		sendCodeButton.setOnClickListener(this);
		getCodeText.setOnClickListener(this);
		codeInput.setOnFocusChangeListener(this);
		sendCodeText.setOnClickListener(this);
		
	}
	
}
