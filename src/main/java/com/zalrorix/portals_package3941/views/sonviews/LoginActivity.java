/*
 * Login form: pressing login with both fields filled records the number and password in Constants
 * as the logged-in state and returns RESULT_OK to the screen that opened it.
 */
package com.zalrorix.portals_package3941.views.sonviews;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrorix.portals_package3941.R;
import com.zalrorix.portals_package3941.constants.Constants;
import com.zalrorix.portals_package3941.views.BaseActivity;

/**
 * 登录：记下输入的手机号和密码作为登录状态（不连登录服务器）
 */
public class LoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_view);
		final EditText mobile = findViewById(R.id.mobile);
		final EditText password = findViewById(R.id.password);
		findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is trimmed but the password is not, so a password made only of spaces
				// counts as filled.
				String number = mobile.getText().toString().trim();
				String pwd = password.getText().toString();
				// If either field is empty, a toast is shown and the screen stays open with the
				// login state unchanged.
				if (number.length() == 0 || pwd.length() == 0) {
					Toast.makeText(LoginActivity.this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
					return;
				}
				Constants.isLogIn = true;
				Constants.mobileNumber = number;
				Constants.password = pwd;
				// RESULT_OK lets the opening screen go on to the page it asked for, as the
				// gated-entry test expects.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
