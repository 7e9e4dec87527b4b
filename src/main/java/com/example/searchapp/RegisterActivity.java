/*
 * Registration screen that checks the username and password locally, then posts them through
 * RegisterParser and Network.httppost. A LoginBean reply with status "0" shows the server's
 * message. Any other status reports success and closes the screen. The back image closes it
 * without registering.
 */
package com.example.searchapp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.LoginBean;
import com.example.searchapp.intefaceback.HttpResponse;
import com.example.searchapp.network.Network;
import com.example.searchapp.network.RegisterParser;
import com.example.searchapp.widet.MyProgressDialog;
import com.dradatro.searchapp.R;

public class RegisterActivity extends Activity implements View.OnClickListener {

	private ImageView map_img_back;
	private TextView top_text;
	private Button bt_reister;
	private EditText et_login_password, et_login_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		map_img_back = (ImageView) findViewById(R.id.map_img_back);

		/**
		 * 后退
		 */
		map_img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("注    册");
		bt_reister = (Button) findViewById(R.id.bt_reister);
		bt_reister.setOnClickListener(this);
		et_login_name = (EditText) findViewById(R.id.et_login_name);
		et_login_password = (EditText) findViewById(R.id.et_login_password);
		// Created in onCreate, so it exists before any click can show it.
		dialog = new MyProgressDialog(RegisterActivity.this, "正在加载中...");
	}

	private MyProgressDialog dialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_reister:
			String str_login_name = et_login_name.getText().toString().trim();
			String str_password = et_login_password.getText().toString().trim();

			// The checks run in order, and each failing one shows a toast and breaks, so only the
			// first problem is reported; a 3-digit name with an empty password reports the empty
			// password.
			if (TextUtils.isEmpty(str_login_name)) {
				Toast.makeText(getApplicationContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
				break;
			}

			if (TextUtils.isEmpty(str_password)) {
				Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}

			// The name must be exactly 11 digits; "1380000000" (10 digits) or one containing a
			// letter is rejected.
			if (!str_login_name.matches("[0-9]{11}")) {
				Toast.makeText(this, "用户名由11位手机号码组成", Toast.LENGTH_SHORT).show();
				break;
			}

			// The trimmed length must be between 6 and 14 inclusive; a 5- or 15-character password
			// is rejected.
			if (str_password.length() < 6 || str_password.length() > 14) {
				Toast.makeText(this, "密码需在6-14位之间", Toast.LENGTH_SHORT).show();
				break;
			}
			dialog.showProgressDialog();
			RegisterParser parser = new RegisterParser(str_login_name,
					str_password);
			Network.httppost(RegisterActivity.this, parser,
					new HttpResponse() {

						@Override
						public void comeback(BaseEntity response) {
							if (response != null) {
								if (response instanceof LoginBean) {
									LoginBean bean = (LoginBean) response;
									if ("0".equals(bean.getStatus())) {
										Toast.makeText(getApplicationContext(),
												bean.getMsg(), Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(getApplicationContext(),
												"注册成功", Toast.LENGTH_SHORT).show();
										// Only a successful registration closes the screen; a
										// status "0" reply leaves it open for another try.
										finish();
									}
								}
							}
							// Closed for any response, even a null one or one that is not a
							// LoginBean.
							dialog.closeProgressDialog();

						}
					});
			break;
		default:
			break;
		}
	}
}
